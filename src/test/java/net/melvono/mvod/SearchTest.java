/*
 * Robolectric tests for SearchActivity, run against the harness's server, which is obtained before
 * each test. The helpers at the bottom work the screen as a user would: pressSearch taps the
 * search icon and returns the Intent that was started, pastYears opens the filter panel and picks
 * a year, send types a keyword and fires the keyboard's search action, and list returns the result
 * ListView. The first test follows one Intent from the home screen into SearchActivity, pages
 * through the results, checks which names the filters let through and opens a detail screen. The
 * other two tests check the message for an empty keyword and for a keyword that matches nothing.
 */
package net.melvono.mvod;

import static net.melvono.mvod.AppHarness.dialogTexts;
import static net.melvono.mvod.AppHarness.findText;
import static net.melvono.mvod.AppHarness.nextStarted;
import static net.melvono.mvod.AppHarness.settle;
import static net.melvono.mvod.AppHarness.tap;
import static net.melvono.mvod.AppHarness.tapDialog;
import static net.melvono.mvod.AppHarness.texts;
import static net.melvono.mvod.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import net.melvono.mvod.apis.BaseRequest;
import net.melvono.mvod.beans.SearchResultBean;
import net.melvono.mvod.constants.AppConstant;
import net.melvono.mvod.utils.DataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/** Issue 8: keyword search with its filters, paging, result taps and messages. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() throws Exception {
		AppHarness.server();
	}

	@Test
	public void searchButtonsOpenSearchThatListsFilteredPagesAndOpensDetail() {
		ActivityController<SpecialCategoryActivity> special = Robolectric.buildActivity(SpecialCategoryActivity.class,
				new Intent().putExtras(DataUtils.prepareSpecialCategoryBundle(1, 1, "Phim mới"))).setup();
		// The special category screen is built with ids 1 and 1; only the class of the Intent its
		// search icon starts is checked before that screen is torn down.
		assertEquals(SearchActivity.class.getName(), pressSearch(special.get()).getComponent().getClassName());
		special.pause().stop().destroy();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Intent intent = pressSearch(main.get());
		// The home's reply comes first, while its screen is still there.
		assertTrue(waitFor(() -> main.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE));
		// The home screen is destroyed only after its loading layout is gone, so its reply is not
		// cut off.
		main.pause().stop().destroy();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

		// SearchActivity is built from the home screen's own Intent, so it starts with whatever
		// extras that Intent carries.
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
		SearchActivity search = controller.get();
		// Film and one-shot are preset; "<year-2" holds the films of 2020 to 2024 in any later year.
		pastYears(search);
		// The one-letter keyword "s" is meant to match several names, so that the results run to
		// more than one page.
		send(search, "s");
		// Series picked while the first page loads is for the next search, not for this list.
		search.findViewById(R.id.txt_filter_series).performClick();
		// Scrolled to its last row (the loading footer takes no selection), the list asks for page
		// after page (two a page) until one is empty.
		ListView list = list(search);
		// waitFor runs the lambda again and again; each pass moves the selection to count - 2, the
		// last result row, so that the list asks for the next page. The loop stops as soon as any
		// dialog is showing.
		assertTrue(waitFor(() -> {
			list.setSelection(list.getCount() - 2);
			return dialogTexts() != null;
		}));
		tapDialog("OK");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// The instanceof check skips the footer and any other row that is not a
			// SearchResultBean.
			if (list.getItemAtPosition(i) instanceof SearchResultBean) {
				names.add(((SearchResultBean) list.getItemAtPosition(i)).name);
			}
		}
		assertTrue(names.toString(), names.containsAll(List.of("Truy sát", "Ngày tận thế", "Chú mèo phiêu lưu")));
		assertFalse(names.contains("Kiếm hiệp giang hồ"));
		assertFalse(names.contains("Tiểu phẩm: Ông bố bận rộn"));
		// If the set and the list have the same size, no result appeared twice across the pages.
		assertEquals(names.size(), new HashSet<String>(names).size());

		// Selecting the row scrolls it into view, so findText can find its view after layout has
		// run.
		list.setSelection(names.indexOf("Ngày tận thế"));
		settle(100);
		View row = (View) findText(list, "Ngày tận thế").getParent();
		// The click uses the row view's own adapter position and id 0, as a tap on that row would.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent detail = nextStarted(search);
		assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("104", detail.getStringExtra(AppConstant.BUNDLE_ID));
		assertEquals(1, detail.getIntExtra(AppConstant.BUNDLE_TYPE, 0));
		controller.pause().stop().destroy();
	}

	@Test
	public void emptyKeywordShowsItsMessageWithoutSearching() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		send(search, "   ");
		assertEquals(List.of("THÔNG BÁO", "Từ khóa tìm kiếm không được để trống!", "OK"), dialogTexts());
		// The loading layout stays GONE, which shows that no request was started for the blank
		// keyword.
		assertEquals(View.GONE, search.findViewById(R.id.loading_layout).getVisibility());
		settle(300);
		// Even after another 300 ms, only the one message dialog has been shown.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void keywordMatchingNothingClearsOldResultsAndShowsMessageOnce() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The year filter is set once here and is still in place for the second search below.
		pastYears(search);
		send(search, "Doomsday");
		assertTrue(waitFor(() -> dialogTexts() != null));
		tapDialog("OK");
		assertTrue(texts(list(search)).contains("Ngày tận thế"));
		// The count is taken before the second search, so exactly one more dialog is expected
		// after it.
		int dialogs = ShadowDialog.getShownDialogs().size();

		send(search, "không có phim này");
		assertTrue(waitFor(() -> dialogTexts() != null));
		// The extra 500 ms gives a possible second copy of the message time to appear before the
		// count is checked.
		settle(500);
		assertEquals(List.of("THÔNG BÁO", BaseRequest.NULL_CONTENT_MESSAGE, "OK"), dialogTexts());
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		assertEquals(List.of(), texts(list(search)));
	}

	private static Intent pressSearch(Activity activity) {
		activity.findViewById(R.id.img_search).performClick();
		return nextStarted(activity);
	}

	private static void pastYears(SearchActivity search) {
		View root = search.getWindow().getDecorView();
		tap(root, "Lọc");
		// The option label is built from the current year minus two; for example, in 2026 the test
		// taps "<2024".
		tap(root, "<" + (Calendar.getInstance().get(Calendar.YEAR) - 2));
	}

	private static void send(SearchActivity search, String keyword) {
		EditText edit = (EditText) search.findViewById(R.id.edit_search);
		edit.setText(keyword);
		// Sending IME_ACTION_SEARCH stands in for pressing the keyboard's search key; setText
		// alone does not start a search.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static ListView list(SearchActivity search) {
		return (ListView) search.findViewById(R.id.search_list);
	}
}
