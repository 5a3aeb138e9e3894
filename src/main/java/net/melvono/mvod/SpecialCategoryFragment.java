/*
 * Loads the items of one special category by status id and shows them in a PagingListView.
 * initData reads the id, name and view type from the arguments and requests page 1 with the
 * loading overlay on; every result then posts an event that hides it. View type 1 uses
 * SpecialCategoryListAdapter and asks for more pages through onLoadMoreItems until an empty page
 * arrives. Any other type shows the single result in SpecialCategoryList2ItemAdapter with no more
 * items expected. A tap on a row, or on an item inside a row, builds a movie detail bundle and
 * passes it to the host activity with code 999.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.paging.listview.PagingListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.melvono.mvod.adapters.SpecialCategoryList2ItemAdapter;
import net.melvono.mvod.adapters.SpecialCategoryListAdapter;
import net.melvono.mvod.apis.RequestSpecialCategoryByStatus;
import net.melvono.mvod.beans.SpecialCategoryDataBean;
import net.melvono.mvod.beans.UpdateMainUIBean;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.responses.GetSpecialCategoryRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.UIUtils;

public class SpecialCategoryFragment extends BaseFragment implements
		RequestSpecialCategoryByStatus.RequestSpecialCategoryByStatusOnResult, AdapterView.OnItemClickListener,
		OnItemInRowClick,PagingListView.Pagingable {

	/**
	 * Set as this fragment's id in initView.
	 */
	public static final int FRAGMENT_CODE = 108;

	private PagingListView categoryList;
	private SpecialCategoryListAdapter specialCategoryListAdapter;
	private SpecialCategoryList2ItemAdapter specialCategoryList2ItemAdapter;
	private List<SpecialCategoryDataBean> arrayData;
	public String categoryName;
	public int statusId;
	public int viewType;
	/**
	 * Next page to request, starting at 1. It advances only after a non-empty movie page arrives,
	 * so a failed load asks for the same page again; an empty page ends the list.
	 */
	private int CURRENT_PAGE = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_special_category,
				container, false);
		initView();
		initData();
		return rootView;
	}

	@Override
	public void initView() {
		super.initView();
		setFragmentId(FRAGMENT_CODE);
		categoryList = (PagingListView) rootView.findViewById(R.id.film_list);
	}

	@Override
	public void initData() {
		super.initData();
		statusId = DataUtils.getSpecialCategoryId(getArguments());
		categoryName = DataUtils.getSpecialCategoryName(getArguments());
		viewType = DataUtils.getSpecialCategoryType(getArguments());
		// CURRENT_PAGE is still 1 here, so this first request shows the loading overlay; later
		// pages come from onLoadMoreItems without it.
		getSpecialData(true, statusId, CURRENT_PAGE);
	}

	/**
	 * isShowDialog only decides whether the show event is posted; the hide event is posted on
	 * every result whether or not one was shown.
	 */
	private void getSpecialData(boolean isShowDialog, int statusId, int currentPage) {
		if (isShowDialog) {
			EventBus.getDefault().post(new UpdateMainUIBean(true));
		}

		RequestSpecialCategoryByStatus requestSpecialCategoryByStatus = new RequestSpecialCategoryByStatus(
				statusId, currentPage);
		requestSpecialCategoryByStatus.setShowErrorOnResult(this);
		requestSpecialCategoryByStatus
				.setRequestSpecialCategoryByStatusOnResult(this);
		requestSpecialCategoryByStatus.execute();
	}

	@Override
	public void onRequestSpecialCategoryByStatusResult(boolean result,
			GetSpecialCategoryRespone getSpecialCategoryRespone) {
		EventBus.getDefault().post(new UpdateMainUIBean(false));
		if (result) {
			// Handle data: view type 1 is a paged movie list
			if (viewType == 1) {
				handleDataMovie(getSpecialCategoryRespone);
			} else {
				handleDataVideo(getSpecialCategoryRespone);
			}
		} else if (CURRENT_PAGE > 1) {
			// A failed later page ends the list's load, so scrolling asks for it again.
			categoryList.onFinishLoading(true, null);
		}
	}

	private void handleDataMovie(
			GetSpecialCategoryRespone getSpecialCategoryRespone) {
		// For a non-empty page, page 1 builds the adapter and turns on clicks and paging, while a
		// later page is handed to onFinishLoading with more items still expected. Either way
		// CURRENT_PAGE moves on afterwards: once page 2 arrives, the next scroll asks for page 3.
		if (getSpecialCategoryRespone.getData() != null
				&& !getSpecialCategoryRespone.getData().isEmpty()) {
			if(CURRENT_PAGE == 1){
				arrayData = getSpecialCategoryRespone.getData();
				specialCategoryListAdapter = new SpecialCategoryListAdapter(
						getActivity(), 0, arrayData);
				specialCategoryListAdapter.type = getSpecialCategoryRespone.type_view;
				specialCategoryListAdapter.statusId = statusId;
				categoryList.setAdapter(specialCategoryListAdapter);
				// Item clicks and paging are set only on page 1, because later pages go through
				// the same list without a new adapter.
				categoryList.setOnItemClickListener(this);
				categoryList.setPagingableListener(this);
				categoryList.setHasMoreItems(true);
			}else{
				categoryList.onFinishLoading(true, getSpecialCategoryRespone.getData());
			}
			CURRENT_PAGE ++;
		} else {
			if(CURRENT_PAGE == 1){
				arrayData = getSpecialCategoryRespone.getData();
				specialCategoryListAdapter = new SpecialCategoryListAdapter(
						getActivity(), 0, arrayData);
				specialCategoryListAdapter.type = getSpecialCategoryRespone.type_view;
				specialCategoryListAdapter.statusId = statusId;
				categoryList.setAdapter(specialCategoryListAdapter);
				categoryList.setOnItemClickListener(null);
				categoryList.setPagingableListener(null);
				categoryList.setHasMoreItems(false);
			}else{
				categoryList.onFinishLoading(false, null);
			}
			UIUtils.showEndOfListMessage(getActivity());
		}
	}

	/**
	 * For other view types, the whole response is treated as one page: no more items are expected
	 * and CURRENT_PAGE never advances. Taps reach onRowItemClick through the adapter instead of
	 * through list item clicks.
	 */
	private void handleDataVideo(
			GetSpecialCategoryRespone getSpecialCategoryRespone) {
		arrayData = getSpecialCategoryRespone.getData();
		specialCategoryList2ItemAdapter = new SpecialCategoryList2ItemAdapter(
				getActivity(), 0, arrayData);
		specialCategoryList2ItemAdapter.type = getSpecialCategoryRespone.type_view;
		specialCategoryList2ItemAdapter.statusId = statusId;
		specialCategoryList2ItemAdapter.setOnItemInRowClick(this);
		categoryList.setAdapter(specialCategoryList2ItemAdapter);
		categoryList.setOnItemClickListener(null);
		categoryList.setHasMoreItems(false);
		UIUtils.showEndOfListMessage(getActivity());
	}

	/**
	 * position is looked up in arrayData, the list given to the adapter on page 1. The detail
	 * bundle's last argument is fixed at 1 here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DebugLog.i("position: " + position);
		// Without a listener, the tap is only logged.
		if (onFragmentActivityListener != null) {
			SpecialCategoryDataBean item = arrayData.get(position);
			Bundle data = DataUtils.prepareMovieDetailBudle(item.id,
					item.name, item.name_trans, null, item.time_play, item
							.getLogo_thumb().getIphone(), item.getLogo_thumb()
							.getIpad(), 1);
			onFragmentActivityListener.onSwitchFragment(
					999, data);
		}
	}

	/**
	 * Called by SpecialCategoryList2ItemAdapter with an index into arrayData. Unlike onItemClick,
	 * it passes the fragment's viewType as the bundle's last argument.
	 */
	@Override
	public void onRowItemClick(int position) {
		DebugLog.i("position: " + position);
		if (onFragmentActivityListener != null) {
			SpecialCategoryDataBean item = arrayData.get(position);
			Bundle data = DataUtils.prepareMovieDetailBudle(item.id,
					item.name, item.name_trans, null, item.time_play, item
							.getLogo_thumb().getIphone(), item.getLogo_thumb()
							.getIpad(), viewType);
			onFragmentActivityListener.onSwitchFragment(
					999, data);
		}

	}
	/**
	 * Asks again for CURRENT_PAGE, which only advances after a non-empty page, so a failed page is
	 * the one requested next; the loading overlay is skipped.
	 */
	@Override
	public void onLoadMoreItems() {
		DebugLog.i("CURRENT_PAGE: " + CURRENT_PAGE);
		getSpecialData(false, statusId, CURRENT_PAGE);
	}
}
