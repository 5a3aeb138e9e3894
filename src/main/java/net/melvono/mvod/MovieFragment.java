/*
 * Shows a paged list of films for one category. categoryData must already be present when the view
 * is created, either set through setCategoryData or restored from saved state, because initData
 * requests page 1 for its id. Every request carries CURRENT_PAGE. The result callback builds the
 * adapter on page 1 and appends later pages through PagingListView.onFinishLoading, while
 * onLoadMoreItems asks for the next page. The loading indicator and the category title are driven
 * by UpdateMainUIBean events posted on EventBus.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.paging.listview.PagingListView;

import de.greenrobot.event.EventBus;

import net.melvono.mvod.adapters.FilmListAdapter;
import net.melvono.mvod.apis.RequestGetFilmByCategory;
import net.melvono.mvod.beans.CategoryBean;
import net.melvono.mvod.beans.CategoryFilmBean;
import net.melvono.mvod.beans.UpdateMainUIBean;
import net.melvono.mvod.responses.GetFilmByCategoryRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.UIUtils;

public class MovieFragment extends BaseFragment implements RequestGetFilmByCategory.RequestGetFilmByCategoryOnResult,
		AdapterView.OnItemClickListener, PagingListView.Pagingable {

	public static final int FRAGMENT_CODE = 105;

	private PagingListView categoryFilmList;

	private FilmListAdapter filmListAdapter;

	private CategoryBean categoryData;
	/**
	 * This is the next page to request. It is 1 until a first non-empty page arrives.
	 */
	private int CURRENT_PAGE = 1;

	/**
	 * A fragment that the system recreates gets its category back from the state saved below.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			categoryData = DataUtils.getCategoryBundle(savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The category is saved here so onCreate can restore it when the system recreates the
		// fragment.
		outState.putAll(DataUtils.prepareCategoryBundle(categoryData));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_movie, container, false);
		initView();
		initData();
		return rootView;
	}

	@Override
	public void initView() {
		super.initView();
		setFragmentId(FRAGMENT_CODE);
		categoryFilmList = (PagingListView) rootView.findViewById(R.id.film_list);
	}

	@Override
	public void initData() {
		super.initData();
		getFilmByCategory(categoryData.id, true);
	}

	public CategoryBean getCategoryData() {
		return categoryData;
	}

	public void setCategoryData(CategoryBean categoryData) {
		this.categoryData = categoryData;
		DebugLog.i("categoryId: " + categoryData.id);
		// The category name is posted so the main screen can update its title.
		EventBus.getDefault().post(new UpdateMainUIBean(categoryData.name));
	}

	public void updateCategoryData(CategoryBean categoryData) {
		this.categoryData = categoryData;
		DebugLog.i("categoryId: " + categoryData.id);
		EventBus.getDefault().post(new UpdateMainUIBean(categoryData.name));
		// The page is reset to 1 so the result builds a new adapter instead of appending to the
		// old category's list.
		CURRENT_PAGE = 1;
		getFilmByCategory(this.categoryData.id, true);
	}

	private void getFilmByCategory(int categoryId, boolean isShowDialog) {
		// Only first loads show the indicator, while paging loads pass false. The result callback
		// always posts the event that hides it.
		if (isShowDialog)
			EventBus.getDefault().post(new UpdateMainUIBean(true));
		RequestGetFilmByCategory requestGetFilmByCategory = new RequestGetFilmByCategory(categoryId, CURRENT_PAGE);
		requestGetFilmByCategory.setRequestGetFilmByCategoryOnResult(this);
		requestGetFilmByCategory.execute();
	}

	/**
	 * CURRENT_PAGE starts at 1 and goes up only after a non-empty page. An empty first page shows
	 * an empty list and turns paging off; an empty later page just ends the paging. A failed
	 * request hides the loading indicator and leaves the page number unchanged, and a failed later
	 * page ends the list's load, so the same page is asked for again.
	 */
	@Override
	public void onRequestGetFilmByCategoryResult(boolean result, GetFilmByCategoryRespone getFilmByCategoryRespone) {
		EventBus.getDefault().post(new UpdateMainUIBean(false));
		DebugLog.i("result: " + result + "  |  CURRENT_PAGE: " + CURRENT_PAGE);
		if (result) {

			if (getFilmByCategoryRespone.getFilm_data() == null || getFilmByCategoryRespone.getFilm_data().isEmpty()) {
				if (CURRENT_PAGE == 1) {
					filmListAdapter = new FilmListAdapter(getActivity(), getFilmByCategoryRespone.getFilm_data());
					categoryFilmList.setAdapter(filmListAdapter);
					// With nothing to show, item clicks and paging are switched off.
					categoryFilmList.setOnItemClickListener(null);
					categoryFilmList.setHasMoreItems(false);
					categoryFilmList.setPagingableListener(null);
				} else {
					// The false flag tells the list that no more items follow.
					categoryFilmList.onFinishLoading(false, null);
				}
				UIUtils.showEndOfListMessage(getActivity());
			} else {
				if (CURRENT_PAGE == 1) {
					filmListAdapter = new FilmListAdapter(getActivity(), getFilmByCategoryRespone.getFilm_data());
					categoryFilmList.setAdapter(filmListAdapter);
					categoryFilmList.setOnItemClickListener(this);
					categoryFilmList.setPagingableListener(this);
					categoryFilmList.setHasMoreItems(true);
				} else {
					categoryFilmList.onFinishLoading(true, getFilmByCategoryRespone.getFilm_data());
				}

				// For example, once page 1 loads CURRENT_PAGE becomes 2, so the next
				// onLoadMoreItems asks for page 2.
				CURRENT_PAGE++;

			}

		} else if (CURRENT_PAGE > 1) {
			categoryFilmList.onFinishLoading(true, null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DebugLog.i("position: " + position);
		if (onFragmentActivityListener != null) {
			// The position maps to the adapter's item. The trailing 1 is passed as the item type,
			// which in MovieDetailActivity picks MovieDetailFragment. Nothing happens if no
			// listener is attached.
			CategoryFilmBean item = filmListAdapter.getItem(position);
			Bundle data = DataUtils.prepareMovieDetailBudle(item.id, item.name, item.name_trans, item.rate, null, item.getLogo_thumb().getIphone(), item
					.getLogo_thumb().getIpad(), 1);
			onFragmentActivityListener.onSwitchFragment(999, data);
		}
	}

	@Override
	public void onLoadMoreItems() {
		DebugLog.i("CURRENT_PAGE: " + CURRENT_PAGE);
		// The current page number is requested without the loading indicator.
		getFilmByCategory(categoryData.id, false);

	}

}
