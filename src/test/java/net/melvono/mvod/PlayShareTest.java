/*
 * Checks playback and sharing from detail screens under Robolectric. Screens are started from
 * bundles built by DataUtils, then the play button, episode rows and share buttons are clicked.
 * Each Intent they start is read back and launched by follow, which asserts the target class and
 * records the controller for tearDown. Playback checks compare the URI given to the player's
 * VideoView, read through its shadow, with the server's base URL. Sharing checks register share
 * apps with the shadow package manager and inspect the Intents sent to them.
 */
package net.melvono.mvod;

import static net.melvono.mvod.AppHarness.find;
import static net.melvono.mvod.AppHarness.root;
import static net.melvono.mvod.AppHarness.signIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import net.melvono.mvod.constants.AppConstant;
import net.melvono.mvod.customviews.EpisodeView;
import net.melvono.mvod.customviews.MovieDetailView;
import net.melvono.mvod.customviews.TVEpisodeView;
import net.melvono.mvod.customviews.VideoDetailView;
import net.melvono.mvod.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayShareTest {

	/**
	 * The exact EXTRA_TEXT a Twitter share must carry, including the trailing space.
	 */
	private static final String SHARE_TEXT = "Trải nghiệm kho nội dung phong phú của MVOD ";

	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
	/**
	 * The server's base URL, set before each test. Expected media and banner URLs are built on it.
	 */
	private String base;

	@Before
	public void setUp() throws Exception {
		base = AppHarness.server().getBaseUrl();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void playsTheChosenEpisodeOfAFilmSeries() {
		signIn();
		// Opened directly as type 1 with a translated name, which the player's title must show
		// next to the name.
		MovieDetailActivity detail = detail("108", "Bác sĩ thiên tài", "Genius Doctor", 1);
		AppHarness.waitFor(() -> find(root(detail), MovieDetailView.class) != null);
		AppHarness.tap(root(detail), "Tập");
		EpisodeView episodes = find(root(detail), EpisodeView.class);
		View third = AppHarness.findText(episodes, "3");
		// The third episode's row is clicked at position 2 with id 2. Its "3" label must be
		// selected before play is pressed.
		episodes.performItemClick((View) third.getParent(), 2, 2);
		assertTrue(AppHarness.waitFor(() -> AppHarness.findText(episodes, "3").isSelected()));

		PlayerActivity player = play(detail);
		// The media path is the id followed by the episode: 108-3 for the third episode.
		assertEquals(base + "media/108-3.mp4", shadowOf(player.videoPlayer).getVideoURIString());
		// The MediaController field is private to VideoView, so it is read by reflection. Its
		// first two texts are the name and the translated name.
		List<String> title = AppHarness.texts((MediaController) ReflectionHelpers.getField(player.videoPlayer, "mMediaController"));
		assertEquals(List.of("Bác sĩ thiên tài", "Genius Doctor"), title.subList(0, 2));
		View loading = player.findViewById(R.id.loading_layout);
		// Loading stays visible until the prepared callback runs. Calling the callback directly
		// with null is enough to hide it.
		assertEquals(View.VISIBLE, loading.getVisibility());
		shadowOf(player.videoPlayer).getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void playsAClipFromItsDetailScreen() {
		signIn();
		MovieDetailActivity detail = detail("201", "Nắng sớm", "Morning Sun", 2);
		AppHarness.waitFor(() -> find(root(detail), VideoDetailView.class) != null);
		PlayerActivity player = play(detail);
		// A clip has no episode number, so its URL holds just the id.
		assertEquals(base + "media/201.mp4", shadowOf(player.videoPlayer).getVideoURIString());
	}

	@Test
	public void playsATVEpisodeFromItsRowIcon() {
		signIn();
		MovieDetailActivity detail = detail("301", "Thử thách cuối tuần", "Weekend Challenge", 3);
		AppHarness.waitFor(() -> AppHarness.findText(root(detail), "Thử thách cuối tuần - Tập 2") != null);
		View row = AppHarness.findText(find(root(detail), TVEpisodeView.class), "Thử thách cuối tuần - Tập 2");
		((View) row.getParent()).findViewById(R.id.imgPlay_2).performClick();
		Intent intent = AppHarness.nextStarted(detail);
		// The second episode's BUNDLE_CID is 31, and the player must end up with media/3012.mp4.
		// The URL is awaited because it is set only after start.
		assertEquals("31", intent.getStringExtra(AppConstant.BUNDLE_CID));
		PlayerActivity player = follow(intent, PlayerActivity.class);
		AppHarness.waitFor(() -> shadowOf(player.videoPlayer).getVideoURIString() != null);
		assertEquals(base + "media/3012.mp4", shadowOf(player.videoPlayer).getVideoURIString());
	}

	@Test
	public void serverErrorShowsItsMessageThenClosesThePlayer() {
		signIn();
		// Id 999 with placeholder names makes the server answer with an error message. The player
		// keeps running until OK is tapped.
		PlayerActivity player = player(DataUtils.preparePlayerData("999", "", 1, "?", "?"));
		AppHarness.waitFor(() -> AppHarness.dialogTexts() != null);
		assertTrue(AppHarness.dialogTexts().contains("Không tìm thấy nội dung"));
		assertFalse(player.isFinishing());
		AppHarness.tapDialog("OK");
		assertTrue(player.isFinishing());
	}

	@Test
	public void playingWhileSignedOutClosesThePlayer() {
		// Without signIn the player finishes during setup and never gives the VideoView a URI.
		PlayerActivity player = player(DataUtils.preparePlayerData("101", "", 1, "Biệt đội săn mồi", "The Hunters"));
		assertTrue(player.isFinishing());
		assertNull(shadowOf(player.videoPlayer).getVideoURIString());
	}

	@Test
	public void detailScreenDownloadsTheBannerForSharing() throws Exception {
		MovieDetailActivity detail = detail("202", "Phố đêm", "Night Street", 2);
		BaseDetailFragment fragment = (BaseDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
		// The banner is saved in the cache dir as the id plus .png. Its bytes must equal what the
		// server serves at img/banner/202.png.
		assertTrue(AppHarness.waitFor(() -> fragment.detailScreenBean.shareImage != null));
		File file = fragment.detailScreenBean.shareImage;
		assertEquals(new File(detail.getCacheDir(), "202.png"), file);
		try (InputStream in = new URL(base + "img/banner/202.png").openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
	}

	@Test
	public void sharesToFacebookTwitterAndGooglePlus() throws Exception {
		// SplashActivity is set up and kept in started, so tearDown ends it too.
		started.add(Robolectric.buildActivity(SplashActivity.class).setup());
		// Only Twitter and Google Plus are registered. Facebook sharing is checked through its
		// success dialog instead of an Intent.
		install("com.twitter.android");
		install("com.google.android.apps.plus");
		MovieDetailActivity detail = detail("101", "Biệt đội săn mồi", "The Hunters", 1);
		BaseDetailFragment fragment = (BaseDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
		assertTrue(AppHarness.waitFor(() -> fragment.detailScreenBean.shareImage != null));

		detail.findViewById(R.id.shareFacebook).performClick();
		assertTrue(AppHarness.dialogTexts().contains("Chia sẻ lên Facebook thành công!"));

		detail.findViewById(R.id.shareTwitter).performClick();
		Intent tweet = AppHarness.nextStarted(detail);
		assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
		assertEquals(SHARE_TEXT, tweet.getStringExtra(Intent.EXTRA_TEXT));
		// Both the Twitter and Google Plus Intents must attach the downloaded banner as a file
		// Uri.
		assertEquals(Uri.fromFile(fragment.detailScreenBean.shareImage), tweet.getParcelableExtra(Intent.EXTRA_STREAM));

		detail.findViewById(R.id.shareGooglePlus).performClick();
		Intent plus = AppHarness.nextStarted(detail);
		assertEquals("com.google.android.apps.plus", plus.getComponent().getPackageName());
		assertEquals(Uri.fromFile(fragment.detailScreenBean.shareImage), plus.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareWithoutADownloadedBannerAttachesTheBundledImage() throws Exception {
		install("com.google.android.apps.plus");
		// The banner cannot be saved where its file would go, so the download fails.
		assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "203.png").mkdirs());
		MovieDetailActivity detail = detail("203", "Mưa chiều", "Afternoon Rain", 2);
		AppHarness.waitFor(() -> find(root(detail), VideoDetailView.class) != null);
		// settle gives the download time to fail before share is tapped.
		AppHarness.settle(500);
		detail.findViewById(R.id.shareGooglePlus).performClick();
		Intent plus = AppHarness.nextStarted(detail);
		// The attached stream must be an android.resource Uri for this numeric id, and the next
		// line checks that the id names share_image.
		assertEquals(Uri.parse("android.resource://net.melvono.mvod/2130837591"), plus.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("share_image", detail.getResources().getResourceEntryName(2130837591));
	}

	@Test
	public void sharingToAnAppNotInstalledOffersItsStorePage() {
		MovieDetailActivity detail = detail("201", "Nắng sớm", "Morning Sun", 2);
		AppHarness.waitFor(() -> find(root(detail), VideoDetailView.class) != null);
		detail.findViewById(R.id.shareTwitter).performClick();
		// Twitter is not registered in this test, so no share Intent starts. OK in the dialog then
		// starts a VIEW Intent for the market page.
		assertNull(AppHarness.nextStarted(detail));
		assertTrue(AppHarness.dialogTexts().contains("Hãy tải ứng dụng để có thể chia sẻ!"));
		AppHarness.tapDialog("OK");
		Intent store = AppHarness.nextStarted(detail);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.twitter.android"), store.getData());
	}

	/**
	 * Builds the extras from id, name, translated name and type, with the other four arguments
	 * null, and starts the screen through follow's class check.
	 */
	private MovieDetailActivity detail(String id, String name, String nameTrans, int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
				.putExtras(DataUtils.prepareMovieDetailBudle(id, name, nameTrans, null, null, null, null, type));
		return follow(intent, MovieDetailActivity.class);
	}

	/** Taps the banner's play button and waits until the player has handed a URL to its VideoView. */
	private PlayerActivity play(MovieDetailActivity detail) {
		detail.findViewById(R.id.imgPlay).performClick();
		PlayerActivity player = follow(AppHarness.nextStarted(detail), PlayerActivity.class);
		assertTrue(AppHarness.waitFor(() -> shadowOf(player.videoPlayer).getVideoURIString() != null));
		return player;
	}

	private PlayerActivity player(Bundle data) {
		return follow(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtras(data), PlayerActivity.class);
	}

	private <T extends Activity> T follow(Intent intent, Class<T> expected) {
		// A null Intent means nothing was started, so the test fails here rather than inside
		// buildActivity.
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Registers an app whose activity takes the share Intent. */
	private static void install(String pkg) throws Exception {
		// The registered activity takes ACTION_SEND in the default category for any MIME type, so
		// a share Intent aimed at pkg resolves. The activity is added first, and the filter is
		// then attached to it.
		ComponentName activity = new ComponentName(pkg, pkg + ".ShareActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("*/*");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
	}
}
