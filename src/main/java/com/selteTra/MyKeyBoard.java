/*
 * Keyboard that fits its rows into a given total height. The key height is a quarter of that
 * height, or a fifth for language indices 21, 37 and 44 when set is 0, minus part of a vertical
 * gap. setKeyHeight then restacks the rows from the top using that key height plus the gap.
 */
package com.selteTra;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.Log;

public class MyKeyBoard extends Keyboard {
	int keyboardHeight;
	int mKeyHeight;
	int mVerticleGap;
	int set = 0;
	int lastHeight;

	public MyKeyBoard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);

		lastHeight = getKeyHeight() + getVerticalGap();
		setKeyHeight(mKeyHeight);
	}

	public MyKeyBoard(Context context, int xmlLayoutResId, int h, int Set) {
		super(context, xmlLayoutResId);
		set = Set;
		keyboardHeight = h;

		// Layouts with five rows for these languages
		if (set == 0) {
			if (Utils.CurrentLang == 21 | Utils.CurrentLang == 37
					| Utils.CurrentLang == 44) {
				mKeyHeight = keyboardHeight / 5;
			} else {
				mKeyHeight = keyboardHeight / 4;
			}
		} else {
			mKeyHeight = keyboardHeight / 4;
		}
		// For example, h = 880 with four rows gives a key height of 220 and a gap of 220 / 11 =
		// 20, and the key shrinks by (int)(20 / 1.5) = 13 to 207.
		mVerticleGap = mKeyHeight / 11;

		mKeyHeight -= (int) (mVerticleGap / 1.5);
		lastHeight = getKeyHeight() + getVerticalGap();
		setKeyHeight(mKeyHeight);
	}

	/**
	 * Reports the height that was requested, not the sum of the row heights.
	 */
	@Override
	public int getHeight() {
		return keyboardHeight;

	}

	int margin;

	@Override
	protected void setKeyHeight(int height) {

		// Each call lays the rows out again from the top.
		int PrevY = 0;
		margin = 0;
		// Keys that share an original y form one row: only a larger y than the previous row's
		// advances margin by one key height plus gap, and keys at y 0 stay in the first row.
		for (Key k : getKeys()) {
			k.height = height;
			if (k.y != 0) {
				if ((k.y - PrevY) > 0) {
					Log.d("main", "k.y: " + k.y);
					margin += (mKeyHeight + mVerticleGap);
					PrevY = k.y;
				}
				k.y = margin;
			}
		}
		super.setKeyHeight(height);
	}

	/**
	 * Repeats the constructor's sizing for a new height, then restacks the rows.
	 */
	void setkeyBoardHeight(int h) {
		this.keyboardHeight = h;
		if (set == 0) {
			if (Utils.CurrentLang == 21 | Utils.CurrentLang == 37
					| Utils.CurrentLang == 44) {
				mKeyHeight = keyboardHeight / 5;
			} else {
				mKeyHeight = keyboardHeight / 4;
			}
		} else {
			mKeyHeight = keyboardHeight / 4;
		}
		mVerticleGap = mKeyHeight / 11;

		mKeyHeight -= (int) (mVerticleGap / 1.5);
		lastHeight = getKeyHeight() + getVerticalGap();
		setKeyHeight(mKeyHeight);
		getNearestKeys(0, 0);
	}
}
