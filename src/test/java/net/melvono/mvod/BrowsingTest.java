/*
 * Exercises the main screen and its browsing paths with Robolectric against the local ApiServer:
 * splash configuration, the category menu trees, home with its banner and rows, the paged category
 * lists, the "see all" screen and the back prompt. Activities opened through start have their
 * controllers recorded in started, and tearDown pauses, stops and destroys each one after the
 * test. Helpers wait for loaded content before acting. openMain waits for the menu categories and
 * home rows, and failNextPage with scrollToEnd drives paging until the end-of-list toast shows.
 * Time-based behaviour is checked by advancing the main looper's clock with idleFor rather than by
 * sleeping.
 */
package net.melvono.mvod;

import static net.melvono.mvod.AppHarness.adapter;
import static net.melvono.mvod.AppHarness.assertDetail;
import static net.melvono.mvod.AppHarness.findText;
import static net.melvono.mvod.AppHarness.nextStarted;
import static net.melvono.mvod.AppHarness.rowOf;
import static net.melvono.mvod.AppHarness.tapPlay;
import static net.melvono.mvod.AppHarness.tapRow;
import static net.melvono.mvod.AppHarness.title;
import static net.melvono.mvod.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sromku.simple.fb.SimpleFacebook;

import de.greenrobot.event.EventBus;

