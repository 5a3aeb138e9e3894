/*
 * Shows a splash layout, starts a crash-reporting session and sets the Facebook configuration,
 * then after SPLASH_TIME opens MainActivity and finishes. The isPause flag holds back that jump
 * while the activity is paused, and onResume makes it as soon as the screen returns.
 */
package net.melvono.mvod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bugsense.trace.BugSenseHandler;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;

import net.melvono.mvod.constants.AppConstant;

public class SplashActivity extends Activity {
	/**
	 * Delay in milliseconds before the posted runnable calls gotoMainScreen.
	 */
	private static final int SPLASH_TIME = 1000;
	boolean isPause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.activity_splash);

		testAPI();

		setupFacebookSDK();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				gotoMainScreen();
			}
		}, SPLASH_TIME);
	}

	private void gotoMainScreen() {
		// If the delay ends while the screen is paused, nothing happens here; onResume calls this
		// again once it returns.
		if (!isPause) {
			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	protected void onPause() {
		isPause = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPause) {
			isPause = false;
			gotoMainScreen();
		}
	}

	private void testAPI() {
	}

	private void setupFacebookSDK() {
		// The app id comes from the fb_appid string resource, with namespace mvod and the
		// permissions in AppConstant.permissions.
		SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
				.setAppId(getString(R.string.fb_appid)).setNamespace("mvod")
				.setPermissions(AppConstant.permissions).build();

		SimpleFacebook.setConfiguration(configuration);
	}
}
