/*
 * Keeps every value in one private SharedPreferences file named by PREFS_NAME. Each getter returns
 * null when its key was never written, except the last update, which defaults to an empty string.
 * Writes go through commit, which saves to disk before returning, so the next read sees the value.
 * The screen density is worked out on each call and is not stored.
 */
package com.lorverix.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/**
 * Values kept between screens and runs: the session id and the panel Url from sign-in, the
 * credentials used to renew an expired session, the last update date and the signed-in flag.
 */
public class OPGSharedPreference {

	private static final String PREFS_NAME = "OPGPreferences";

	private OPGSharedPreference() {
	}

	private static SharedPreferences prefs(Context context) {
		// MODE_PRIVATE limits the file to this app.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static void store(Context context, String key, String value) {
		// Every string value goes through this one path, so each store call replaces any earlier
		// value of its key.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void storeSessionId(String sessionId, Context context) {
		store(context, "SessionId", sessionId);
	}

	public static String getSessionId(Context context) {
		return prefs(context).getString("SessionId", null);
	}

	public static void storeURL(String url, Context context) {
		store(context, "Url", url);
	}

	public static String getURL(Context context) {
		return prefs(context).getString("Url", null);
	}

	public static void storeUserName(Context context, String userName) {
		store(context, "UserName", userName);
	}

	public static String readUserName(Context context) {
		return prefs(context).getString("UserName", null);
	}

	/** The plain password: a session refresh hashes it again. */
	public static void storePassword(Context context, String password) {
		store(context, "Password", password);
	}

	public static String readPassword(Context context) {
		return prefs(context).getString("Password", null);
	}

	public static void storeLastUpdate(Context context, String lastUpdate) {
		store(context, "LastUpdate", lastUpdate);
	}

	/** "" until the first update is stored. */
	public static String readLastUpdate(Context context) {
		return prefs(context).getString("LastUpdate", "");
	}

	public static void storeIsLogged(Context context, boolean isLogged) {
		prefs(context).edit().putBoolean("IsLogged", isLogged).commit();
	}

	/** "Low", "Medium", "High" or "XHigh", from the screen's density. */
	public static String getScreenDensity(Context context) {
		int dpi = context.getResources().getDisplayMetrics().densityDpi;
		// The thresholds are inclusive: 120 dpi or less is Low, up to 160 is Medium, up to 240 is
		// High, and anything above, such as 320 or 480, is XHigh.
		if (dpi <= DisplayMetrics.DENSITY_LOW) {
			return "Low";
		} else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return "Medium";
		} else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
			return "High";
		}
		return "XHigh";
	}
}