import net.melvono.mvod.adapters.HomeClipPagerAdapter;
import net.melvono.mvod.adapters.HomePagerAdapter;
import net.melvono.mvod.adapters.SpecialCategoryList2ItemAdapter;
import net.melvono.mvod.adapters.SpecialCategoryListAdapter;
import net.melvono.mvod.beans.CategoryBean;
import net.melvono.mvod.beans.HomeDataBean;
import net.melvono.mvod.beans.ImagesLinkBean;
import net.melvono.mvod.beans.UpdateMainUIBean;
import net.melvono.mvod.customviews.ExpandableLayout;
import net.melvono.mvod.utils.CategoryUtils;
import net.melvono.mvod.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 4: the main screen, its menu, home, the category lists and the "see all" screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
	/**
	 * The toast text of UIUtils.showEndOfListMessage. The paging tests take it as the sign that
	 * the last page has been reached.
	 */
	private static final String END_OF_LIST = "Đã hết dữ liệu";
	/**
	 * Controllers in the order their screens were opened. Tests index into the list (get(0) is the
	 * first screen) to pause, resume or recreate a screen, and tearDown closes all of them.
	 */
	private final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();

	@Before
	public void setUp() throws Exception {
		// Resets requests to the working URL, so a test that called failRequests(true) does not
		// affect the next one.
		AppHarness.server();
	}

	@After
	public void tearDown() {
		for (ActivityController<? extends Activity> controller : started) {
			controller.pause().stop().destroy();
		}
	}

	// Job 1: the splash configures Facebook (crash reporting has nothing to observe).
	@Test
	public void splashConfiguresFacebookSignIn() {
		// Clears any configuration left by earlier tests, so only the splash can have set it.
		SimpleFacebook.setConfiguration(null);
		Activity splash = start(SplashActivity.class, null);
		String[] token = new String[1];
		SimpleFacebook.getInstance(splash).login(new SimpleFacebook.OnLoginListener() {
			@Override
			public void onLogin(String accessToken) {
				token[0] = accessToken;
			}

			@Override
			public void onFail(String reason) {
				token[0] = reason;
			}
		});
		// The token must begin with "fb-" plus the app id from resources, which ties it to the
		// splash's configuration. A failure reason lands in the same slot and becomes the
		// assertion message.
		assertTrue(token[0], token[0].startsWith("fb-" + splash.getString(R.string.fb_appid)));
	}

	// Job 2: groups open one at a time in each tree; a leaf shows its list, then the menu closes.
	@Test
	public void menuTreeOpensGroupsAndLeafShowsItsList() {
		MainActivity main = openMain();
		View menu = openMenu(main);
		press(menu, "Phim");
		// findText only sees visible views, so a null here means the entry's group is closed.
		assertNull(findText(menu, "Hành động"));
		press(menu, "Phim lẻ");
		assertNotNull(findText(menu, "Hành động"));
		// Opening Phim bộ closes Phim lẻ, the open group in the same tree.
		press(menu, "Phim bộ");
		assertNull(findText(menu, "Hành động"));
		assertNotNull(findText(menu, "Phim bộ Hàn Quốc"));
		press(menu, "Video");
		press(menu, "Ca nhạc");
		assertNotNull(findText(menu, "Nhạc trẻ"));

		// This entry is found after the Video groups were opened, so opening them left the film
		// tree's open group alone.
		press(menu, "Phim bộ Hàn Quốc");
		assertTrue(current(main) instanceof MovieFragment);
		assertEquals("Phim bộ Hàn Quốc", title(main));
		// The menu is still visible right after the leaf tap. It is gone only once 300 ms of
		// looper time has passed.
		assertEquals(View.VISIBLE, menu.getVisibility());
		idleFor(300);
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void fixedMenuEntriesAndSearch() {
		MainActivity main = openMain();
		// openMenu clicks the menu button only when the menu is hidden, so each entry tap reopens
		// the menu that the previous entry closed.
		press(openMenu(main), "Xem sau");
		assertTrue(current(main) instanceof FavouriteFragment);
		press(openMenu(main), "Trang chủ");
		assertTrue(current(main) instanceof HomeFragment);
		// Returning home brings back the app title.
		assertEquals("MVOD", title(main));
		main.findViewById(R.id.img_search).performClick();
		assertStarted(main, SearchActivity.class);
	}

	// The title and loading follow the bus only while the main screen is in front.
	@Test
	public void titleAndLoadingFollowUpdatesWhileInFront() {
		MainActivity main = openMain();
		View loading = main.findViewById(R.id.loading_layout);
		assertEquals(View.GONE, loading.getVisibility());
		// Posts straight to the default EventBus. A loading flag shows the loading layout, and a
		// title sets the title and hides the loading again.
		EventBus.getDefault().post(new UpdateMainUIBean(true));
		assertEquals(View.VISIBLE, loading.getVisibility());
		EventBus.getDefault().post(new UpdateMainUIBean("Phim lẻ"));
		assertEquals("Phim lẻ", title(main));
		assertEquals(View.GONE, loading.getVisibility());
		started.get(0).pause();
		// Posted while the screen is paused. It must not be applied, not even after resume, so the
		// earlier title stays.
		EventBus.getDefault().post(new UpdateMainUIBean("Khác"));
		started.get(0).resume();
		assertEquals("Phim lẻ", title(main));
	}

	// Harmless mistake: an empty category list leaves its tree without entries or toggle.
	@Test
	public void emptyCategoryListAddsNothing() {
		MainActivity main = start(MainActivity.class, null);
		LinearLayout toggle = new LinearLayout(main);
		ExpandableLayout content = new ExpandableLayout(main);
		// With no categories, no click listener is set on the toggle and no child views are added.
		new CategoryUtils(main).setupCategoryView(toggle, content, new ArrayList<CategoryBean>(), 3);
		assertFalse(toggle.hasOnClickListeners());
		assertEquals(0, content.getChildCount());
	}

	// A group inside an open group opens there, and the outer group stays open.
	@Test
	public void nestedGroupOpensInsideItsOpenGroup() {
		MainActivity main = start(MainActivity.class, null);
		CategoryBean group = new CategoryBean("Nhóm", 7), inner = new CategoryBean("Nhóm con", 71);
		inner.setListChildCategories(List.of(new CategoryBean("Mục", 711)));
		group.setListChildCategories(List.of(inner));
		ExpandableLayout content = new ExpandableLayout(main);
		// Attached to the activity under the film content area's id before setup runs, as the
		// content would be inside the real layout.
		content.setId(R.id.layout_film_content);
		main.addContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		new CategoryUtils(main).setupCategoryView(new LinearLayout(main), content, List.of(group), 1);
		content.findViewById(7).performClick();
		idleFor(0);
		content.findViewById(71).performClick();
		idleFor(0);
		// Both views must be visible after the two clicks, each with a zero-time idle after it for
		// posted work.
		assertEquals(View.VISIBLE, content.findViewById(7000).getVisibility());
		assertEquals(View.VISIBLE, content.findViewById(71000).getVisibility());
	}

	// Job 3: banner and one row per home category; taps open the detail of the item's type.
	@Test
	public void homeShowsBannerAndRowsThatOpenDetails() {
		MainActivity main = openMain();
		ViewPager banner = (ViewPager) main.findViewById(R.id.banner_pager);
		// Three banner pages. Film and clip rows each have their own pager adapter type.
		assertEquals(3, banner.getAdapter().getCount());
		assertTrue(((ViewPager) row(main, "Phim mới").findViewById(R.id.slidePager)).getAdapter() instanceof HomePagerAdapter);
		assertTrue(((ViewPager) row(main, "Video clip hay").findViewById(R.id.slidePager)).getAdapter() instanceof HomeClipPagerAdapter);
		assertNotNull(row(main, "TV Show"));
		press(banner, "Bác sĩ thiên tài");
		// Each tap is checked through the detail intent's id and type: 1 for the film, 2 for the
		// clip, 3 for the TV show.
		assertDetail(main, "108", 1);
		press(row(main, "Video clip hay"), "Nắng sớm");
		assertDetail(main, "201", 2);
		press(row(main, "TV Show"), "Bếp nhà vui vẻ");
		assertDetail(main, "302", 3);
	}

	// A failed home request hides the loading.
	@Test
	public void failedHomeRequestHidesLoading() {
		// Every request, the home one included, goes to an unserved path. The loading layout must
		// still end up hidden.
		AppHarness.failRequests(true);
		MainActivity main = start(MainActivity.class, null);
		assertTrue(waitFor(() -> main.findViewById(R.id.loading_layout).getVisibility() == View.GONE));
	}

	// A home film with a banner but no poster path shows the placeholder poster.
	@Test
	public void homeFilmWithoutPosterShowsPlaceholder() {
		MainActivity main = start(MainActivity.class, null);
		HomeDataBean film = new HomeDataBean();
		film.banner = "img/banner/1.png";
		film.setLogo_thumb(new ImagesLinkBean());
		film.getLogo_thumb().setIphone("");
		// The page is built by calling instantiateItem on a fresh ViewPager, without showing the
		// adapter anywhere.
		View page = (View) new HomePagerAdapter(main, List.of(film)).instantiateItem(new ViewPager(main), 0);
		assertPlaceholder((ImageView) page.findViewById(R.id.imgPoster), R.drawable.place_holder_potrait);
	}

	@Test
	public void bannerScrollsByItselfOnlyWhileResumed() {
		MainActivity main = openMain();
		ViewPager banner = (ViewPager) main.findViewById(R.id.banner_pager);
		// Advancing 5 s of looper time moves the banner one page. During the 10 s while paused it
		// does not move, and after resume another 5 s brings the third page.
		assertEquals(0, banner.getCurrentItem());
		idleFor(5000);
		assertEquals(1, banner.getCurrentItem());
		started.get(0).pause();
		idleFor(10000);
		assertEquals(1, banner.getCurrentItem());
		started.get(0).resume();
		idleFor(5000);
		assertEquals(2, banner.getCurrentItem());
	}

	// Job 4: "see all" of a film row is a paged list that ends with the end-of-list message.
	@Test
	public void seeAllFilmsIsPagedToTheEnd() {
		MainActivity main = openMain();
		press(row(main, "Phim mới"), "Xem tất cả");
		SpecialCategoryActivity screen = follow(main, SpecialCategoryActivity.class);
		assertEquals("Phim mới", title(screen));
		ListView list = (ListView) screen.findViewById(R.id.film_list);
		// The second page fails once. scrollToEnd then asks for it again and pages on to the end.
		failNextPage(list);
		scrollToEnd(list);
		assertTrue(adapter(list) instanceof SpecialCategoryListAdapter);
		// Six items in all, after the first page of four that failNextPage waited for.
		assertEquals(6, adapter(list).getCount());
		tapRow(list, "Mùa thu Hà Nội");
		assertDetail(screen, "106", 1);
		screen.findViewById(R.id.img_search).performClick();
		assertStarted(screen, SearchActivity.class);
		// The back button finishes the see-all screen.
		screen.findViewById(R.id.img_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void seeAllClipsShowsTwoPerRowAndTvRowShowsTvList() {
		MainActivity main = openMain();
		press(row(main, "Video clip hay"), "Xem tất cả");
		SpecialCategoryActivity clips = follow(main, SpecialCategoryActivity.class);
		ListView list = (ListView) clips.findViewById(R.id.film_list);
		// The list is filled after the screen appears, so the test waits for the two-per-row
		// adapter.
		assertTrue(waitFor(() -> adapter(list) instanceof SpecialCategoryList2ItemAdapter));
		assertEquals(2, adapter(list).getCount());
		tapPlay(list, "Tiểu phẩm: Ông bố bận rộn");
		assertDetail(clips, "205", 2);

		// The main screen is still the source of the intent: its TV row's "see all" starts a
		// second SpecialCategoryActivity, which hosts a TVFragment.
		press(row(main, "TV Show"), "Xem tất cả");
		SpecialCategoryActivity tv = follow(main, SpecialCategoryActivity.class);
		assertTrue(tv.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TVFragment);
		assertEquals("TV Show", title(tv));
		ListView tvList = (ListView) tv.findViewById(R.id.tv_list);
		assertTrue(waitFor(() -> findText(tvList, "Giai điệu quê hương") != null));
		tapPlay(tvList, "Giai điệu quê hương");
		assertDetail(tv, "303", 3);
	}

	// Job 5 and the harmless empty page: films load page by page until a page comes back empty;
	// another film category is given to the list already shown.
	@Test
	public void filmCategoryIsPagedAndTakesAnotherCategoryInPlace() {
		MainActivity main = openMain();
		View menu = openMenu(main);
		// press taps each text in turn, opening the two groups and then the leaf.
		press(menu, "Phim", "Phim lẻ", "Hành động");
		ListView list = (ListView) main.findViewById(R.id.film_list);
		failNextPage(list);
		scrollToEnd(list);
		assertEquals(5, adapter(list).getCount());
		assertEquals("Hành động", title(main));
		tapRow(list, "Truy sát");
		assertDetail(main, "103", 1);

		Fragment shown = current(main);
		// Another film category keeps the same fragment instance and list view. The list then
		// holds only that category's single film.
		press(openMenu(main), "Tình cảm");
		assertEquals(View.GONE, menu.getVisibility());
		assertSame(shown, current(main));
		assertEquals("Tình cảm", title(main));
		assertTrue(waitFor(() -> adapter(list).getCount() == 1 && findText(list, "Mùa thu Hà Nội") != null));
	}

	// A screen that the system recreates keeps its category list, or its one "see all" list.
	@Test
	public void recreatedScreensKeepTheirList() {
		MainActivity first = openMain();
		View menu = openMenu(first);
		press(menu, "Phim", "Phim lẻ", "Hành động");
		assertTrue(waitFor(() -> findText(first.findViewById(R.id.film_list), "Truy sát") != null));
		// recreate() destroys and rebuilds the activity as after a configuration change. The new
		// instance must come back with the same fragment, title and list.
		MainActivity main = (MainActivity) started.get(0).recreate().get();
		assertTrue(current(main) instanceof MovieFragment);
		assertEquals("Hành động", title(main));
		ListView films = (ListView) main.findViewById(R.id.film_list);
		assertTrue(waitFor(() -> findText(films, "Truy sát") != null));

		// A second main screen for the clip case. Its controller is started.get(1).
		MainActivity second = openMain();
		menu = openMenu(second);
		press(menu, "Video", "Ca nhạc", "Nhạc trẻ");
		assertTrue(waitFor(() -> findText(second.findViewById(R.id.video_list), "Mưa chiều") != null));
		main = (MainActivity) started.get(1).recreate().get();
		assertTrue(current(main) instanceof VideoFragment);
		assertEquals("Nhạc trẻ", title(main));
		ListView clips = (ListView) main.findViewById(R.id.video_list);
		assertTrue(waitFor(() -> findText(clips, "Mưa chiều") != null));

		SpecialCategoryActivity seeAll = start(SpecialCategoryActivity.class,
				new Intent().putExtras(DataUtils.prepareSpecialCategoryBundle(1, 1, "Phim mới")));
		assertTrue(waitFor(() -> ((ListView) seeAll.findViewById(R.id.film_list)).getAdapter() != null));
		SpecialCategoryActivity special = (SpecialCategoryActivity) started.get(2).recreate().get();
		assertEquals("Phim mới", title(special));
		// getFragments may hold null entries, hence the filter. Exactly one fragment means the
		// restored one was not joined by a second copy.
		assertEquals(1, special.getSupportFragmentManager().getFragments().stream().filter(f -> f != null).count());
	}

	// Job 6
	@Test
	public void clipCategoryShowsTwoPerRow() {
		MainActivity main = openMain();
		View menu = openMenu(main);
		press(menu, "Video", "Ca nhạc", "Nhạc trẻ");
		ListView list = (ListView) main.findViewById(R.id.video_list);
		// The end-of-list toast marks that paging has finished before the count is checked.
		assertTrue(waitFor(() -> END_OF_LIST.equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("Nhạc trẻ", title(main));
		assertEquals(2, adapter(list).getCount());
		tapPlay(list, "Mưa chiều");
		assertDetail(main, "203", 2);
	}

	// Job 7: the header of a TV category (name, episode count) is shown above its shows.
	@Test
	public void tvCategoryShowsHeaderAboveItsShows() {
		MainActivity main = openMain();
		View menu = openMenu(main);
		press(menu, "TV");
		// The menu also has a fixed "TV Show" entry, so the search is limited to the TV tree's
		// content.
		press(main.findViewById(R.id.layout_tv_content), "TV Show");
		press(menu, "Gameshow");
		ListView list = (ListView) main.findViewById(R.id.tvshow_list);
		assertTrue(waitFor(() -> list.getAdapter() != null));
		assertEquals(2, adapter(list).getCount());
		assertEquals("Gameshow", title(main));
		// The header row shows the category name and its episode count inside the list.
		assertNotNull(findText(list, "Gameshow"));
		assertNotNull(findText(list, "5 tập"));
		tapRow(list, "Bếp nhà vui vẻ");
		assertDetail(main, "302", 3);
	}

	// Job 8
	@Test
	public void tvShowEntryListsSpecialShows() {
		MainActivity main = openMain();
		// The fixed "TV Show" entry, not the group of the same name in the TV tree.
		press(openMenu(main), "TV Show");
		assertTrue(current(main) instanceof TVFragment);
		ListView list = (ListView) main.findViewById(R.id.tv_list);
		assertTrue(waitFor(() -> findText(list, "Thử thách cuối tuần") != null));
		assertEquals("TV Show", title(main));
		assertEquals(2, adapter(list).getCount());
		tapPlay(list, "Thử thách cuối tuần");
		assertDetail(main, "301", 3);
	}

	// Job 9: back closes an open menu, else asks; Cancel stays, OK leaves.
	@Test
	public void backAsksBeforeLeaving() {
		MainActivity main = openMain();
		View menu = openMenu(main);
		// With the menu open, back only closes it and shows no dialog.
		main.onBackPressed();
		assertEquals(View.GONE, menu.getVisibility());
		assertNull(AppHarness.dialogTexts());
		main.onBackPressed();
		assertTrue(AppHarness.dialogTexts().contains("Bạn có muốn tắt ứng dụng ?"));
		AppHarness.tapDialog("Cancel");
		assertFalse(main.isFinishing());
		main.onBackPressed();
		AppHarness.tapDialog("OK");
		assertTrue(main.isFinishing());
	}

	// Job 10 and the harmless invalid image path: the blank placeholder screens open and show
	// placeholder images.
	@Test
	public void placeholderScreensOpenWithPlaceholderImages() {
		MainActivity main = openMain();
		host(main, new VideoClipFragment());
		ListView clips = (ListView) main.findViewById(R.id.videoclip_list);
		assertEquals(9, adapter(clips).getCount());
		assertPlaceholder((ImageView) clips.getChildAt(1).findViewById(R.id.imgPoster_1), R.drawable.place_holder_land_small);

		host(main, new BannerFragment());
		// Looked up inside the hosted fragment's view, because the main screen's own banner uses
		// the same id.
		ViewPager banner = (ViewPager) current(main).getView().findViewById(R.id.banner_pager);
		assertEquals(3, banner.getAdapter().getCount());
		assertPlaceholder((ImageView) banner.getChildAt(0).findViewById(R.id.imgbanner), R.drawable.place_holder_land_large);
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// A null intent gives a plain start. Recording the controller lets tearDown close the
		// screen.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller.get();
	}

	private <T extends Activity> T follow(Activity from, Class<T> type) {
		// Unlike AppHarness.follow, this records the new screen in started, so tearDown destroys
		// it too.
		Intent intent = nextStarted(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** The main screen once home and the menu's categories have loaded. */
	private MainActivity openMain() {
		MainActivity main = start(MainActivity.class, null);
		// Ready means two things. The film toggle has a click listener, which setupCategoryView
		// leaves unset for an empty list. And the home rows show "Phim mới".
		assertTrue(waitFor(() -> main.findViewById(R.id.layout_film_toggle).hasOnClickListeners()
				&& findText(main.findViewById(R.id.scroll_content), "Phim mới") != null));
		return main;
	}

	private static View openMenu(MainActivity main) {
		View menu = main.findViewById(R.id.left_menu);
		// The menu button is clicked only when the menu is hidden, so calling this on an open menu
		// leaves it open.
		if (menu.getVisibility() != View.VISIBLE) {
			main.findViewById(R.id.img_menu).performClick();
		}
		return menu;
	}

	/** Taps each text in turn as a finger would: the nearest view that handles clicks gets it. */
	private static void press(View root, String... texts) {
		for (String text : texts) {
			View view = findText(root, text);
			assertNotNull("no " + text + " in " + AppHarness.texts(root), view);
			// Climbs to the nearest ancestor with a click listener, since the listener may sit on
			// a container around the text.
			while (!view.hasOnClickListeners()) {
				view = (View) view.getParent();
			}
			view.performClick();
			// idleFor(0) runs tasks already due without advancing the clock, so delayed steps such
			// as the menu closing stay pending.
			idleFor(0);
		}
	}

	/** Once the first page (four) shows, the next page fails; it is asked for again afterwards. */
	private static void failNextPage(ListView list) {
		// Four items is the size of the first page this test data returns.
		assertTrue(waitFor(() -> list.getAdapter() != null && adapter(list).getCount() == 4));
		AppHarness.failRequests(true);
		// Selecting the last data row reaches the end of the list. For example, 4 items plus 1
		// footer give a count of 5, and 5 − 1 − 1 selects index 3.
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		// 500 ms of real time lets the failing request complete before requests are pointed back.
		AppHarness.settle(500);
		AppHarness.failRequests(false);
	}

	/** Scrolls the list to its end until the end-of-list message shows. */
	private static void scrollToEnd(ListView list) {
		assertTrue(waitFor(() -> {
			// Reselecting the last row on each poll keeps asking for pages. The loop ends when the
			// toast shows, or fails after waitFor's 10 s.
			list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
			return END_OF_LIST.equals(ShadowToast.getTextOfLatestToast());
		}));
	}

	private static View row(MainActivity main, String title) {
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.scroll_content);
		TextView text = findText(rows, title);
		// The direct child of scroll_content that holds the title, or null when the title does not
		// show.
		return text == null ? null : rowOf(rows, text);
	}

	private static Fragment current(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static void idleFor(long millis) {
		// Advances the paused main looper's clock and runs everything due by then, with no real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void assertStarted(Activity from, Class<?> type) {
		assertEquals(type.getName(), nextStarted(from).getComponent().getClassName());
	}

	private static void host(MainActivity main, Fragment fragment) {
		// commit is asynchronous, and the zero-time idle runs it so the fragment's views exist on
		// return.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		idleFor(0);
	}

	private static void assertPlaceholder(ImageView image, int drawable) {
		// Compares the resource the shown drawable was created from, so it fails if another image
		// took the placeholder's place.
		assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
