// Stand-in for the Material library's Button, which is served only as an AAR whose resources need
// appcompat versions that are not served: a plain android.widget.Button.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {
	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
