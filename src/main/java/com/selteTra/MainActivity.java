/*
 * Drives the keyboard's start screen. It checks whether the keyboard is enabled and whether it is
 * the default input method, then styles and animates the two setup buttons to match. Button and
 * popup-menu taps go to the settings, image, language, theme and font screens. On creation it
 * seeds the shared language and template lists in Utils and preferences when they are empty, and
 * starts a background task that fills Utils.SuggestionWords from contacts, the user dictionary and
 * a bundled word list. A shared tap counter shows the interstitial on every second tap, and a
 * reminder notification is posted when the app is left while the keyboard is enabled but not
 * selected.
 */
package com.selteTra;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.rey.material.widget.Button;
import com.tera.company.keyboard.theme.with.emotions.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

@SuppressLint({"NewApi", "DefaultLocale"})
public class MainActivity extends Activity implements View.OnClickListener {
	// True when this app's SimpleIME is the system default input method; it is recomputed with
	// isKeyboardEnabled on every focus change, and both flags decide the button states and the
	// reminder.
	boolean isKeyboardSet;
	Button enableKeyboardbtn;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	// Holds the view id of the last screen-launching button handled in onClick.
	private int id;

	// Request code that onRequestPermissionsResult matches to rerun the contact scan.
	private static final int PERMISSIONS_REQUEST_READ_CONTACTS=100;

	Button setInputMethodbtn;
	private InterstitialAd interstitialAd;
	// Static, so requestNewInterstitial can reload it without an instance; loadInterestrial must
	// create it in onCreate before onClick, the popup menu or onBackPressed read it.
	public static InterstitialAd mInterstitialAd;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpeg";
	// Set in init to external storage when it is mounted, otherwise to the app's private files
	// directory.
	public static File mFileTemp;
	public static Activity act;
	PopupWindow popupWindow;
	String imageListInter;
	ArrayList<String> packArr;
	ImageLoader imageLoader;
	 File file;
	String[] fileNames;
	// Tap counter for the interstitial, starting at 1; onClick shows the ad once it has reached 2.
	public int counter=1;
	
	boolean isKeyboardEnabled;
	ImageView BtnSetting;
	
