/*
 * Subclasses fix the string array and the preference key through the constructor; onCreate fills
 * the list from names(), and onItemClick writes the tapped position with a synchronous commit and
 * then closes the screen.
 */
package com.selteTra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tera.company.keyboard.theme.with.emotions.R;

// A list screen: shows the names of a string array and saves the tapped one's position under a
// preference key that SimpleIME reads.
public class ChoiceActivity extends Activity implements AdapterView.OnItemClickListener {
	private final int names;
	private final String key;
	SharedPreferences prefs;

	ChoiceActivity(int names, String key) {
		this.names = names;
		this.key = key;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup);
		// Assigned before names() runs two lines below, because the LangActivity override of
		// names() reads these preferences.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		ListView list = (ListView) findViewById(R.id.lvPopup);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.menu_list_items, R.id.textdata, names()));
		list.setOnItemClickListener(this);
	}

	String[] names() {
		return getResources().getStringArray(names);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// commit() writes the value before finish(), so the keyboard reads the new position the
		// next time it starts.
		prefs.edit().putInt(key, position).commit();
		finish();
	}
}
