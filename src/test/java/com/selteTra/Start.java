/*
 * Helpers that the other tests share, plus one example run that prints the start screen's texts,
 * types "hel" on the keyboard, picks the first suggestion and saves both screens as PNG files
 * under target/screens.
 */
package com.selteTra;

import android.app.Activity;
import android.graphics.*;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.*;

import static org.robolectric.Shadows.shadowOf;

// The start example that the README runs
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		resetApp();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.onWindowFocusChanged(true);
		System.out.println("Start screen: " + texts(main.findViewById(android.R.id.content)));
		save(main.getWindow().getDecorView(), "main");

		EditText editText = new EditText(main);
		SimpleIME ime = startKeyboard(editText);
		for (char c : "hel".toCharArray())
			press(ime, c);
		System.out.println("Suggestions for \"hel\": " + texts(ime.suggestions));
		ime.suggestions.getChildAt(0).performClick();
		System.out.println("Typed: \"" + editText.getText() + "\"; suggestions now: " + texts(ime.suggestions));
		save(ime.inputView, "keyboard");
	}

	// A fresh process, as Robolectric keeps static fields from test to test; the dictionary loads within the start.
	static void resetApp() {
		Utils.langueges.clear();
		Utils.TemplatsArray.clear();
		Utils.SuggestionWords.clear();
		Utils.dictionaryisLoad = false;
		Utils.screenHeight = 0;
		Utils.CurrentLang = 0;
		// Runs each AsyncTask on the calling thread as soon as it is executed.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	// Starts the keyboard on the EditText as the system does; an activity's window stands in for the
	// input method window, which needs the system's window manager.
	static SimpleIME startKeyboard(EditText editText) {
		EditorInfo info = new EditorInfo();
		SimpleIME ime = Robolectric.setupService(SimpleIME.class);
		// Binds the service to the EditText's connection first, so getCurrentInputConnection
		// returns that connection when keys are pressed.
		ime.onCreateInputMethodInterface().startInput(editText.onCreateInputConnection(info), info);
		Robolectric.setupActivity(Activity.class).setContentView(ime.onCreateInputView());
		// Called after the view is inflated, because it styles inputView and loads the keyboard
		// into kv.
		ime.onStartInputView(info, false);
		// Runs the tasks queued on the main looper before the keyboard is used.
		shadowOf(Looper.getMainLooper()).idle();
		return ime;
	}

	// Touches the key with that code, as a finger would
	static void press(SimpleIME ime, int code) {
		for (Keyboard.Key key : ime.keyboard.getKeys()) {
			if (key.codes[0] == code) {
				// Aims at the key's centre: a key at x 0 that is 100 pixels wide is touched at x
				// 50.
				float x = key.x + key.width / 2, y = key.y + key.height / 2;
				ime.kv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
				// The release, ten milliseconds after the press, lets KeyboardView deliver the key
				// to onKey.
				ime.kv.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
				return;
			}
		}
		// Fails when the current set has no key with that code, for example a digit while the
		// letters show.
		throw new AssertionError("No key " + code);
	}

	static String texts(View view) {
		// Buttons are TextViews too, so the start screen's buttons appear as "[Font] " and the
		// like; other leaf views add nothing.
		if (view instanceof TextView)
			return "[" + ((TextView) view).getText() + "] ";
		String all = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			all += texts(((ViewGroup) view).getChildAt(i));
		return all;
	}

	static void save(View view, String name) throws IOException {
		// Lets layout finish, so the view has its width and height before the bitmap is sized from
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
