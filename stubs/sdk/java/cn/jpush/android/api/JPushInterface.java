// Stand-in for the JPush push client (cn.jpush.android.api), which can't be had here and whose
// servers can't be reached: init gives this install a registration id, kept in the app's
// preferences, and getRegistrationID answers it ("" before init). No push message is received.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

	private static final String PREFERENCES_NAME = "jpush";
	private static final String KEY_REGISTRATION_ID = "registration_id";
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (preferences.getString(KEY_REGISTRATION_ID, "").length() == 0) {
			preferences.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).commit();
		}
		if (debugMode) {
			Log.d("JPush", "registration id " + getRegistrationID(context));
		}
	}

	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
	}
}
