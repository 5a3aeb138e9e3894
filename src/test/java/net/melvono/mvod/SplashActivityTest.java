/*
 * Robolectric tests of SplashActivity's timer. They advance the main looper's clock by one second
 * and check that exactly one MainActivity Intent is started, and that a splash screen paused
 * before the timer ends starts that Intent only when it is resumed.
 */
package net.melvono.mvod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() throws Exception {
		AppHarness.server();
	}

	@Test
	public void timerOpensMainScreenOnce() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Before the clock moves, nothing has been started yet.
		assertNull(AppHarness.nextStarted(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(MainActivity.class.getName(), AppHarness.nextStarted(splash).getComponent().getClassName());
		// A second call finds nothing, so the timer started MainActivity only once.
		assertNull(AppHarness.nextStarted(splash));
	}

	@Test
	public void pausedSplashOpensMainScreenWhenResumed() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Although one second has passed, the paused splash screen has started nothing.
		assertNull(AppHarness.nextStarted(controller.get()));
		controller.resume();
		assertEquals(MainActivity.class.getName(), AppHarness.nextStarted(controller.get()).getComponent().getClassName());
		assertNull(AppHarness.nextStarted(controller.get()));
	}
}
