package net.melvono.mvod.utils;

import android.util.Log;

import net.melvono.mvod.BuildConfig;

/**
 * Logcat output under the tag "MVOD", written only in debug builds.
 */
public class DebugLog {

	private static final String TAG = "MVOD";

	public static void i(String message) {
		if (BuildConfig.DEBUG) {
			// String.valueOf: Log refuses a null message, and callers log response bodies that
			// may be null.
			Log.i(TAG, String.valueOf(message));
		}
	}

	public static void e(String message) {
		if (BuildConfig.DEBUG) {
			Log.e(TAG, String.valueOf(message));
		}
	}
}
