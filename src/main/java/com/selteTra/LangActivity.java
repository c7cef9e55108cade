/*
 * Builds the list from the JSON array stored under SelectedLanguages instead of a string resource,
 * and on a tap sets the active layout before recording the position.
 */
package com.selteTra;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONException;

public class LangActivity extends ChoiceActivity {
	// The "name.index" entries of SelectedLanguages
	String[] entries = new String[0];

	public LangActivity() {
		super(0, "SelectLang");
	}

	@Override
	String[] names() {
		String[] names = entries;
		try {
			JSONArray array = new JSONArray(prefs.getString("SelectedLanguages", "[]"));
			entries = new String[array.length()];
			names = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				entries[i] = array.getString(i);
				// Keeps the part before the last dot as the label, so "English(QWERTZ).2" shows as
				// "English(QWERTZ)".
				names[i] = entries[i].substring(0, entries[i].lastIndexOf('.'));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return names;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String entry = entries[position];
		// The digits after the last dot pick the layout, 2 in that example; it is stored as
		// CurrLang before the superclass stores the position under SelectLang and finishes.
		Utils.CurrentLang = Integer.parseInt(entry.substring(entry.lastIndexOf('.') + 1));
		prefs.edit().putInt("CurrLang", Utils.CurrentLang).commit();
		super.onItemClick(parent, view, position, id);
	}
}