	Animation animBounce;
	// Counts the keyboard as enabled when the string form of the enabled input method list
	// contains this package name anywhere.
	private boolean KeyboardIsEnabled() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> ims = imm.getEnabledInputMethodList();
		return ims.toString().contains(getApplicationContext().getPackageName());
	}

	// Compares this app's SimpleIME component with the component named in the DEFAULT_INPUT_METHOD
	// secure setting, so a setting that names another keyboard's service yields false.
	private boolean KeyboardIsSet() {
		ComponentName chs1 = new ComponentName(getApplicationContext(),SimpleIME.class);
		// An unset or unreadable default yields null, and equals(null) is false.
		String chosen = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.DEFAULT_INPUT_METHOD);
		ComponentName chs2 = chosen == null ? null : ComponentName.unflattenFromString(chosen);
		return chs1.equals(chs2);
	}



	// Appends each line of the asset wordlist.txt, lower-cased, to Utils.SuggestionWords with no
	// duplicate check; DictionaryLoad removes duplicates afterwards. On an IOException the trace
	// is printed and the words read so far stay in the list.
	public void AddDictionaryWord() {
		BufferedReader rea = null;
		String line = "";
		try {
			rea = new BufferedReader(new InputStreamReader(getAssets().open(
					"wordlist.txt")));
			while ((line = rea.readLine()) != null) {
				Utils.SuggestionWords.add(line.toLowerCase());
			}
			rea.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	

	// On Android M and later without READ_CONTACTS, it requests the permission and returns, and
	// onRequestPermissionsResult calls back in once it is granted. Otherwise it splits each
	// contact display name and each user-dictionary word on spaces and adds every lower-cased part
	// not already present, so 'Anna Maria' adds 'anna' and 'maria'.
	public void getMobileData() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED){

			requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},PERMISSIONS_REQUEST_READ_CONTACTS);

		}else {
			Cursor phones = getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI, null, null, null,
					null);

			// When there are no contacts it goes straight to the user dictionary, so both branches
			// leave phones on the dictionary cursor for the loop below.
			if (phones.getCount() <= 0) {
				phones.close();
				phones = getContentResolver().query(
						UserDictionary.Words.CONTENT_URI, null, null, null,
						null);

			} else {
				while (phones.moveToNext()) {
					String name = phones
							.getString(phones
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));


					if (name.contains(" ")) {
						String[] arr = name.split(" ");
						if (arr.length > 0) {
							for (int i = 0; i < arr.length; i++) {
								if (!Utils.SuggestionWords.contains(arr[i]
										.toLowerCase()))
									Utils.SuggestionWords.add(arr[i]
											.toLowerCase());
							}
						}
					} else {
						if (!Utils.SuggestionWords.contains(name.toLowerCase()))
							Utils.SuggestionWords.add(name.toLowerCase());
					}
				}
				phones.close();
				phones = getContentResolver().query(
						UserDictionary.Words.CONTENT_URI, null, null, null,
						null);
			}

			// Applies the same splitting and duplicate check to the WORD column of the user
			// dictionary.
			while (phones.moveToNext()) {
				String name = phones.getString(phones
						.getColumnIndex(UserDictionary.Words.WORD));
				if (name.contains(" ")) {
					String[] arr = name.split(" ");
					if (arr.length > 0) {
						for (int i = 0; i < arr.length; i++) {
							if (!Utils.SuggestionWords.contains(arr[i]
									.toLowerCase()))
								Utils.SuggestionWords.add(arr[i].toLowerCase());
						}
					}
				} else {
					if (!Utils.SuggestionWords.contains(name.toLowerCase()))
						Utils.SuggestionWords.add(name.toLowerCase());
				}
			}
			phones.close();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// Only the contacts request is handled here; once it is granted, getMobileData runs again
		// on the main thread and now takes the query branch.
		if(requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getMobileData();
			}else{
				Toast.makeText(this,"Until you grant the permission, we canot display the names",Toast.LENGTH_SHORT).show();
			}
		}
	}

	// Configures the ImageLoader singleton with lowered thread priority, one cached size per image
	// in memory, MD5-named disk cache files and last-in-first-out task order, then keeps it in
	// imageLoader.
	public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	AdView mAdView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result returns here without reaching super unless it comes from the
		// theme screen, which uses request code 6.
		if (resultCode == RESULT_OK && requestCode != 6) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);	
	}

	// Every tap first advances the ad counter. With counter at 1, a tap only raises it to 2. The
	// next tap shows a loaded interstitial and resets the counter to 1; if no ad is loaded, the
	// counter stays at 2 and the following tap tries again. The view id then picks the action, and
	// any id not listed, including the enable button, opens the input method settings.
	@SuppressLint({ "NewApi", "Override" })
	public void onClick(View v) {
		if(counter==2){
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
				counter=1;
			}
		}else{
			counter++;
		}
		switch (v.getId()) {
		case R.id.btnChooseImageForStartActivity:
			id = R.id.btnChooseImageForStartActivity;
			 loadChooseImage();

			break;
		case R.id.btnLangForStartActivity:
			
			id = R.id.btnLangForStartActivity;
			 loadLanguageAcviity();
			break;
		case R.id.btnChangeStyleForStartActivity:
			 
			id = R.id.btnChangeStyleForStartActivity;
			loadThemeActivity();
			break;
			

		case R.id.ivKeyboardSettingForStartActivity:

			openPopupMenu(getApplicationContext(), BtnSetting);			
			break;
			
			
		case R.id.btnFontForStartActivity:
			id = R.id.btnFontForStartActivity;
			loadFontActivity();
			break;
			
		// Opens the system picker so the user can make this keyboard the default; the choice is
		// read back on the next focus change.
		case R.id.btnSetInputForStartActivity:
			

			final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showInputMethodPicker();
			} else {
				Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
			}
			
			break;
			
			
		default:
			id = R.id.btnEnableKeyboardForStartActivity;
			loadSetting();
			break;
		
		}


	}

	private void loadFontActivity() {
		Intent intent = new Intent(getApplicationContext(), FontActivity.class);
		intent.putExtra("fontflg", false);
		startActivity(intent);
	}

	private void loadLanguageAcviity() {
		Intent intent = new Intent(MainActivity.this, LangActivity.class);
		startActivity(intent);
	}

	// Uses request code 6, so onActivityResult passes a successful result from the theme screen on
	// to super.
	private void loadThemeActivity() {
		Intent intent = new Intent(getApplicationContext(), ThemeActivity.class);
		intent.putExtra("flgbool", false);
		startActivityForResult(intent, 6);
	}

	private void loadChooseImage() {
		Intent intent = new Intent(getApplicationContext(),
				ChooseImageActivity.class);
		intent.putExtra("NotificationFlg", false);
		startActivity(intent);
	}

	// Request code 99 is not 6, so a RESULT_OK from these settings stops in onActivityResult; the
	// enabled state is read again when focus returns.
	private void loadSetting() {
		startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS),99);
	}

	// Must run first in onCreate. It sets up the image loader, picks where the temp photo goes,
	// publishes this activity in act, and stores the screen size in Utils.
	private void init() {

		initImageLoader(getApplicationContext());

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
		act = MainActivity.this;

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		Utils.screenHeight = displaymetrics.heightPixels;
		Utils.screenWidth = displaymetrics.widthPixels;
	}

	private void bindView() {
		enableKeyboardbtn = (Button) findViewById(R.id.btnEnableKeyboardForStartActivity);
		setInputMethodbtn = (Button) findViewById(R.id.btnSetInputForStartActivity);
	}

	// Routes every control to onClick, then starts DictionaryLoad only while
	// Utils.dictionaryisLoad is false; that flag is set in onPostExecute, after the load finishes.
	private void addListner() {
		enableKeyboardbtn.setOnClickListener(this);//Enable Keypad
		setInputMethodbtn.setOnClickListener(this);//Set Input
		
		findViewById(R.id.btnChooseImageForStartActivity)
				.setOnClickListener(this);//Choose image
		
		findViewById(R.id.btnLangForStartActivity).setOnClickListener(this);//Choose Language
		
		findViewById(R.id.btnChangeStyleForStartActivity).setOnClickListener(
				this);//Choose Theme
		
		BtnSetting = (ImageView) findViewById(R.id.ivKeyboardSettingForStartActivity);
		BtnSetting.setOnClickListener(this);
		
		findViewById(R.id.btnFontForStartActivity).setOnClickListener(this);//Choose Font

		// Path of the saved keyboard image inside the app's files directory.
		file = new File(getFilesDir().getAbsolutePath() + "/" + Utils.KEYBOARD_IMAGE);
		if (!Utils.dictionaryisLoad)
			new DictionaryLoad().execute("load");
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);
		init();
		bindView();
		mAdView = (AdView) findViewById(R.id.adViewCardItem);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				if (mAdView.getVisibility() == View.GONE) {
					mAdView.setVisibility(View.VISIBLE);
				}
			}
		});
		AdRequest adRequest = new AdRequest.Builder()
			.build();
		
		mAdView.loadAd(adRequest);
		loadInterestrial();

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		edit = prefs.edit();
		// Seeds the three English layouts only when the shared list is empty. Each entry joins a
		// name and an index with a dot, such as English(AZERTY).1. The list is saved as a JSON
		// array, with the current and selected language reset to 0.
		if (Utils.langueges.size() <= 0) {
			Utils.langueges.add("English.0");
			Utils.langueges.add("English(AZERTY).1");
			Utils.langueges.add("English(QWERTZ).2");

			edit.putString("SelectedLanguages",
					new JSONArray(Utils.langueges).toString());
			edit.putInt("CurrLang", 0);
			edit.putInt("SelectLang", 0);

			edit.commit();
		}

		// Fills Utils.TemplatsArray through ADDTempWordAsType and saves it as a string set, which
		// drops duplicates and order; a new editor is taken because the first one has already been
		// committed.
		if (Utils.TemplatsArray.size() <= 0) {
			Utils.ADDTempWordAsType();

			edit = prefs.edit();

			Set<String> set = new HashSet<String>();
			set.addAll(Utils.TemplatsArray);

			edit.putStringSet("templates", set);

			edit.commit();
		}
		
		addListner();

	}

	// Uses the flags from the last focus change, so destroying the screen while the keyboard is
	// enabled but not default posts the reminder.
	@Override
	protected void onDestroy() {
		if (isKeyboardEnabled && !isKeyboardSet) {
			sendNotification();
		}
		super.onDestroy();
	}

	// Remind the user when leaving the app while the keyboard is enabled but not selected
	@Override
	protected void onPause() {		
		// Reads the first running process name on Lollipop and later, or the top task's package
		// before that; when it is not this package, the app is being left and the reminder may be
		// posted.
		ActivityManager activityManager = (ActivityManager) this.getSystemService( ACTIVITY_SERVICE );
	    String packageName=null;
	    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
	        packageName = activityManager.getRunningAppProcesses().get(0).processName;
	    }
	    else{
	    	packageName = activityManager.getRunningTasks( 1 ).get( 0 ).topActivity.getPackageName();
	    }
		if (!packageName.equals(getApplicationContext().getPackageName())) {
			if (isKeyboardEnabled && !isKeyboardSet) {
				sendNotification();
			}
		}
		super.onPause();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Same check as onPause, so leaving the app can post the reminder from both callbacks;
		// both use Utils.NOTIFICATION_ID, so the second notify replaces the first rather than
		// adding another.
		ActivityManager activityManager = (ActivityManager) this.getSystemService( ACTIVITY_SERVICE );
	    String packageName=null;
	    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
	        packageName = activityManager.getRunningAppProcesses().get(0).processName;
	    }
	    else{
	    	packageName = activityManager.getRunningTasks( 1 ).get( 0 ).topActivity.getPackageName();
	    }
		if (!packageName.equals(getApplicationContext().getPackageName())) {
			if (isKeyboardEnabled && !isKeyboardSet) {
				sendNotification();
			}
		}
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		isKeyboardEnabled = KeyboardIsEnabled();
		isKeyboardSet = KeyboardIsSet();

		Animation animBounce = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.buttonanimation);
		if (isKeyboardEnabled) {
			enableKeyboardbtn.setClickable(false);
			enableKeyboardbtn.setBackgroundColor(getResources().getColor(R.color.ripple_color));
			setInputMethodbtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			if (isKeyboardSet) {
				setInputMethodbtn.setClickable(false);
				setInputMethodbtn.clearAnimation();
				setInputMethodbtn.setBackgroundColor(getResources().getColor(R.color.ripple_color));	
			} else {
				setInputMethodbtn.setClickable(true);
				enableKeyboardbtn.clearAnimation();
				setInputMethodbtn.startAnimation(animBounce);
			}
		} else {
			enableKeyboardbtn.setClickable(true);
			enableKeyboardbtn.startAnimation(animBounce);
			setInputMethodbtn.setClickable(false);
			setInputMethodbtn.setBackgroundColor(getResources().getColor(R.color.ripple_color));	
			enableKeyboardbtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));	
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@SuppressLint("NewApi")
	public void openPopupMenu(final Context context, ImageView BtnSetting) {
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup, null);
		ListView lvPopoup = (ListView) popupView.findViewById(R.id.lvPopup);
		lvPopoup.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
				R.layout.menu_list_items, R.id.textdata, arr));

		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);

		popupWindow.showAsDropDown(BtnSetting);

		lvPopoup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}					
					
					Intent setting = new Intent(getApplicationContext(),
							KeypadSettingActivity.class);
					setting.putExtra("backflg", false);
					startActivity(setting);
					popupWindow.dismiss();
					break;

				case 1: 
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
					// A failure while sharing is printed and leaves the popup open, because
					// dismiss is skipped.
					try
					{
					      Intent sendIntent = new Intent();
					      sendIntent.setAction(Intent.ACTION_SEND);
					      sendIntent
					              .putExtra(
					                      Intent.EXTRA_TEXT,
					                      "\nLet me recommend you this application\n\n"
					                              + "https://play.google.com/store/apps/details?id="
					                              + context.getPackageName() + " \n\n");
					      sendIntent.setType("text/plain");
					      startActivity(Intent.createChooser(sendIntent, "Choose one"));
					      popupWindow.dismiss();
					}
					catch(Exception e)
					{
					      e.printStackTrace();
					}
					
					  break;
				case 2: 
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=" + getPackageName()));
					startActivity(intent);					
					popupWindow.dismiss();
					 
					
					break;
				default:
					
					break;
				}
			}
		});
	}

	// Popup labels, whose order must match positions 0 to 2 in onItemClick.
	String[] arr = new String[] { "Setting", "Tell Your Friend", "Rate Us" };

	// Runs getMobileData and AddDictionaryWord off the main thread. onPostExecute then runs on the
	// main thread, marks the dictionary as loaded, and removes duplicate words by passing the list
	// through a HashSet, which also loses the original order.
	private class DictionaryLoad extends AsyncTask<String, String, String> {
		private String resp = "load";

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			file.exists();
			getMobileData();
			AddDictionaryWord();
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			Utils.dictionaryisLoad = true;

			Set<String> set = new HashSet<String>();
			set.addAll(Utils.SuggestionWords);

			Utils.SuggestionWords.clear();
			Utils.SuggestionWords.addAll(set);
		}

		@Override
		protected void onProgressUpdate(String... text) {
		}
	}
	// Posts an auto-cancelling reminder under Utils.NOTIFICATION_ID that reopens MainActivity with
	// fromNotifClick set, then vibrates for 600 ms.
	public void sendNotification(){
		 NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		 builder.setSmallIcon(R.drawable.icon);
		 Intent intent=new Intent(getApplicationContext(), MainActivity.class);
		 intent.putExtra("fromNotifClick", true);
		 PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
		 builder.setContentIntent(pi);
		 builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon));
		 builder.setContentTitle("Set Input Method");
		 builder.setContentText("you did not set input method of this keyboard");
		 builder.setSubText("Tap to set it now.");
		 
		 builder.setAutoCancel(true);
		 
		 NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		 manager.notify(Utils.NOTIFICATION_ID, builder.build());
		 
		 Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		 vibrator.vibrate(600);
	}
	
	// Back does not just close the screen: it shows a loaded interstitial, opens GetMoreActivity,
	// then finishes this activity.
	@Override
	public void onBackPressed() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		Intent intent = new Intent(getApplicationContext(), GetMoreActivity.class);
		startActivity(intent);
		finish();
	}
	
	// Creates the interstitial for this activity with the unit id from resources and requests its
	// first ad, replacing any instance an earlier MainActivity stored in the static field.
	public void loadInterestrial() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});

		requestNewInterstitial();
	}

	// Loads a fresh ad into the shared mInterstitialAd, which loadInterestrial must already have
	// created.
	public static void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
			.build();
		
		mInterstitialAd.loadAd(adRequest);
	}
}
