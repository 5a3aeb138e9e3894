/*
 * Runs the app's launch path as a Robolectric test. NATIVE graphics mode makes views draw real
 * pixels into the bitmaps that show saves. start moves from the splash screen to the main screen
 * in order: build the splash from the launch Intent, advance the main looper one second, follow
 * the Intent it started, wait, and then capture each screen.
 */
package net.melvono.mvod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: creates the app as Android would (the manifest's application, then its
 * launcher activity), lets the splash timer run, follows the Intent to MainActivity, and for each
 * screen writes target/screens/NAME.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("API stand-in at " + AppHarness.server().getBaseUrl());
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The package manager resolves the launcher activity declared in the manifest, so the
		// splash screen gets the same Intent that Android's launcher would send.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		show("splash", splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// The one second of looper time fires the splash timer, and follow turns the Intent it
		// started into a MainActivity.
		MainActivity main = AppHarness.follow(AppHarness.nextStarted(splash), MainActivity.class);
		// The 4000 ms wait gives the home screen's request and images time to arrive before the
		// screen is drawn.
		AppHarness.settle(4000);
		show("main", main);
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the size of the decor view, so the window must already be laid out;
		// Android rejects a width or height of zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// mkdirs creates target/screens relative to the working directory the first time it runs.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so Android ignores the quality value of 100 here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== " + name + " (" + file + ")");
		// The texts are printed in the order AppHarness.texts returns them for the same root view.
		for (String text : AppHarness.texts(root)) {
			System.out.println("  " + text);
		}
	}
}
