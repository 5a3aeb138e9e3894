/*
 * Lists special TV shows in a paging list and opens a show's detail screen when its row is tapped.
 * initData reads category fields from the arguments, or posts a title to the main UI when there
 * are none, and then requests the list. Loading state travels over EventBus as
 * UpdateMainUIBean(true) before the request and UpdateMainUIBean(false) when the result arrives. A
 * successful result becomes the adapter's data and disables paging. A row click builds a detail
 * bundle from tvArray and asks the host to switch fragments.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paging.listview.PagingListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.melvono.mvod.adapters.TVSpecialListAdapter;
import net.melvono.mvod.apis.RequestGetTVSpecial;
import net.melvono.mvod.beans.TVShowBean;
import net.melvono.mvod.beans.UpdateMainUIBean;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.responses.GetTVSpecialRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.UIUtils;

public class TVFragment extends BaseFragment implements
		RequestGetTVSpecial.RequestGetTVSpecialOnResult, OnItemInRowClick {

	public static final int FRAGMENT_CODE = 107;
	private PagingListView tvList;
	private TVSpecialListAdapter tvSpecialListAdapter;
	public String categoryName;
	public int statusId;
	public int viewType;
	private List<TVShowBean> tvArray;

	// -------------------------------------------------------------------------------------------------------
	//
	// MAIN LOGICS
	// -------------------------------------------------------------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tv, container, false);

		DebugLog.i("");

		// Init view
		initView();

		// Init data
		initData();

		return rootView;
	}

	@Override
	public void initView() {
		super.initView();

		setFragmentId(FRAGMENT_CODE);
		tvList = (PagingListView) rootView.findViewById(R.id.tv_list);
	}

	@Override
	public void initData() {
		super.initData();

		// The request below does not take these category fields; they are only stored in the
		// public fields.
		if (getArguments() != null) {
			statusId = DataUtils.getSpecialCategoryId(getArguments());
			categoryName = DataUtils.getSpecialCategoryName(getArguments());
			viewType = DataUtils.getSpecialCategoryType(getArguments());
		} else {
			EventBus.getDefault().post(new UpdateMainUIBean("TV Show"));
		}

		getTVSpecial();

	}

	// -------------------------------------------------------------------------------------------------------
	//
	// NETWORKS CALLING
	// -------------------------------------------------------------------------------------------------------
	private void getTVSpecial() {
		// The false event is posted first thing in the result callback, so loading ends whether or
		// not the request succeeds.
		EventBus.getDefault().post(new UpdateMainUIBean(true));

		RequestGetTVSpecial requestGetTVSpecial = new RequestGetTVSpecial();
		requestGetTVSpecial.setShowErrorOnResult(this);
		requestGetTVSpecial.setRequestGetTVSpecialOnResult(this);
		requestGetTVSpecial.execute();
	}

	// -------------------------------------------------------------------------------------------------------
	//
	// LISTENERS
	// -------------------------------------------------------------------------------------------------------
	/**************************************************************************************
	 *
	 * INTERFACE: RequestGetTVSpecialOnResult
	 *************************************************************************************/
	@Override
	public void onRequestGetTVSpecialResult(boolean success,
			GetTVSpecialRespone getTVSpecialRespone) {
		EventBus.getDefault().post(new UpdateMainUIBean(false));
		if (success) {
			// tvArray is set only on success, together with the adapter, so row clicks can only
			// arrive once it holds data.
			tvArray = getTVSpecialRespone.data;
			tvSpecialListAdapter = new TVSpecialListAdapter(getActivity(), 0,
					tvArray);
			tvSpecialListAdapter.setOnItemInRowClick(this);
			tvList.setAdapter(tvSpecialListAdapter);
			// The whole list comes in one response, so paging is switched off and the end-of-list
			// message is shown at once.
			tvList.setHasMoreItems(false);
			UIUtils.showEndOfListMessage(getActivity());
		}
	}

	/**************************************************************************************
	 *
	 * INTERFACE: OnItemInRowClick
	 *************************************************************************************/
	@Override
	public void onRowItemClick(int position) {
		DebugLog.i("position: " + position);
		if (onFragmentActivityListener != null) {
			TVShowBean item = tvArray.get(position);
			// The name is passed for both title slots, with null for the fourth argument, the two
			// logo thumbnail URLs, and a fixed type of 3.
			Bundle bundle = DataUtils.prepareMovieDetailBudle(item.id,
					item.name, item.name, null, item.time_play,
					item.getLogo_thumb().getIphone(), item.getLogo_thumb()
							.getIpad(), 3);
			// The code 999 goes to the host's listener together with the bundle; nothing is sent
			// when no listener is attached.
			onFragmentActivityListener.onSwitchFragment(999, bundle);
		}
	}
}
