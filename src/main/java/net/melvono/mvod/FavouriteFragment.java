/*
 * Favourites screen that, for a logged-in user, loads the watch-later list of the selected content
 * type and shows it in a list. Selecting a segment sets currentType and calls loadFavouriteData,
 * which resets the page, starts a background FetchFavourite job whose result comes back as an
 * EventBus event, and sends a RequestGetWatchLater whose callback builds a fresh adapter. The
 * loading state is driven by posting UpdateMainUIBean events.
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

import net.melvono.mvod.adapters.FavouriteList2ItemAdapter;
import net.melvono.mvod.adapters.FavouriteListAdapter;
import net.melvono.mvod.apis.RequestGetWatchLater;
import net.melvono.mvod.beans.DetailScreenBean;
import net.melvono.mvod.beans.UpdateFavouriteBean;
import net.melvono.mvod.beans.UpdateMainUIBean;
import net.melvono.mvod.customviews.SegmentedView;
import net.melvono.mvod.entity.Favourite;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.job.FetchFavourite;
import net.melvono.mvod.responses.GetWatchLaterRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.UIUtils;

public class FavouriteFragment extends BaseFragment implements SegmentedView.SegmentedViewOnSelect,  
												AdapterView.OnItemClickListener, 
												RequestGetWatchLater.RequestGetWatchLaterOnResult, OnItemInRowClick, PagingListView.Pagingable  {
	public static final int FRAGMENT_CODE = 103;
	/**
	 * Content type of the shown segment, 1, 2 or 3; requests are sent for it and incoming events
	 * are matched against it.
	 */
	private int currentType = 1;
	/**
	 * Page sent with the watch-later request; reset to 1 on each full reload.
	 */
	private int currentPage = 1;
	
	private SegmentedView segmentFavourite;
	private PagingListView listFavourite;
	private FavouriteListAdapter favouriteListAdapter;
	private FavouriteList2ItemAdapter favouriteList2ItemAdapter;
	private boolean isLogged = false;
	/**
	 * The local favourites of the segment shown, as the FetchFavourite job last read them.
	 */
	List<Favourite> currentFavourites;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered for the fragment's whole life and paired with unregister in onDestroy, so
		// events still arrive while the view is gone.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
		
		initView();
		initData();
		
		return rootView;
	}

	@Override
	public void initView() {
		super.initView();
		setFragmentId(FRAGMENT_CODE);
		listFavourite = (PagingListView) rootView.findViewById(R.id.listFavourite);
		
		segmentFavourite = (SegmentedView) rootView.findViewById(R.id.segmentedView);
		segmentFavourite.setSegmentedViewOnSelect(this);
	}

	@Override
	public void initData() {
		super.initData();
		EventBus.getDefault().post(new UpdateMainUIBean("MVOD"));
		// A logged-in user gets a load with the loading indicator; otherwise isLogged is refreshed
		// from the user manager and, if still not logged in, the host's login-required dialog is
		// shown, which needs the host to be a BaseActivity.
		if(BaseApplication.getInstance().getUserManager().isLogged() && !isLogged){
			loadFavouriteData(true);
		}
		else{
			isLogged = BaseApplication.getInstance().getUserManager().isLogged();
			if(isLogged){
				loadFavouriteData(true);
			}
			else{
				((BaseActivity) getActivity()).showRequireLoginDialog();
			}
		}
	}

	@Override
	public void onError(String errorMessage, int action) {
		
	}

	private void loadFavouriteData(boolean isShowLoading) {
		if(isShowLoading){
			EventBus.getDefault().post(new UpdateMainUIBean(true));
		}
		// Reset before both requests so a reload always starts from the first page.
		currentPage = 1;
		//Update current favourite
		BaseApplication.getInstance().getJobManager().addJobInBackground(new FetchFavourite(currentType));
		
		//Update list watch later
		getWatchLater(currentType, currentPage, isShowLoading);
	}

	public void onEventMainThread(UpdateFavouriteBean event) {	
		// Reloads without the loading indicator, and only when the change concerns the segment on
		// screen.
		if(event.type == currentType){
			loadFavouriteData(false);
		}
	}
	
	public void onEventMainThread(FetchFavourite.FetchFavouriteBean event) {
		DebugLog.i("type: " + event.type + " | local: " + event.data.size());
		// The job runs in the background, so a result for a segment the user has since left is
		// dropped.
		if(event.type == currentType){
			currentFavourites = event.data;
		}
	}
	
	private void getWatchLater(int type, int page, boolean isShowLoading) {
		if(isShowLoading){
			EventBus.getDefault().post(new UpdateMainUIBean(true));
		}
		RequestGetWatchLater requestGetWatchLater = new RequestGetWatchLater(page, type);
		requestGetWatchLater.setRequestGetWatchLaterOnResult(this);
		requestGetWatchLater.setShowErrorOnResult(this);
		requestGetWatchLater.execute();
	}

	@Override
	public void onSegmentedViewSelect(int position) {
		DebugLog.i("position: " + position);
		// Maps segment position to type: 0 to 1, 1 to 3, 2 to 2. Reselecting the current type
		// returns without reloading, and any other position keeps the type and reloads. Example:
		// type 1 shown, position 1 tapped, so currentType becomes 3 and loadFavouriteData(true)
		// runs.
		switch (position) {
		case 0:
			if(currentType != 1){
				currentType = 1;
			}
			else{
				return;
			}
			break;
			
		case 1:
			if(currentType != 3){
				currentType = 3;
			}
			else{
				return;
			}
			break;
			
		case 2:
			if(currentType != 2){
				currentType = 2;
			}
			else{
				return;
			}
			break;

		default:
			break;
		}
		
		loadFavouriteData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(onFragmentActivityListener != null){
			DetailScreenBean item = favouriteListAdapter.getItem(position);
			goToDetailScreen(item);
		}
	}

	@Override
	public void onRequestGetWatchLaterResult(boolean result, GetWatchLaterRespone getWatchLaterRespone) {
		// Loading is turned off before the result is checked, so a failed request also ends it.
		EventBus.getDefault().post(new UpdateMainUIBean(false));
		if(result){
			// Type 1 gets one item per row with a list click listener; types 2 and 3 get a
			// two-item-per-row adapter that reports taps through onRowItemClick.
			if(currentType == 1){
				handleMovieResult(getWatchLaterRespone);
			}
			else{
				handleVideoTVResult(getWatchLaterRespone);
			}
		}
	}

	private void handleMovieResult(GetWatchLaterRespone getWatchLaterRespone) {
		favouriteListAdapter = new FavouriteListAdapter(getActivity(), 0, getWatchLaterRespone.data);
		listFavourite.setAdapter(favouriteListAdapter);
		listFavourite.setOnItemClickListener(this);

		// Paging is turned off after every result, so the list shows only the page just fetched.
		listFavourite.setHasMoreItems(false);
		listFavourite.setPagingableListener(null);
		
		UIUtils.showEndOfListMessage(getActivity());
	}

	private void handleVideoTVResult(GetWatchLaterRespone getWatchLaterRespone) {
		favouriteList2ItemAdapter = new FavouriteList2ItemAdapter(getActivity(), 0, getWatchLaterRespone.data);
		listFavourite.setAdapter(favouriteList2ItemAdapter);
		listFavourite.setOnItemClickListener(null);
		favouriteList2ItemAdapter.setOnItemInRowClick(this);
	
		listFavourite.setHasMoreItems(false);
		listFavourite.setPagingableListener(null);
		
		UIUtils.showEndOfListMessage(getActivity());
	}
	
	@Override
	public void onRowItemClick(int position) {
		if(onFragmentActivityListener != null){
			DetailScreenBean item = favouriteList2ItemAdapter.getItem(position);
			goToDetailScreen(item);
		}
		
	}

	private void goToDetailScreen(DetailScreenBean item) {
		if(item != null){
			// currentType goes into the bundle as the detail type; a null item is ignored.
			Bundle data = DataUtils.prepareMovieDetailBudle(item.id, item.name, item.name_trans, item.rate, item.time_play, item.getLogo_thumb().getIphone(), item.getLogo_thumb().getIpad(), currentType);
			// Uses the same switch code, 999, as HomeFragment's banner navigation.
			onFragmentActivityListener.onSwitchFragment(999, data);
		}
	}

	@Override
	public void onLoadMoreItems() {	
		DebugLog.i("currentPage: " + currentPage);
		// The page is advanced before the request, for example from 1 to 2, and the request runs
		// without the loading indicator.
		currentPage ++;
		getWatchLater(currentType, currentPage, false);
	}
}
