/*
 * A two-button screen: one button opens a keyboard search in the store app through a market: URI,
 * and the other closes the screen.
 */
package com.selteTra;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tera.company.keyboard.theme.with.emotions.R;

public class GetMoreActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_more);
		findViewById(R.id.btnGetMore).setOnClickListener(this);
		findViewById(R.id.btnExit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnGetMore) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=keyboard")));
		} else {
			// Any click not from btnGetMore, which here can only be btnExit, finishes the
			// activity.
			finish();
		}
	}
}
