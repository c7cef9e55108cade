/*
 * Lists R.array.theme_names, stores the choice under "theme" and deletes any saved background
 * picture.
 */
package com.selteTra;

import android.view.View;
import android.widget.AdapterView;

import com.tera.company.keyboard.theme.with.emotions.R;

import java.io.File;

public class ThemeActivity extends ChoiceActivity {
	public ThemeActivity() {
		super(R.array.theme_names, "theme");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The latest choice wins: a colour replaces the background image.
		new File(getFilesDir(), Utils.KEYBOARD_IMAGE).delete();
		// Reports success to the screen that started this one for a result.
		setResult(RESULT_OK);
		super.onItemClick(parent, view, position, id);
	}
}
