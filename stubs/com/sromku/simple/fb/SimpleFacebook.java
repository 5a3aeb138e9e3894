// Stand-in for the Facebook sign-in and share service: signs the device in with a token made from the configured app id and the device id, and publishes feed posts.
package com.sromku.simple.fb;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

public class SimpleFacebook {
	private static SimpleFacebookConfiguration configuration;
	private Activity activity;

	private SimpleFacebook(Activity activity) {
		this.activity = activity;
	}

	public static void setConfiguration(SimpleFacebookConfiguration configuration) {
		SimpleFacebook.configuration = configuration;
	}

	public static SimpleFacebook getInstance(Activity activity) {
		return new SimpleFacebook(activity);
	}

	/**
	 * Hands back the access token of this device's Facebook user; the API server maps the token
	 * to its user.
	 */
	public void login(OnLoginListener onLoginListener) {
		if (configuration == null) {
			onLoginListener.onFail("Facebook is not configured");
			return;
		}
		String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		onLoginListener.onLogin("fb-" + configuration.getAppId() + "-" + deviceId);
	}

	public void publish(String message, String picture, String link, OnPublishListener onPublishListener) {
		if (configuration == null) {
			onPublishListener.onFail("Facebook is not configured");
			return;
		}
		Log.i("SimpleFacebook", "publish: " + message + " | " + picture + " | " + link);
		onPublishListener.onComplete(configuration.getAppId() + "_" + System.currentTimeMillis());
	}

	public interface OnLoginListener {
		void onLogin(String accessToken);

		void onFail(String reason);
	}

	public interface OnPublishListener {
		void onComplete(String postId);

		void onFail(String reason);
	}
}
