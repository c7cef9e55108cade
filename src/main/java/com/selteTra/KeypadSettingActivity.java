/*
 * Lists R.array.keyboard_heights and stores the chosen position under "height".
 */
package com.selteTra;

import com.tera.company.keyboard.theme.with.emotions.R;

public class KeypadSettingActivity extends ChoiceActivity {
	public KeypadSettingActivity() {
		super(R.array.keyboard_heights, "height");
	}
}
