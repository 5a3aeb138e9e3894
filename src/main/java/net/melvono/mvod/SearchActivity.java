/*
 * Searches the catalogue by keyword: the user picks a type, a one-shot/series option and a year in
 * a sliding filter panel, then submits with the keyboard's search action. Panel taps only update
 * the current* fields. A submit clears the list, copies them into the search* snapshot and
 * requests page 1. Each scroll to the list end raises currentPage and requests the next page with
 * the same keyword and snapshot. The result callback builds a new adapter for page 1 or hands
 * later pages to the list, stops paging once a page is empty or a request fails, and a tapped
 * result opens MovieDetailActivity.
 */
package net.melvono.mvod;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.Calendar;

import net.melvono.mvod.adapters.SearchResultAdapter;
import net.melvono.mvod.apis.RequestSearchKeyword;
import net.melvono.mvod.beans.SearchResultBean;
import net.melvono.mvod.responses.SearchKeywordRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.DialogUtils;
import net.melvono.mvod.utils.UIUtils;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
		RequestSearchKeyword.RequestSearchKeywordOnResult, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener, PagingListView.Pagingable {

	// Horizontal slide in/out animations for the filter panel
	TranslateAnimation animTransIn;
	TranslateAnimation animTransOut;

	ImageView imgBack;
	private TextView txtFilter;
	private EditText editSearch;

	private LinearLayout layoutFilterType;
	private LinearLayout layoutFilterEpisode;
	private LinearLayout layoutFilterYear;
	private LinearLayout layoutFilterAll;

	private TextView txtTypeFilm;
	private TextView txtTypeTVShow;
	private TextView txtTypeVideoClip;
	private TextView txtOneShot;
	private TextView txtSeries;

	private TextView txtYearNow;
	private TextView txtYearPast1;
	private TextView txtYearPast2;

	private ArrayList<TextView> filterOptionType;
	private ArrayList<TextView> filterOptionSeries;
	private ArrayList<TextView> filterOptionYear;

	private PagingListView searchList;

	private SearchResultAdapter searchResultAdapter;

	private RelativeLayout layoutLoading;

	/**
	 * Type codes sent to the search: 1 film, 2 video clip, 3 TV show; currentTypeFilm is 1
	 * one-shot, 2 series. currentYear's initial value is replaced by the calendar year in
	 * initYearValue.
	 */
	private int currentType = 1, currentTypeFilm = 1, currentPage = 1, currentYear = 2014;
	private String currentKeyWord;
	/**
	 * The filters the shown results were searched with; later pages keep them, whatever the panel
	 * shows since.
	 */
	private int searchType, searchTypeFilm, searchYear;
	/**
	 * Year option values; initYearValue replaces these initial numbers before any search.
	 */
	private int valueYearNow = 2014;
	private int valueYearPast1 = 2013;
	private int valueYearPast2 = 2012;

	private boolean isErrorDialogDisplay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		initdata();
	}

	private void prepareAnimation() {
		int screenWidth = UIUtils.getScreenWithInPixel(this);
		// Slides from one screen width left of its place to its place, e.g. on a 1080-pixel-wide
		// screen from x -1080 to 0, over 300 ms; setFillAfter keeps the end position once the
		// animation ends.
		animTransIn = new TranslateAnimation(-screenWidth, 0, 0, 0);
		animTransIn.setFillAfter(true);
		animTransIn.setDuration(300);

		animTransOut = new TranslateAnimation(0, -screenWidth, 0, 0);
		animTransOut.setFillAfter(true);
		animTransOut.setDuration(300);
	}

	private void initdata() {
		// Marks the selections that match the field defaults (film, one-shot, current year); must
		// run after initView, which fills the option lists these methods walk.
		selectFilterType(R.id.txt_filter_film);
		selectFilterSeries(R.id.txt_filter_oneshot);
		selectFilterYear(R.id.txt_filter_now);
	}

	private void initYearValue() {
		Calendar cal = Calendar.getInstance();
		// For calendar year Y the options are Y, Y-1 and Y-2, and the default search year becomes
		// Y.
		valueYearNow = cal.get(Calendar.YEAR);
		valueYearPast1 = valueYearNow - 1;
		valueYearPast2 = valueYearPast1 - 1;
		currentYear = valueYearNow;
	}

	private void initView() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		txtFilter = (TextView) findViewById(R.id.txt_filter);
		editSearch = (EditText) findViewById(R.id.edit_search);

		layoutFilterType = (LinearLayout) findViewById(R.id.layout_type);
		layoutFilterEpisode = (LinearLayout) findViewById(R.id.layout_episode);
		layoutFilterYear = (LinearLayout) findViewById(R.id.layout_year);
		layoutFilterAll = (LinearLayout) findViewById(R.id.layout_filter);

		txtTypeFilm = (TextView) findViewById(R.id.txt_filter_film);
		txtTypeTVShow = (TextView) findViewById(R.id.txt_filter_tvshow);
		txtTypeVideoClip = (TextView) findViewById(R.id.txt_filter_video);
		txtOneShot = (TextView) findViewById(R.id.txt_filter_oneshot);
		txtSeries = (TextView) findViewById(R.id.txt_filter_series);
		txtYearNow = (TextView) findViewById(R.id.txt_filter_now);
		txtYearPast1 = (TextView) findViewById(R.id.txt_filter_past1);
		txtYearPast2 = (TextView) findViewById(R.id.txt_filter_past2);

		searchList = (PagingListView) findViewById(R.id.search_list);
		layoutLoading = (RelativeLayout) findViewById(R.id.loading_layout);

		imgBack.setOnClickListener(this);
		txtFilter.setOnClickListener(this);

		txtTypeFilm.setOnClickListener(this);
		txtTypeTVShow.setOnClickListener(this);
		txtTypeVideoClip.setOnClickListener(this);

		txtOneShot.setOnClickListener(this);
		txtSeries.setOnClickListener(this);

		txtYearNow.setOnClickListener(this);
		txtYearPast1.setOnClickListener(this);
		txtYearPast2.setOnClickListener(this);

		initYearValue();
		txtYearNow.setText(valueYearNow + "");
		txtYearPast1.setText(valueYearPast1 + "");
		// The oldest option is labelled with a leading "<", though the value it sends is Y-2
		// itself.
		txtYearPast2.setText("<" + valueYearPast2);

		filterOptionType = new ArrayList<TextView>();
		filterOptionType.add(txtTypeFilm);
		filterOptionType.add(txtTypeTVShow);
		filterOptionType.add(txtTypeVideoClip);

		filterOptionSeries = new ArrayList<TextView>();
		filterOptionSeries.add(txtOneShot);
		filterOptionSeries.add(txtSeries);

		filterOptionYear = new ArrayList<TextView>();
		filterOptionYear.add(txtYearNow);
		filterOptionYear.add(txtYearPast1);
		filterOptionYear.add(txtYearPast2);

		// Hides the overlay if the layout starts with it shown; no request runs until the user
		// searches.
		hideLoading();

		editSearch.setOnEditorActionListener(this);

		prepareAnimation();
	}

	public void showLoading() {
		if (layoutLoading.getVisibility() == View.GONE) {
			layoutLoading.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoading() {
		if (layoutLoading.getVisibility() == View.VISIBLE) {
			layoutLoading.setVisibility(View.GONE);
		}
	}

	private void clearData() {
		// Null until the first result arrives, so the first search has no list to empty.
		if (searchResultAdapter != null) {
			searchResultAdapter.removeAllItems();
			searchResultAdapter.notifyDataSetChanged();
		}

		// A new search starts again from page 1 and lets an error through to onError again.
		currentPage = 1;
		isErrorDialogDisplay = false;
	}

	private void searchKeyword() {
		// A keyword made only of spaces counts as empty and only shows a validation dialog.
		if (!editSearch.getText().toString().trim().isEmpty()) {
			// Passing true always runs the close path, so the panel slides out even when it was
			// already closed.
			toggleFliterPanel(true);
			clearData();
			currentKeyWord = editSearch.getText().toString().trim();
			// Snapshot taken after clearData has reset currentPage to 1, so the request below asks
			// for page 1 with these filters.
			searchType = currentType;
			searchTypeFilm = currentTypeFilm;
			searchYear = currentYear;
			searchKeyword(currentKeyWord, true);
		} else {
			DialogUtils.showValidateErrorNoAction(this, "Từ khóa tìm kiếm không được để trống!");
		}
	}

	/**
	 * The request always reads currentKeyWord, not the keyword argument, and the filters of the
	 * search that started the list.
	 */
	private void searchKeyword(String keyword, boolean isShowLoading) {
		// Later pages pass false, so the full-screen overlay is shown only for a new search.
		if (isShowLoading) {
			showLoading();
		}
		RequestSearchKeyword requestSearchKeyword = new RequestSearchKeyword(currentKeyWord, currentPage, searchType,
				searchTypeFilm, searchYear);
		requestSearchKeyword.setRequestSearchKeywordOnResult(this);
		requestSearchKeyword.setShowErrorOnResult(this);
		requestSearchKeyword.execute();
	}

	@Override
	public void onClick(View v) {
		DebugLog.i("onClick");
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.txt_filter:
			DebugLog.i("txt_filter");
			// A visible panel counts as open, so this closes it; otherwise it opens.
			toggleFliterPanel(layoutFilterAll.getVisibility() == View.VISIBLE);
			break;
		case R.id.txt_filter_film:
			DebugLog.i("txt_filter_film");
			selectFilterType(R.id.txt_filter_film);
			// Only film keeps the one-shot/series row; TV show and video clip collapse it, though
			// currentTypeFilm keeps its last value and is still sent.
			currentType = 1;
			toogleFilmFilter(true);
			break;
		case R.id.txt_filter_tvshow:
			DebugLog.i("txt_filter_tvshow");
			selectFilterType(R.id.txt_filter_tvshow);
			currentType = 3;
			toogleFilmFilter(false);
			break;
		case R.id.txt_filter_video:
			DebugLog.i("txt_filter_video");
			selectFilterType(R.id.txt_filter_video);
			currentType = 2;
			toogleFilmFilter(false);
			break;
		case R.id.txt_filter_series:
			selectFilterSeries(R.id.txt_filter_series);
			currentTypeFilm = 2;
			break;
		case R.id.txt_filter_oneshot:
			selectFilterSeries(R.id.txt_filter_oneshot);
			currentTypeFilm = 1;
			break;
		case R.id.txt_filter_now:
			selectFilterYear(R.id.txt_filter_now);
			currentYear = valueYearNow;
			break;
		case R.id.txt_filter_past1:
			selectFilterYear(R.id.txt_filter_past1);
			currentYear = valueYearPast1;
			break;
		case R.id.txt_filter_past2:
			selectFilterYear(R.id.txt_filter_past2);
			currentYear = valueYearPast2;
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(String message, int actionCode) {
		// Only the first error since the last clearData reaches the base handler; any further ones
		// are dropped.
		if (!isErrorDialogDisplay) {
			isErrorDialogDisplay = true;
			super.onError(message, actionCode);
		}
	}

	private void toggleFliterPanel(boolean isPanelOpen) {
		// Closing: the toggle is deselected and the panel slides out, and the rows are hidden only
		// when the slide ends.
		if (isPanelOpen) {
			txtFilter.setSelected(false);
			layoutFilterAll.startAnimation(animTransOut);
			animTransOut.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					DebugLog.i("onAnimationEnd");
					// Hiding at the end keeps the slide visible; clearAnimation then drops the
					// fill-after offset from the now hidden panel.
					setFilterViewVisible(View.GONE);
					animTransOut.setAnimationListener(null);
					layoutFilterAll.clearAnimation();
				}
			});
		} else {
			txtFilter.setSelected(true);
			// The panel is made visible before the slide-in starts, since an animation on a GONE
			// view is not drawn.
			setFilterViewVisible(View.VISIBLE);
			layoutFilterAll.startAnimation(animTransIn);
		}
	}

	private void setFilterViewVisible(int visibility) {
		layoutFilterType.setVisibility(visibility);
		// The episode row is touched only for film (type 1); for other types it keeps the state
		// toogleFilmFilter left it in.
		if (currentType == 1) {
			layoutFilterEpisode.setVisibility(visibility);
		}
		layoutFilterYear.setVisibility(visibility);
		layoutFilterAll.setVisibility(visibility);
	}

	private void toogleFilmFilter(boolean isShow) {
		DebugLog.i("isShow: " + isShow + "  | visible: " + layoutFilterEpisode.getVisibility());
		if (isShow) {
			// Checks the current visibility so expand or collapse is not called on a row already
			// in that state.
			if (layoutFilterEpisode.getVisibility() != View.VISIBLE) {
				UIUtils.expand(layoutFilterEpisode);
			}
		} else {
			if (layoutFilterEpisode.getVisibility() != View.GONE) {
				UIUtils.collapse(layoutFilterEpisode);
			}
		}
	}

	private void selectFilterType(int id) {
		// Single choice: only the option whose id matches is selected; an id not in the list
		// leaves all three unselected.
		int count = filterOptionType.size();
		for (int i = 0; i < count; ++i) {
			TextView option = filterOptionType.get(i);
			if (option.getId() == id) {
				option.setSelected(true);
			} else {
				option.setSelected(false);
			}
		}
	}

	private void selectFilterSeries(int id) {
		// Same single-choice rule over the one-shot/series pair.
		int count = filterOptionSeries.size();
		for (int i = 0; i < count; ++i) {
			TextView option = filterOptionSeries.get(i);
			if (option.getId() == id) {
				option.setSelected(true);
			} else {
				option.setSelected(false);
			}
		}
	}

	private void selectFilterYear(int id) {
		int count = filterOptionYear.size();
		for (int i = 0; i < count; ++i) {
			TextView option = filterOptionYear.get(i);
			if (option.getId() == id) {
				option.setSelected(true);
			} else {
				option.setSelected(false);
			}
		}
	}

	@Override
	public void onRequestSearchKeywordResult(boolean result, SearchKeywordRespone searchKeywordRespone) {
		// The overlay is hidden on every outcome, including page requests that never showed it.
		hideLoading();
		if (result) {
			if (searchKeywordRespone.data != null && !searchKeywordRespone.data.isEmpty()) {
				// Page 1 gets a new adapter and paging switched on; later pages go to
				// onFinishLoading with more still expected, so paging ends only when a page comes
				// back null or empty.
				if (currentPage == 1) {
					DebugLog.i("1");
					searchResultAdapter = new SearchResultAdapter(this, searchKeywordRespone.data);
					searchList.setAdapter(searchResultAdapter);
					searchList.setOnItemClickListener(this);
					searchList.setPagingableListener(this);
					searchList.setHasMoreItems(true);
				} else {
					DebugLog.i("2");
					searchList.onFinishLoading(true, searchKeywordRespone.data);
				}

			} else {
				// An empty first page still installs an adapter and turns off clicks and paging,
				// while an empty later page ends paging; either way the end-of-list message is
				// shown, e.g. when page 3 returns no rows after pages 1 and 2.
				if (currentPage == 1) {
					DebugLog.i("3");
					searchResultAdapter = new SearchResultAdapter(this, searchKeywordRespone.data);
					searchList.setAdapter(searchResultAdapter);
					searchList.setOnItemClickListener(null);
					searchList.setPagingableListener(null);
					searchList.setHasMoreItems(false);
				} else {
					DebugLog.i("4");
					searchList.onFinishLoading(false, null);
				}
				UIUtils.showEndOfListMessage(this);
			}
		} else {
			DebugLog.i("5");
			// A failed request stops paging once a list exists; the list keeps what it already
			// shows.
			if (searchResultAdapter != null) {
				searchList.setHasMoreItems(false);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only id, name, name_trans and type reach the detail screen; the four other bundle fields
		// are null.
		SearchResultBean item = searchResultAdapter.getItem(position);
		Bundle data = DataUtils.prepareMovieDetailBudle(item.id, item.name, item.name_trans, null, null, null, null,
				item.type);
		gotoMovieDetail(data);
	}

	@Override
	public void gotoMovieDetail(Bundle data) {
		Intent i = new Intent(this, MovieDetailActivity.class);
		i.putExtras(data);
		startActivity(i);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Returning true only for the search action marks it consumed; other editor actions return
		// false and get default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchKeyword();
			handled = true;
		}
		return handled;
	}

	@Override
	public void onLoadMoreItems() {
		DebugLog.i("currentPage: " + currentPage);
		// currentPage is raised before the request because searchKeyword reads the field, so page
		// 2 is requested after page 1; the overlay stays hidden for these requests.
		currentPage++;
		searchKeyword(currentKeyWord, false);
	}

}
