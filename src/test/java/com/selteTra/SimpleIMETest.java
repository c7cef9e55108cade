/*
 * Robolectric tests that type on SimpleIME by touching its keys over a plain EditText, checking
 * the text, the layout, the suggestion strip and the look taken from the preferences.
 */
package com.selteTra;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.*;
import android.preference.PreferenceManager;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import static android.inputmethodservice.Keyboard.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {
	Application app = RuntimeEnvironment.getApplication();
	EditText editText = new EditText(app);

	@Before
	public void setUp() {
		Start.resetApp();
		// A single quick phrase keeps the strip predictable, since a string set has no fixed
		// order.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("templates", Collections.singleton("See you")).commit();
	}

	private SimpleIME type(int... codes) {
		SimpleIME ime = Start.startKeyboard(editText);
		for (int code : codes)
			Start.press(ime, code);
		return ime;
	}

	@Test
	public void typingWithShiftDeleteSpaceAndEnter() {
		// Shift capitalises only the h, delete removes the x from both the field and the word, and
		// enter adds a newline in this plain EditText.
		type(KEYCODE_SHIFT, 'h', 'i', 'x', KEYCODE_DELETE, ' ', '\n');
		assertEquals("Hi \n", editText.getText().toString());
	}

	@Test
	public void modeKeySwitchesToSymbolsAndBack() {
		type(KEYCODE_MODE_CHANGE, '1', KEYCODE_MODE_CHANGE, 'q');
		assertEquals("1q", editText.getText().toString());
	}

	@Test
	public void layoutFollowsTheChosenLanguage() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("CurrLang", 1).commit();
		// CurrLang 1 selects the AZERTY layout, whose first key is labelled a.
		assertEquals("a", type().keyboard.getKeys().get(0).label);
		assertEquals(1, Utils.CurrentLang);
	}

	@Test
	public void suggestionsCompleteTheWordAndTemplatesTypeThePhrase() {
		Utils.SuggestionWords.addAll(Arrays.asList("hello", "help", "held", "helmet", "world"));
		SimpleIME ime = type();
		assertEquals("[See you] ", Start.texts(ime.suggestions));
		ime.suggestions.getChildAt(0).performClick();
		// Tapping the phrase commits "See you" with no space; then space, shift and h, e, l make
		// the word "Hel". That word is matched in lower case against the list, where helmet is
		// dropped by the limit of three.
		for (int code : new int[] { ' ', KEYCODE_SHIFT, 'h', 'e', 'l' })
			Start.press(ime, code);
		assertEquals("[hello] [help] [held] ", Start.texts(ime.suggestions));
		ime.suggestions.getChildAt(1).performClick();
		// Choosing help deletes the three typed letters and commits "help " with its space.
		assertEquals("See you help ", editText.getText().toString());
	}

	@Test
	public void lookFollowsTheChoices() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("theme", 1).putInt("font", 1).putInt("height", 2).commit();
		SimpleIME ime = type();
		assertEquals(Color.parseColor("#90CAF9"), ((ColorDrawable) ime.inputView.getBackground()).getColor());
		assertEquals("serif", shadowOf(((TextView) ime.suggestions.getChildAt(0)).getTypeface()).getFontDescription().getFamilyName());
		// Height position 2 is 40 percent of the screen height.
		assertEquals(app.getResources().getDisplayMetrics().heightPixels * 40 / 100, ime.keyboard.getHeight());
		Key last = ime.keyboard.getKeys().get(ime.keyboard.getKeys().size() - 1);
		int y = last.y;
		// Setting the height the keyboard already has must leave the keys where they were.
		ime.keyboard.setkeyBoardHeight(ime.keyboard.getHeight());
		assertEquals(y, last.y);
		Files.copy(Paths.get("src/main/res/drawable/icon.png"), new File(app.getFilesDir(), "keyboard_image.png").toPath());
		assertTrue(type().inputView.getBackground() instanceof BitmapDrawable);
	}
}
