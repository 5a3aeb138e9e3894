/*
 * Drives the detail screens under Robolectric: each test starts MainActivity or
 * MovieDetailActivity through local helpers, taps tabs, rows and buttons by their visible text,
 * and uses waitFor before asserting on views, dialogs, toasts and FavouriteModel. openFrom follows
 * a home-row click to the Intent it starts and launches that activity itself, while detail opens a
 * screen straight from a prepared bundle. Both go through start, which records each controller in
 * started for tearDown. toggleStar and post wait for the confirmation dialog and dismiss it, so a
 * test's next step runs only after each reply.
 */
package net.melvono.mvod;

import static net.melvono.mvod.AppHarness.find;
import static net.melvono.mvod.AppHarness.root;
import static net.melvono.mvod.AppHarness.signIn;
import static net.melvono.mvod.AppHarness.dialogTexts;
import static net.melvono.mvod.AppHarness.adapter;
import static net.melvono.mvod.AppHarness.assertDetail;
import static net.melvono.mvod.AppHarness.findText;
import static net.melvono.mvod.AppHarness.nextStarted;
import static net.melvono.mvod.AppHarness.rowOf;
import static net.melvono.mvod.AppHarness.tap;
import static net.melvono.mvod.AppHarness.tapDialog;
import static net.melvono.mvod.AppHarness.texts;
import static net.melvono.mvod.AppHarness.tapPlay;
import static net.melvono.mvod.AppHarness.tapRow;
import static net.melvono.mvod.AppHarness.title;
import static net.melvono.mvod.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import net.melvono.mvod.beans.ActorBean;
import net.melvono.mvod.beans.CommentBean;
import net.melvono.mvod.constants.AppConstant;
import net.melvono.mvod.customviews.AllRelatedView;
import net.melvono.mvod.customviews.EpisodeView;
import net.melvono.mvod.customviews.MovieCommentView;
import net.melvono.mvod.customviews.MovieDetailView;
import net.melvono.mvod.customviews.TVEpisodeView;
import net.melvono.mvod.customviews.VideoDetailView;
import net.melvono.mvod.model.FavouriteModel;
import net.melvono.mvod.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 5: detail screens, related items in place, comments, watch-later and its list. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/**
	 * ADDED is the dialog text toggleStar waits for when the star adds an item. END is the toast
	 * the comment list raises when a load brings nothing more, both for the empty TV comments and
	 * after the last comment page.
	 */
	private static final String ADDED = "Đã thêm vào danh sách xem sau", END = "Đã hết dữ liệu";

	/**
	 * Holds the controllers of the activities this test built, in start order. tearDown walks the
	 * list, and recreatedDetailKeepsTheItemItShows recreates element 0.
	 */
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		// The return value is not needed here. Each test relies only on this call having been made
		// before its first activity starts.
		AppHarness.server();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : started) {
			// Pause, stop and destroy undo setup's create, start and resume in reverse order, so
			// each activity this test started ends destroyed.
			c.pause().stop().destroy();
		}
	}

	// Job 1: a single film shows its info and related films, a series its episodes; both comments.
	@Test
	public void filmDetailShowsInfoRelatedOrEpisodesAndComments() {
		MainActivity main = openMain();
		MovieDetailActivity film = openFrom(main, "Phim mới", "Biệt đội săn mồi");
		assertEquals("Biệt đội săn mồi", title(film));
		// movieDetailData holds the parsed film behind the info view. The actor and director
		// checks read it directly rather than the screen's text.
		MovieDetailView info = find(root(film), MovieDetailView.class);
		assertTrue(texts(info).containsAll(List.of("The Hunters", "Phim lẻ", "1520", "7.2")));
		assertEquals(4, ((RatingBar) info.findViewById(R.id.ratingBar)).getRating(), 0);
		List<String> actors = new ArrayList<String>();
		for (ActorBean actor : info.movieDetailData.actor) {
			actors.add(actor.name_actor);
		}
		assertEquals(List.of("Lê Hoàng Nam", "Phạm Thu Trang"), actors);
		assertEquals(1, info.movieDetailData.director.size());

		// The related tab loads AllRelatedView asynchronously, so the test waits for it. The info
		// view is only hidden, not removed: the same reference becomes visible again when the info
		// tab is tapped.
		tap(root(film), "Liên quan");
		assertTrue(waitFor(() -> find(root(film), AllRelatedView.class) != null));
		assertEquals(View.GONE, info.getVisibility());
		assertNotNull(findText(find(root(film), AllRelatedView.class), "Người vận chuyển"));
		tap(root(film), "Bình luận");
		assertTrue(waitFor(() -> findText(root(film), "Phim hay, đáng xem!") != null));
		tap(root(film), "Thông tin");
		assertEquals(View.VISIBLE, info.getVisibility());

		// The same MainActivity opens a second detail screen. A series gets the episodes tab, and
		// its EpisodeView adapter must hold 16 entries, the count shown in the info view.
		MovieDetailActivity series = openFrom(main, "Phim mới", "Bác sĩ thiên tài");
		assertTrue(texts(find(root(series), MovieDetailView.class)).containsAll(List.of("Phim bộ", "16")));
		tap(root(series), "Tập");
		EpisodeView episodes = find(root(series), EpisodeView.class);
		assertEquals(View.VISIBLE, episodes.getVisibility());
		assertEquals(16, episodes.getAdapter().getCount());
	}

	// Job 2: a clip shows its name and lyrics, then related clips and comments.
	@Test
	public void clipDetailShowsLyricsRelatedAndComments() {
		// Only the opening of the lyrics is checked, with startsWith. The actual text is passed as
		// the failure message.
		MovieDetailActivity clip = openFrom(openMain(), "Video clip hay", "Nắng sớm");
		VideoDetailView info = find(root(clip), VideoDetailView.class);
		String lyrics = ((TextView) info.findViewById(R.id.txtLyrics)).getText().toString();
		assertTrue(lyrics, lyrics.startsWith("Nắng sớm - Minh Anh\nNắng sớm rơi trên hiên nhà"));
		tap(root(clip), "Liên quan");
		assertTrue(waitFor(() -> findText(root(clip), "Phố đêm") != null));
		tap(root(clip), "Bình luận");
		assertTrue(waitFor(() -> findText(root(clip), "Bài hát nghe rất thư giãn.") != null));
	}

	// Job 3: a TV show lists its episodes, then related shows and (empty) comments.
	@Test
	public void tvDetailShowsEpisodesRelatedAndComments() {
		MovieDetailActivity tv = openFrom(openMain(), "TV Show", "Thử thách cuối tuần");
		// The TV episode list appears only after a wait, so TVEpisodeView is awaited before the
		// episode count label and the first two episode titles are checked.
		assertTrue(waitFor(() -> find(root(tv), TVEpisodeView.class) != null));
		assertTrue(texts(root(tv)).containsAll(List.of("3 tập", "Thử thách cuối tuần - Tập 1", "Thử thách cuối tuần - Tập 2")));
		tap(root(tv), "Liên quan");
		assertTrue(waitFor(() -> findText(root(tv), "Bếp nhà vui vẻ") != null));
		// Related hides the episode view rather than removing it, so the same view is still found
		// and must be GONE.
		assertEquals(View.GONE, find(root(tv), TVEpisodeView.class).getVisibility());
		// The toast history is cleared first, so the END check can pass only on a toast raised by
		// this comment load.
		ShadowToast.reset();
		tap(root(tv), "Bình luận");
		assertTrue(waitFor(() -> END.equals(ShadowToast.getTextOfLatestToast())));
		// With no comments the view must still be shown, even though the only sign of the load is
		// the END toast.
		assertEquals(View.VISIBLE, find(root(tv), MovieCommentView.class).getVisibility());
	}

	// Job 4: a related film opens in place; the star and play then act on it, not on the first film.
	@Test
	public void relatedFilmOpensInPlaceAndTheScreenActsOnIt() {
		signIn();
		MovieDetailActivity detail = openFrom(openMain(), "Phim hot", "Truy sát");
		ImageView star = (ImageView) detail.findViewById(R.id.img_favourite);
		// The star is set on the first film here. After the related film opens, the star must show
		// that film's own state rather than this one's.
		toggleStar(detail, ADDED);
		tap(root(detail), "Liên quan");
		assertTrue(waitFor(() -> find(root(detail), AllRelatedView.class) != null));
		ListView related = (ListView) find(root(detail), AllRelatedView.class).findViewById(R.id.film_list);
		// Tapping a related row changes the content inside the same activity. The title and the
		// info view must switch to the related film.
		tapRow(related, "Người vận chuyển");
		assertTrue(waitFor(() -> find(root(detail), MovieDetailView.class) != null));
		assertEquals("Người vận chuyển", title(detail));
		assertTrue(texts(find(root(detail), MovieDetailView.class)).contains("The Courier"));
		// Tab 0 is selected again without its callback fetching the film a second time.
		AppHarness.settle(300);
		// Exactly one child in the content container means the info view was attached once. The
		// selected info tab shows the tab bar followed the switch.
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.content)).getChildCount());
		assertTrue(findText(root(detail), "Thông tin").isSelected());
		// icon_favourite_full is the not-added state, so the star was reset for the related film
		// even though the first film was added above.
		assertEquals(R.drawable.icon_favourite_full, shadowOf(star.getDrawable()).getCreatedFromResId());

		toggleStar(detail, ADDED);
		// The saved item is id 102, type 1: the related film, not the one first opened.
		assertTrue(FavouriteModel.isFavourited("102", 1));
		assertEquals(R.drawable.icon_favourited_full, shadowOf(star.getDrawable()).getCreatedFromResId());
		detail.findViewById(R.id.imgPlay).performClick();
		// Play must start the next activity with the related film's id in BUNDLE_ID.
		assertEquals("102", nextStarted(detail).getStringExtra(AppConstant.BUNDLE_ID));
	}

	// Job 5: the comment list shows a page and asks for the next one when scrolled to its end.
	@Test
	public void commentsArePagedAsTheListIsScrolled() {
		signIn();
		// A separate screen for id 105 is opened directly only to post five comments, numbered 1
		// to 5, before the screen under test loads them.
		MovieDetailActivity setup = detail("105", "Cảnh sát đặc nhiệm", 1);
		tap(root(setup), "Bình luận");
		for (int i = 1; i <= 5; i++) {
			post(setup, "Bình luận số " + i);
		}
		// This screen is opened fresh from the home row, so its comment list is loaded after all
		// five posts exist.
		MovieDetailActivity detail = openFrom(openMain(), "Phim mới", "Cảnh sát đặc nhiệm");
		ShadowToast.reset();
		tap(root(detail), "Bình luận");
		ListView list = (ListView) find(root(detail), MovieCommentView.class).findViewById(R.id.listComment);
		// The first page holds 4 of the 5 comments, newest first, so comment 5 is at the top.
		assertTrue(waitFor(() -> adapter(list) != null && adapter(list).getCount() == 4));
		assertEquals("Bình luận số 5", ((TextView) list.getChildAt(0).findViewById(R.id.txtComment)).getText());
		// The selection is reapplied on every poll until the END toast for the next page appears.
		assertTrue(waitFor(() -> {
			// The footer after the last comment cannot be selected: the last comment is.
			list.setSelection(list.getCount() - 2);
			return END.equals(ShadowToast.getTextOfLatestToast());
		}));
		// After the next page the adapter holds all 5 comments, with the oldest, comment 1, last
		// at position 4.
		assertEquals(5, adapter(list).getCount());
		assertEquals("Bình luận số 1", ((CommentBean) adapter(list).getItem(4)).content);
	}

	// Job 6: the first comment on an item, then another: each shows at the top of its own list.
	@Test
	public void postedCommentsShowAtTheTopOfTheirOwnList() {
		signIn();
		MovieDetailActivity detail = openFrom(openMain(), "Phim hot", "Kiếm hiệp giang hồ");
		// The tab is opened and the looper settled before posting, so the empty list has loaded
		// first.
		tap(root(detail), "Bình luận");
		AppHarness.settle(300);
		post(detail, "Bình luận đầu tiên");
		ListView list = (ListView) find(root(detail), MovieCommentView.class).findViewById(R.id.listComment);
		assertTrue(waitFor(() -> findText(list, "Bình luận đầu tiên") != null));
		// The spaces around the text are sent on purpose. The top row must show the trimmed text
		// and the posting user's name.
		post(detail, "  Bình luận thứ hai ");
		// A count of 2 means the first comment stays in the list below the new one.
		assertTrue(waitFor(() -> adapter(list).getCount() == 2));
		assertEquals("Bình luận thứ hai", ((TextView) list.getChildAt(0).findViewById(R.id.txtComment)).getText());
		assertEquals("Người dùng Demo", ((TextView) list.getChildAt(0).findViewById(R.id.txtUserName)).getText());
	}

	// Harmless mistakes: sending while signed out prompts for sign-in; a blank comment is refused.
	@Test
	public void commentSignedOutPromptsLoginAndBlankCommentIsRefused() {
		// Opened without calling signIn first, so pressing send meets a signed-out user.
		MovieDetailActivity detail = detail("203", "Mưa chiều", 2);
		tap(root(detail), "Bình luận");
		AppHarness.settle(300);
		tap(root(detail), "Gửi");
		assertTrue(dialogTexts().contains("Bạn cần đăng nhập để sử dụng chức năng này."));
		// Confirming the dialog is what starts LoginActivity, checked by the component class name
		// of the next Intent.
		tapDialog("OK");
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		// After signIn the same screen is reused. A comment of only spaces must bring a prompt
		// rather than be sent.
		signIn();
		((EditText) detail.findViewById(R.id.editComment)).setText("   ");
		tap(root(detail), "Gửi");
		assertTrue(dialogTexts().contains("Mời bạn nhập nội dung comment!"));
		tapDialog("OK");
		// Once OK is tapped and the looper settles, no dialog may remain, so the blank comment
		// opened no second dialog.
		AppHarness.settle(300);
		assertNull(dialogTexts());
	}

	// A detail screen that the system recreates keeps one detail, of the item opened in place.
	@Test
	public void recreatedDetailKeepsTheItemItShows() {
		MovieDetailActivity first = detail("103", "Truy sát", 1);
		tap(root(first), "Liên quan");
		assertTrue(waitFor(() -> find(root(first), AllRelatedView.class) != null));
		tapRow((ListView) find(root(first), AllRelatedView.class).findViewById(R.id.film_list), "Người vận chuyển");
		assertTrue(waitFor(() -> find(root(first), MovieDetailView.class) != null));
		// started.get(0) is the controller of the screen opened by detail, the only activity in
		// this test. recreate builds a new instance from its saved state, and loaded waits for
		// that instance's content.
		MovieDetailActivity detail = loaded((MovieDetailActivity) started.get(0).recreate().get());
		assertEquals("Người vận chuyển", title(detail));
		assertTrue(waitFor(() -> findText(root(detail), "The Courier") != null));
		// Exactly one non-null fragment must exist after recreation, so no second detail was added
		// for the film opened first.
		assertEquals(1, detail.getSupportFragmentManager().getFragments().stream().filter(f -> f != null).count());
	}

	// Job 7: the star adds and removes the item, on the server and locally, and shows it on opening.
	@Test
	public void starTogglesWatchLaterAndShowsItsState() {
		signIn();
		MovieDetailActivity detail = openFrom(openMain(), "Video clip hay", "Phố đêm");
		toggleStar(detail, ADDED);
		// Besides the server's message, the local record for id 202, type 2, must carry the clip's
		// name.
		assertEquals("Phố đêm", FavouriteModel.fetchOneFavourites("202", 2).name);
		// A second screen for the same clip must show the added icon as soon as it opens, before
		// anything is tapped.
		MovieDetailActivity again = openFrom(openMain(), "Video clip hay", "Phố đêm");
		ImageView star = (ImageView) again.findViewById(R.id.img_favourite);
		assertEquals(R.drawable.icon_favourited_full, shadowOf(star.getDrawable()).getCreatedFromResId());
		toggleStar(again, "Đã xóa khỏi danh sách xem sau");
		assertFalse(FavouriteModel.isFavourited("202", 2));
		assertEquals(R.drawable.icon_favourite_full, shadowOf(star.getDrawable()).getCreatedFromResId());
	}

	// Job 8: the watch-later list in three segments, with the local favourites, opens what is tapped.
	@Test
	public void watchLaterListShowsThreeSegmentsAndOpensTheTappedItem() {
		signIn();
		// One item of each type (1, 3 and 2) is added directly, so each segment of the list has a
		// known entry.
		toggleStar(detail("107", "Chú mèo phiêu lưu", 1), ADDED);
		toggleStar(detail("303", "Giai điệu quê hương", 3), ADDED);
		toggleStar(detail("206", "Tiểu phẩm: Đi chợ Tết", 2), ADDED);
		MainActivity main = openMain();
		// The side menu is opened first. Its Xem sau item then puts FavouriteFragment into the
		// container.
		main.findViewById(R.id.img_menu).performClick();
		tap(main.findViewById(R.id.left_menu), "Xem sau");
		FavouriteFragment fragment = (FavouriteFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		ListView list = (ListView) fragment.getView().findViewById(R.id.listFavourite);
		// Both the list row and the fragment's currentFavourites must be ready. local reads the
		// ids the fragment was handed.
		assertTrue(waitFor(() -> findText(list, "Chú mèo phiêu lưu") != null && local(fragment).contains("107")));
		tapRow(list, "Chú mèo phiêu lưu");
		// assertDetail checks main because the Intent is started from MainActivity.
		assertDetail(main, "107", 1);

		tap(fragment.getView(), "TV Show");
		assertTrue(waitFor(() -> findText(list, "Giai điệu quê hương") != null));
		// In the TV Show segment the local list must be exactly 303, so it is replaced, not
		// merged, when the segment changes.
		assertTrue(waitFor(() -> local(fragment).equals(List.of("303"))));
		// A row tap outside the play icon opens nothing, not an item of the film segment.
		tapRow(list, "Giai điệu quê hương");
		assertNull(nextStarted(main));
		// Only the play icon opens a TV item.
		tapPlay(list, "Giai điệu quê hương");
		assertDetail(main, "303", 3);

		tap(fragment.getView(), "Video");
		assertTrue(waitFor(() -> findText(list, "Tiểu phẩm: Đi chợ Tết") != null));
		tapPlay(list, "Tiểu phẩm: Đi chợ Tết");
		assertDetail(main, "206", 2);
	}

	/**
	 * Starts MainActivity and waits until the TV Show row title appears, which the tests take as
	 * the sign that the home rows are present.
	 */
	private MainActivity openMain() {
		MainActivity main = start(MainActivity.class, null);
		assertTrue(waitFor(() -> findText(main.findViewById(R.id.scroll_content), "TV Show") != null));
		return main;
	}

	/** Taps an item of a home row and follows the start of its detail screen, loaded. */
	private MovieDetailActivity openFrom(MainActivity main, String rowTitle, String name) {
		// The item is searched for only within the row that rowOf returns for the title text, so
		// the same name in another row is not picked.
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.scroll_content);
		View item = findText(rowOf(rows, findText(rows, rowTitle)), name);
		// The text view itself may have no click listener, so the loop climbs parents until one
		// does.
		while (!item.hasOnClickListeners()) {
			item = (View) item.getParent();
		}
		item.performClick();
		// The click only records an Intent. It is read back here and started by hand with start.
		Intent intent = nextStarted(main);
		assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
		return loaded(start(MovieDetailActivity.class, intent));
	}

	/** Opens a detail screen directly, to set up what a test needs. */
	private MovieDetailActivity detail(String id, String name, int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
				.putExtras(DataUtils.prepareMovieDetailBudle(id, name, null, null, null, null, null, type));
		return loaded(start(MovieDetailActivity.class, intent));
	}

	private static MovieDetailActivity loaded(MovieDetailActivity detail) {
		// A child in R.id.content is the sign that the detail screen has placed its first view.
		// Callers wait for it before tapping tabs.
		assertTrue(waitFor(() -> ((ViewGroup) detail.findViewById(R.id.content)).getChildCount() > 0));
		return detail;
	}

	/** Taps the star and confirms the server's message. */
	private static void toggleStar(MovieDetailActivity detail, String message) {
		detail.findViewById(R.id.img_favourite).performClick();
		// dialogTexts is null while no dialog is shown, which is why it is checked for null before
		// contains.
		assertTrue(waitFor(() -> dialogTexts() != null && dialogTexts().contains(message)));
		tapDialog("OK");
	}

	/** Writes a comment, sends it and confirms the server's message, which reloads the list. */
	private static void post(MovieDetailActivity detail, String text) {
		((EditText) detail.findViewById(R.id.editComment)).setText(text);
		tap(root(detail), "Gửi");
		assertTrue(waitFor(() -> dialogTexts() != null && dialogTexts().contains("Gửi bình luận thành công")));
		tapDialog("OK");
		// The settle after OK gives the list reload that follows the confirmation time to finish
		// before the next post or assertion.
		AppHarness.settle(300);
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives create, start and resume. The controller is kept so tearDown can end the
		// activity.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** The ids of the local favourites the list screen was handed. */
	private static List<String> local(FavouriteFragment fragment) {
		List<String> ids = new ArrayList<String>();
		// currentFavourites is still null before the fragment gets its data. An empty list is
		// returned then, which keeps waitFor polling.
		if (fragment.currentFavourites != null) {
			fragment.currentFavourites.forEach(f -> ids.add(f.id));
		}
		return ids;
	}
}
