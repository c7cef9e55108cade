/*
 * Robolectric tests that start MainActivity and follow its buttons into the choice screens, the
 * picture chooser and the exit screen, checking the preferences, files, intents, toasts and
 * notifications they leave. Each test begins from cleared static state set up in setUp, with the
 * Words provider answering both the contacts query and the user dictionary query. The open and tap
 * helpers drive the screens as a user would.
 */
package com.selteTra;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.*;
import android.view.inputmethod.*;
import android.widget.ListView;

import com.tera.company.keyboard.theme.with.emotions.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import static android.Manifest.permission.READ_CONTACTS;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The start screen and the screens it opens
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Uses the same file name as Utils.KEYBOARD_IMAGE, so the tests can create or inspect the
	 * background picture directly.
	 */
	File image = new File(app.getFilesDir(), "keyboard_image.png");
	MainActivity main;

	// The host's contacts and user dictionary
	public static class Words extends ContentProvider {
		/**
		 * contacts is reassigned by setUp and by individual tests, while words stays fixed; "ann"
		 * comes from both sources.
		 */
		static String[] contacts, words = { "Zebra crossing", "ann" };

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One provider class serves both authorities; the URI's authority picks the column
			// name and the rows, one row per string.
			boolean isContacts = uri.getAuthority().equals(ContactsContract.AUTHORITY);
			MatrixCursor cursor = new MatrixCursor(new String[] { isContacts ? ContactsContract.Contacts.DISPLAY_NAME : UserDictionary.Words.WORD });
			for (String name : isContacts ? contacts : words)
				cursor.addRow(new Object[] { name });
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void setUp() {
		// Clears what earlier tests left in Utils and makes asynchronous loading run at once,
		// before the providers are registered.
		Start.resetApp();
		Words.contacts = new String[] { "Ann Lee", "Bob" };
		Robolectric.setupContentProvider(Words.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Words.class, UserDictionary.AUTHORITY);
	}

	private MainActivity start() {
		return main = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void startSeedsLanguagesTemplatesAndScreenSize() {
		start();
		assertEquals("[Enable Keyboard] [Set Input Method] [Choose Image] [Language] [Change Style] [Font] ",
				Start.texts(main.findViewById(android.R.id.content)));
		assertTrue(main.BtnSetting.isShown() && main.mAdView.isShown());
		assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", prefs.getString("SelectedLanguages", null));
		// Both lookups default to -1, so a key left unwritten would change this sum of the two
		// positions.
		assertEquals(0, prefs.getInt("CurrLang", -1) + prefs.getInt("SelectLang", -1));
		assertFalse(Utils.TemplatsArray.isEmpty());
		assertEquals(new HashSet<String>(Utils.TemplatsArray), prefs.getStringSet("templates", null));
		assertEquals(app.getResources().getDisplayMetrics().heightPixels, Utils.screenHeight);
	}

	@Test
	public void dictionaryLoadsContactsUserWordsAndWordListWithoutDuplicates() {
		shadowOf(app).grantPermissions(READ_CONTACTS);
		start();
		assertTrue(Utils.dictionaryisLoad);
		// Contact names and dictionary phrases are split into lower-case words; "hello" comes from
		// neither provider.
		assertTrue(Utils.SuggestionWords.containsAll(Arrays.asList("ann", "lee", "bob", "zebra", "crossing", "hello")));
		// Equal sizes for the list and the set mean no word appears twice, even though "ann" comes
		// from both providers.
		assertEquals(new HashSet<String>(Utils.SuggestionWords).size(), Utils.SuggestionWords.size());
		// Without contacts the user dictionary is still read.
		Words.contacts = new String[0];
		Utils.SuggestionWords.clear();
		main.getMobileData();
		// getMobileData on its own yields the user dictionary words, split and lower-cased, in row
		// order.
		assertEquals(Arrays.asList("zebra", "crossing", "ann"), Utils.SuggestionWords);
	}

	@Test
	public void contactsPermissionIsAskedForDeniedThenGranted() {
		String[] asked = shadowOf(start()).getLastRequestedPermission().requestedPermissions;
		assertEquals(READ_CONTACTS, asked[0]);
		// An empty result array is passed first and the denial afterwards; the test expects the
		// denial toast, and no contact names until the grant.
		main.onRequestPermissionsResult(100, asked, new int[0]);
		main.onRequestPermissionsResult(100, asked, new int[] { PERMISSION_DENIED });
		assertEquals("Until you grant the permission, we canot display the names", ShadowToast.getTextOfLatestToast());
		assertFalse(Utils.SuggestionWords.contains("bob"));
		shadowOf(app).grantPermissions(READ_CONTACTS);
		main.onRequestPermissionsResult(100, asked, new int[] { PERMISSION_GRANTED });
		assertTrue(Utils.SuggestionWords.contains("bob"));
	}

	@Test
	public void enableOpensSettingsAndSetInputShowsTheSystemPicker() {
		shadowOf(start()).clearNextStartedActivities();
		main.setInputMethodbtn.performClick();
		// While the keyboard is not enabled, the set-input button starts nothing and shows no
		// toast.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
		main.enableKeyboardbtn.performClick();
		ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());
		// Settings opens for a result with request code 99.
		assertEquals(99, settings.requestCode);
	}

	private void enableKeyboard() {
		// Lists SimpleIME as an enabled input method, which is the state the buttons are checked
		// against.
		shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
				Arrays.asList(new InputMethodInfo(app.getPackageName(), SimpleIME.class.getName(), "Keyboard", null)));
	}

	@Test
	public void buttonsFollowTheKeyboardsState() {
		start().onWindowFocusChanged(true);
		assertTrue(main.enableKeyboardbtn.isClickable() && !main.setInputMethodbtn.isClickable());
		enableKeyboard();
		main.onWindowFocusChanged(true);
		assertTrue(!main.enableKeyboardbtn.isClickable() && main.setInputMethodbtn.isClickable());
		assertEquals(app.getColor(R.color.colorPrimary), ((ColorDrawable) main.setInputMethodbtn.getBackground()).getColor());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
				new ComponentName(app, SimpleIME.class).flattenToString());
		main.onWindowFocusChanged(true);
		assertFalse(main.setInputMethodbtn.isClickable());
		assertEquals(app.getColor(R.color.ripple_color), ((ColorDrawable) main.setInputMethodbtn.getBackground()).getColor());
	}

	@Test
	public void leavingWithTheKeyboardEnabledButNotChosenReminds() {
		enableKeyboard();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().onWindowFocusChanged(true);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A pause and resume with no launcher process listed posts no reminder.
		controller.pause().resume();
		assertNull(shadowOf(nm).getNotification(Utils.NOTIFICATION_ID));
		ActivityManager.RunningAppProcessInfo launcher = new ActivityManager.RunningAppProcessInfo();
		launcher.processName = "com.android.launcher";
		// Once a launcher process is listed as running, pausing posts the reminder notification
		// and vibrates for 600 milliseconds.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(launcher));
		controller.pause();
		assertEquals("Set Input Method", shadowOf(shadowOf(nm).getNotification(Utils.NOTIFICATION_ID)).getContentTitle());
		assertEquals(600, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void settingsMenuSharesAndRates() {
		start();
		// Item 1 expects a chooser with no data, hence "null" in the string, and item 2 expects a
		// store details page for this package.
		String[] expected = { Intent.ACTION_CHOOSER + "null", Intent.ACTION_VIEW + "market://details?id=" + app.getPackageName() };
		for (int i = 1; i < 3; i++) {
			main.BtnSetting.performClick();
			((ListView) main.popupWindow.getContentView().findViewById(R.id.lvPopup)).performItemClick(null, i, i);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(expected[i - 1], intent.getAction() + intent.getDataString());
		}
		// Every second click checks the interstitial; it never loads, so the check stays due.
		assertEquals(2, main.counter);
	}

	// Clicks the start screen's control and starts the screen that it asks for
	private <T extends Activity> T open(int id) throws Exception {
		shadowOf(start()).clearNextStartedActivities();
		main.findViewById(id).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Builds whichever activity class the recorded intent names, with that intent, so the test
		// follows the screen MainActivity actually starts; the cast is unchecked.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/**
	 * Taps the row at that position with a null view, which ChoiceActivity's listener never reads,
	 * and expects the screen to close.
	 */
	private void tap(Activity screen, int position) {
		((ListView) screen.findViewById(R.id.lvPopup)).performItemClick(null, position, position);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void languageChoice() throws Exception {
		LangActivity screen = open(R.id.btnLangForStartActivity);
		assertEquals("English(QWERTZ)", ((ListView) screen.findViewById(R.id.lvPopup)).getItemAtPosition(2));
		tap(screen, 2);
		// Position 2 is stored under SelectLang and its layout index 2 under CurrLang, so the sum
		// is 4.
		assertEquals(4, prefs.getInt("CurrLang", 0) + prefs.getInt("SelectLang", 0));
		assertEquals(2, Utils.CurrentLang);
	}

	@Test
	public void themeChoiceReplacesTheImage() throws Exception {
		// An empty file is enough to check that a colour choice deletes it.
		new FileOutputStream(image).close();
		ThemeActivity screen = open(R.id.btnChangeStyleForStartActivity);
		// MainActivity opens the theme screen for a result with request code 6.
		assertEquals(6, shadowOf(main).getNextStartedActivityForResult().requestCode);
		tap(screen, 3);
		assertEquals(3, prefs.getInt("theme", 0));
		assertFalse(image.exists());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void fontAndHeightChoices() throws Exception {
		tap(open(R.id.btnFontForStartActivity), 2);
		main.BtnSetting.performClick();
		((ListView) main.popupWindow.getContentView().findViewById(R.id.lvPopup)).performItemClick(null, 0, 0);
		// Item 0 of the settings menu starts KeypadSettingActivity; font position 2 plus height
		// position 3 makes 5.
		tap(Robolectric.buildActivity(KeypadSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get(), 3);
		assertEquals(5, prefs.getInt("font", 0) + prefs.getInt("height", 0));
	}

	/**
	 * Native graphics mode runs real PNG encoding and decoding, which the checks on the saved file
	 * depend on.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pickedPictureBecomesTheBackgroundAndTextIsRefused() throws Exception {
		ChooseImageActivity screen = open(R.id.btnChooseImageForStartActivity);
		screen.findViewById(R.id.btnPickImage).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT + "image/*", pick.getAction() + pick.getType());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 by 3 picture; a decoded width of 4 shows that the saved file is a real PNG of it.
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picture = Uri.parse("content://pictures/1"), text = Uri.parse("content://pictures/2");
		shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(app.getContentResolver()).registerInputStream(text, new ByteArrayInputStream("text".getBytes()));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		byte[] saved = Files.readAllBytes(image.toPath());
		assertEquals(4, BitmapFactory.decodeByteArray(saved, 0, saved.length).getWidth());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(text));
		assertEquals("This picture can not be read", ShadowToast.getTextOfLatestToast());
		// The unreadable pick leaves the saved bytes unchanged.
		assertArrayEquals(saved, Files.readAllBytes(image.toPath()));
	}

	@Test
	public void backOpensGetMoreWhichOpensTheStoreAndExitCloses() {
		// Back finishes the start screen and starts GetMoreActivity, which is then built from that
		// intent.
		start().onBackPressed();
		assertTrue(main.isFinishing());
		GetMoreActivity screen = Robolectric.buildActivity(GetMoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		screen.findViewById(R.id.btnGetMore).performClick();
		assertEquals("market://search?q=keyboard", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.findViewById(R.id.btnExit).performClick();
		assertTrue(screen.isFinishing());
	}
}
