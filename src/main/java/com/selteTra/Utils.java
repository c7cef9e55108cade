package com.selteTra;

import java.util.ArrayList;

public class Utils {
	// Words that the keyboard suggests, filled by MainActivity's dictionary load
	public static ArrayList<String> SuggestionWords = new ArrayList<String>();
	public static boolean dictionaryisLoad;
	// "name.index", the index being the keyboard layout
	public static ArrayList<String> langueges = new ArrayList<String>();
	// Quick phrases, offered while no word is typed
	public static ArrayList<String> TemplatsArray = new ArrayList<String>();
	// In pixels
	public static int screenHeight;
	public static int screenWidth;
	public static final int NOTIFICATION_ID = 1;
	// The chosen background picture, in the app's files; a theme colour deletes it
	public static final String KEYBOARD_IMAGE = "keyboard_image.png";
	// The layout in use: 0 QWERTY, 1 AZERTY, 2 QWERTZ
	public static int CurrentLang;

	public static void ADDTempWordAsType() {
		TemplatsArray.add("How are you?");
		TemplatsArray.add("I am on my way.");
		TemplatsArray.add("Call you later.");
		TemplatsArray.add("Thank you!");
	}
}
