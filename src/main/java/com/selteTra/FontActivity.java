/*
 * Lists R.array.font_names and stores the chosen position under "font".
 */
package com.selteTra;

import com.tera.company.keyboard.theme.with.emotions.R;

public class FontActivity extends ChoiceActivity {
	public FontActivity() {
		super(R.array.font_names, "font");
	}
}
