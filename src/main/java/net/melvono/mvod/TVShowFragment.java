/*
 * Shows one TV show as a list of episodes, with a header holding the banner, the show name and the
 * episode count. initData reads tvId from the arguments and requests the show. Loading state is
 * posted over EventBus around the request. On success the response's info fills the header and its
 * data list backs the adapter. A tap on an episode maps the list position to a list index and asks
 * the host to open a detail screen.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.melvono.mvod.adapters.TVShowListAdapter;
import net.melvono.mvod.apis.RequestGetTVById;
import net.melvono.mvod.beans.TVShowBannerBean;
import net.melvono.mvod.beans.TVShowBean;
import net.melvono.mvod.beans.UpdateMainUIBean;
import net.melvono.mvod.customviews.ImageAutoScale;
import net.melvono.mvod.responses.GetTVByIdRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;

public class TVShowFragment extends BaseFragment implements RequestGetTVById.RequestGetTVByIdOnResult, AdapterView.OnItemClickListener{

	public static final int FRAGMENT_CODE = 101;
	ListView listTVShow;
	ImageAutoScale imgBanner;
	TextView txtName, txtEpisode;
	TVShowListAdapter mTVShowListAdapter;

	public String tvId;

	List<TVShowBean> arrayTVShow;

	TVShowBannerBean bannerData;

	View layoutHeader;

	// -------------------------------------------------------------------------------------------------------
	//
	// MAIN LOGICS
	// -------------------------------------------------------------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_tvshow,
					container, false);
		
		// Inflated without a parent; initView attaches it to the list as its header.
		layoutHeader = inflater.inflate(R.layout.layout_header_tvshow, null,
				false);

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
		
		listTVShow = (ListView) rootView.findViewById(R.id.tvshow_list);
		imgBanner = (ImageAutoScale) layoutHeader.findViewById(R.id.imgBanner);
		txtName = (TextView) layoutHeader.findViewById(R.id.txtName);
		txtEpisode = (TextView) layoutHeader.findViewById(R.id.txtEpisode);
		// The header is added here, before setAdapter runs in the result callback; older ListView
		// versions allow addHeaderView only before an adapter is set. Passing false makes the
		// header unselectable.
		listTVShow.addHeaderView(layoutHeader, null, false);

	}

	@Override
	public void initData() {
		super.initData();

		// The show id comes from the fragment arguments and is also kept in the public tvId field.
		tvId = DataUtils.getTVBundle(getArguments());
		getTVById(tvId);
	}


	// -------------------------------------------------------------------------------------------------------
	//
	// HELPER
	// -------------------------------------------------------------------------------------------------------

	@SuppressWarnings("deprecation")
	private void initHeaderView(TVShowBannerBean bannerData) {

		// The banner loads through Picasso when the path is valid, with the placeholder shown
		// meanwhile; otherwise the placeholder is set. The episode text is the count followed by a
		// fixed suffix.
		DebugLog.i("banner: " + bannerData.banner);
		if (DataUtils.checkPathValid(bannerData.banner)) {
			Picasso.with(getActivity()).load(bannerData.banner)
					.placeholder(R.drawable.place_holder_land_large)
					.fit().into(imgBanner);

		} else {
			imgBanner.setImageResource(R.drawable.place_holder_land_large);
		}

		txtName.setText(bannerData.name);
		txtEpisode.setText(bannerData.countEpisode + " t" + "\u1EAD" + "p");
	}

	// -------------------------------------------------------------------------------------------------------
	//
	// NETWORKS CALLING
	// -------------------------------------------------------------------------------------------------------

	private void getTVById(String tvId) {
		EventBus.getDefault().post(new UpdateMainUIBean(true));
		
		RequestGetTVById requestGetTVById = new RequestGetTVById(tvId);
		requestGetTVById.setShowErrorOnResult(this);
		requestGetTVById.setRequestGetTVByIdOnResult(this);
		requestGetTVById.execute();
		
	}

	// -------------------------------------------------------------------------------------------------------
	//
	// LISTENERS
	// -------------------------------------------------------------------------------------------------------

	/**************************************************************************************
	 *
	 * INTERFACE: RequestGetTVByIdOnResult
	 *************************************************************************************/
	@Override
	public void onRequestGetTVByIdResult(boolean success,
			GetTVByIdRespone getTVByIdRespone) {
		// Posted before the success check, so loading ends on failure as well.
		EventBus.getDefault().post(new UpdateMainUIBean(false));
		if(success) {
			initHeaderView(getTVByIdRespone.info);
			arrayTVShow = getTVByIdRespone.data;
			mTVShowListAdapter = new TVShowListAdapter(getActivity(), 0, arrayTVShow);
			listTVShow.setAdapter(mTVShowListAdapter);
			// The click listener is attached only after arrayTVShow is set, so onItemClick never
			// reads a null list.
			listTVShow.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DebugLog.i("position: " + position);
		// Example: with one header view, a tap on list position 3 reads arrayTVShow index 2.
		if (onFragmentActivityListener != null) {
			// The header takes the first list position and is not selectable.
			TVShowBean item = arrayTVShow.get(position - listTVShow.getHeaderViewsCount());
			// Unlike the special list, null goes in the second title slot; the type is fixed at 3
			// and the host is asked to switch to code 999.
			Bundle bundle = DataUtils.prepareMovieDetailBudle(item.id,
					item.name, null, null, item.time_play, item.getLogo_thumb().getIphone(), item.getLogo_thumb().getIpad(),
					3);
			onFragmentActivityListener.onSwitchFragment(999, bundle);
		}
	}
}
