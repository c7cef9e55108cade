/*
 * An input method service whose view is inflated once and restyled each time input starts.
 * onStartInputView rereads the preferences that the choice screens write, applies the background
 * picture or theme colour, the font and the keyboard height, and loads the letter layout. onKey
 * sends each key to the current InputConnection and keeps track of the word being typed.
 * showSuggestions then rebuilds the strip above the keys from that word.
 */
package com.selteTra;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tera.company.keyboard.theme.with.emotions.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
	// The letter layouts by CurrLang
	static final int[] LAYOUTS = { R.xml.qwerty, R.xml.azerty, R.xml.qwertz };
	SharedPreferences prefs;
	View inputView;
	KeyboardView kv;
	LinearLayout suggestions;
	MyKeyBoard keyboard;
	Typeface font;
	// 0 letters, 1 symbols
	int set;
	// The letters typed since the last space or punctuation, which the suggestions complete
	StringBuilder word = new StringBuilder();

	@Override
	public View onCreateInputView() {
		inputView = getLayoutInflater().inflate(R.layout.keyboard, null);
		kv = (KeyboardView) inputView.findViewById(R.id.keyboard);
		suggestions = (LinearLayout) inputView.findViewById(R.id.suggestions);
		kv.setOnKeyboardActionListener(this);
		return inputView;
	}

	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		super.onStartInputView(info, restarting);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Read on every start, so a choice made in LangActivity applies the next time the keyboard
		// shows; LAYOUTS is indexed by it, so it must be 0, 1 or 2.
		Utils.CurrentLang = prefs.getInt("CurrLang", 0);
		// The system may start the keyboard in a fresh process, before MainActivity measured the screen.
		if (Utils.screenHeight == 0) {
			Utils.screenHeight = getResources().getDisplayMetrics().heightPixels;
		}
		File image = new File(getFilesDir(), Utils.KEYBOARD_IMAGE);
		// A saved picture takes precedence over the theme colour.
		if (image.exists()) {
			inputView.setBackground(Drawable.createFromPath(image.getPath()));
		} else {
			inputView.setBackgroundColor(Color.parseColor(
					getResources().getStringArray(R.array.theme_colors)[prefs.getInt("theme", 0)]));
		}
		font = Typeface.create(getResources().getStringArray(R.array.font_names)[prefs.getInt("font", 0)],
				Typeface.NORMAL);
		// Each new input begins on the letter set with an empty word, so the strip shows the quick
		// phrases.
		set = 0;
		word.setLength(0);
		loadKeyboard();
		showSuggestions();
	}

	private void loadKeyboard() {
		String share = getResources().getStringArray(R.array.keyboard_heights)[prefs.getInt("height", 0)];
		// The height entry is a percentage of the screen: a 2000-pixel screen and "40%" give 2000
		// * 40 / 100 = 800 pixels.
		int height = Utils.screenHeight * Integer.parseInt(share.replace("%", "")) / 100;
		keyboard = new MyKeyBoard(this, set == 0 ? LAYOUTS[Utils.CurrentLang] : R.xml.symbols, height, set);
		kv.setKeyboard(keyboard);
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		InputConnection ic = getCurrentInputConnection();
		switch (primaryCode) {
		case Keyboard.KEYCODE_DELETE:
			ic.deleteSurroundingText(1, 0);
			if (word.length() > 0)
				word.setLength(word.length() - 1);
			break;
		case Keyboard.KEYCODE_SHIFT:
			keyboard.setShifted(!keyboard.isShifted());
			kv.invalidateAllKeys();
			break;
		case Keyboard.KEYCODE_MODE_CHANGE:
			set = 1 - set;
			loadKeyboard();
			break;
		case '\n':
			// When the field has its own action, such as send or search, that action takes the
			// place of the newline.
			if (!sendDefaultEditorAction(true))
				ic.commitText("\n", 1);
			word.setLength(0);
			break;
		default:
			char c = (char) primaryCode;
			// Shift applies to one letter and is released after it; a digit or a space leaves it
			// on.
			if (keyboard.isShifted() && Character.isLetter(c)) {
				c = Character.toUpperCase(c);
				keyboard.setShifted(false);
				kv.invalidateAllKeys();
			}
			ic.commitText(String.valueOf(c), 1);
			// Only letters extend the word; a space, a digit or punctuation starts a new one.
			if (Character.isLetter(c))
				word.append(c);
			else
				word.setLength(0);
		}
		showSuggestions();
	}

	// Up to three dictionary words that start with the typed word, or the quick phrases while none is typed
	private void showSuggestions() {
		List<String> words = new ArrayList<String>();
		if (word.length() == 0) {
			words.addAll(prefs.getStringSet("templates", new HashSet<String>()));
		} else {
			String typed = word.toString().toLowerCase();
			for (String s : Utils.SuggestionWords) {
				// Keeps the first three matches in SuggestionWords order: typing "hel" with hello,
				// help, held and helmet in the list offers only the first three.
				if (words.size() < 3 && s.startsWith(typed))
					words.add(s);
			}
		}
		suggestions.removeAllViews();
		for (final String s : words) {
			TextView tv = new TextView(this);
			tv.setText(s);
			tv.setTypeface(font);
			tv.setTextColor(Color.BLACK);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding(24, 0, 24, 0);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputConnection ic = getCurrentInputConnection();
					// Replaces the partial word with the suggestion plus a space; a quick phrase,
					// offered only while no word is typed, deletes nothing and is committed as it
					// is.
					ic.deleteSurroundingText(word.length(), 0);
					ic.commitText(word.length() > 0 ? s + " " : s, 1);
					word.setLength(0);
					showSuggestions();
				}
			});
			suggestions.addView(tv, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * The remaining listener callbacks are required by the interface and do nothing.
	 */
	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
