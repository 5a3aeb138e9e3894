/*
 * Shows the detail screen of one TV show, with three tabs: episodes, related shows and comments.
 * onCreateView inflates the layout, initView binds the views and registers the fragment as the tab
 * listener, and initData requests the show by detailScreenBean.id. Each network result hides the
 * loading dialog, builds its content view and adds it to the shared FrameLayout. The three view
 * fields act as a cache: a tab shows its view if it exists, and otherwise requests data. Picking a
 * related show replaces detailScreenBean, informs the activity, clears the cache and reloads.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.melvono.mvod.apis.RequestGetRelatedTV;
import net.melvono.mvod.apis.RequestGetTVById;
import net.melvono.mvod.beans.TVShowBean;
import net.melvono.mvod.customviews.AllRelatedView;
import net.melvono.mvod.customviews.MovieCommentView;
import net.melvono.mvod.customviews.SegmentedView;
import net.melvono.mvod.customviews.TVEpisodeView;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.responses.GetRelatedTVRespone;
import net.melvono.mvod.responses.GetTVByIdRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.UIUtils;

public class TVDetailFragment extends BaseDetailFragment implements
		SegmentedView.SegmentedViewOnSelect, View.OnClickListener,
		RequestGetTVById.RequestGetTVByIdOnResult,
		RequestGetRelatedTV.RequestGetRelatedTVOnResult,
		OnItemInRowClick {

	public static final int FRAGMENT_CODE = 113;

	private MovieDetailActivity activity;

	private TextView txtName;
	private TextView txtEpisode;
	private SegmentedView segmentMovie;
	private FrameLayout layoutContent;
	private ImageView imgBanner;
	private ImageView imgPlay;

	private MovieCommentView commentView;
	private TVEpisodeView tvEpisodeView;
	private AllRelatedView allRelatedView;

	/**
	 * Only allRelatedView routes clicks to this fragment (through onRowItemClick), so position
	 * indexes its tv_data list. The new bean is passed to the activity before the reload, so both
	 * hold the same item.
	 */
	private void handleRelateViewClick(int position) {
		TVShowBean tvItem = allRelatedView.tv_data.get(position);
		setDetailScreenBean(DataUtils.initTVDetailData(tvItem));
		activity.updateDetailItem(detailScreenBean);

		// The views must be cleared before the new request, otherwise the old episode view would
		// stay in layoutContent under the new one.
		clearDetailView();
		getTVData(detailScreenBean.id);
	}

	private void clearDetailView() {
		// Nulling the cached views makes each tab rebuild or re-request its content the next time
		// it is selected.
		tvEpisodeView = null;
		allRelatedView = null;
		commentView = null;
		txtName.setText("");
		txtEpisode.setText("");
		layoutContent.removeAllViews();
		imgBanner.setImageResource(R.drawable.place_holder_land_large);
		// Only marks tab 0 as selected; the caller loads the show itself.
		segmentMovie.setSelectedTab(0);

	}

	/***************************************************************************************************************************
	 *
	 * MAIN LOGICS
	 ***************************************************************************************************************************/

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tv_detail, container,
				false);

		initView();
		initData();

		return rootView;
	}

	@Override
	public void initView() {
		super.initView();

		setFragmentId(FRAGMENT_CODE);
		// The cast assumes the host is a MovieDetailActivity; any other host throws
		// ClassCastException here.
		activity = (MovieDetailActivity) getActivity();

		imgBanner = (ImageView) rootView.findViewById(R.id.imgBanner);
		imgPlay = (ImageView) rootView.findViewById(R.id.imgPlay);
		layoutContent = (FrameLayout) rootView.findViewById(R.id.content);
		segmentMovie = (SegmentedView) rootView
				.findViewById(R.id.segmentedMovie);

		txtName = (TextView) rootView.findViewById(R.id.txtName);
		txtEpisode = (TextView) rootView.findViewById(R.id.txtEpisode);

		segmentMovie.setSegmentedViewOnSelect(this);
		// The play button stays hidden on this screen; playback starts from an episode row
		// instead.
		imgPlay.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		super.initData();

		// The result arrives in onRequestGetTVByIdResult, which adds the episode view.
		getTVData(detailScreenBean.id);
	}

	/**************************************************************************************
	 *
	 * REQUEST NETWORKS
	 *************************************************************************************/
	private void getTVData(String tvId) {
		// The dialog is hidden in onRequestGetTVByIdResult, on success or failure, or in
		// onPreError.
		activity.loadingDialogUtils.show();

		RequestGetTVById requestGetTVById = new RequestGetTVById(tvId);
		requestGetTVById.setRequestGetTVByIdOnResult(this);
		requestGetTVById.setShowErrorOnResult(this);
		requestGetTVById.execute();
	}

	private void getRelateData(String tvId) {
		activity.loadingDialogUtils.show();

		RequestGetRelatedTV requestGetRelatedTV = new RequestGetRelatedTV(
				tvId);
		requestGetRelatedTV.setRequestGetRelatedTVOnResult(this);
		requestGetRelatedTV.execute();
	}

	/**************************************************************************************
	 *
	 * HELPER FUNCTIONS
	 *************************************************************************************/
	private void loadBanner(String movieBanner) {
		// If the path is valid, Picasso shows the placeholder while loading and fits the image to
		// imgBanner; otherwise only the placeholder is set.
		if (DataUtils.checkPathValid(movieBanner)) {
			Picasso.with(getActivity()).load(movieBanner)
					.placeholder(R.drawable.place_holder_land_large).fit()
					.into(imgBanner);
		} else {
			imgBanner.setImageResource(R.drawable.place_holder_land_large);
		}
	}

	/***************************************************************************************************************************
	 *
	 * OVERRIDE FUNCTIONS
	 ***************************************************************************************************************************/

	@Override
	public void onPreError() {
		super.onPreError();
		activity.loadingDialogUtils.hide();
	}

	/**************************************************************************************
	 *
	 * SEGMENTEDVIEW
	 *************************************************************************************/
	@Override
	public void onSegmentedViewSelect(int position) {
		// Tab index 0 shows episodes, 1 related shows and 2 comments; any other index is ignored.
		switch (position) {
		case 0:
			showTVDetail();
			break;
		case 1:
			showRelatedView();
			break;
		case 2:
			showComment();
			break;
		}
	}

	/**************************************************************************************
	 *
	 * MAIN | RELATED VIEWS
	 *************************************************************************************/
	private void updateInfoLayout(GetTVByIdRespone getTVByIdRespone) {
		txtName.setText(getTVByIdRespone.info.name);
		// The text is the episode count followed by a fixed suffix.
		txtEpisode.setText(getTVByIdRespone.info.countEpisode + " t" + "\u1eAD"
				+ "p");
	}

	private void showTVDetail() {
		UIUtils.hideView(commentView);
		UIUtils.hideView(allRelatedView);

		// With no cached view, the request's callback adds a new view last to the FrameLayout, so
		// it draws on top without a bringToFront call.
		if (tvEpisodeView != null) {
			tvEpisodeView.setVisibility(View.VISIBLE);
			tvEpisodeView.bringToFront();
		} else {
			getTVData(detailScreenBean.id);
		}
	}

	private void showRelatedView() {
		UIUtils.hideView(commentView);
		UIUtils.hideView(tvEpisodeView);

		// With no cached view, the related request's callback builds the view and calls this
		// method again, which then takes this branch.
		if (allRelatedView != null) {
			allRelatedView.setVisibility(View.VISIBLE);
			allRelatedView.bringToFront();
		} else {
			getRelateData(detailScreenBean.id);
		}
	}

	private void showComment() {
		// The comment view is created and loaded only once per show; later selections only reload
		// its data.
		if (commentView == null) {
			commentView = new MovieCommentView(getActivity());
			commentView.setOnClickListener(this);
			commentView.setShowErrorOnResult(this);
			commentView.setActivity(activity);
			layoutContent.addView(commentView);
			commentView.getCommentData(true, detailScreenBean.id,
					detailScreenBean.type - 1);
		} else {
			commentView.reloadCommentData();
		}

		UIUtils.hideView(tvEpisodeView);
		UIUtils.hideView(allRelatedView);
		if (commentView != null) {
			commentView.setVisibility(View.VISIBLE);
			commentView.bringToFront();
		}
	}

	/**************************************************************************************
	 *
	 * ON CLICK
	 *************************************************************************************/
	@Override
	public void onClick(View v) {
		// Only the play button id is handled. A logged-out user gets the login dialog; a logged-in
		// user gets no action here.
		switch (v.getId()) {
		case R.id.imgPlay:
			if (!BaseApplication.getInstance().getUserManager().isLogged()) {
				activity.showRequireLoginDialog();
			}
			break;
		}
	}

	/**************************************************************************************
	 *
	 * INTERFACE: RequestGetTVByIdOnResult
	 *************************************************************************************/
	@Override
	public void onRequestGetTVByIdResult(boolean success,
			GetTVByIdRespone getTVByIdRespone) {
		// The dialog is hidden before the success check, so it also closes when the request fails.
		activity.loadingDialogUtils.hide();
		if (success) {
			loadBanner(getTVByIdRespone.info.banner);
			updateInfoLayout(getTVByIdRespone);
			tvEpisodeView = new TVEpisodeView(getActivity());
			tvEpisodeView.setOnItemInRowClick(new OnItemInRowClick() {

				@Override
				public void onRowItemClick(int position) {
					// The row position indexes the episode list held by the view itself. A
					// logged-in user goes to the player with the episode id, the show's cid, the
					// screen type and the episode name; anyone else sees the login dialog.
					TVShowBean item = tvEpisodeView.getTVByIdRespone.data
							.get(position);
					if (BaseApplication.getInstance().getUserManager()
							.isLogged()) {
						activity.goToPlayerScreen(DataUtils
								.preparePlayerData(
										item.id,
										tvEpisodeView.getTVByIdRespone.info.cid,
										detailScreenBean.type, item.name, ""));
					} else {
						activity.showRequireLoginDialog();
					}
				}
			});
			tvEpisodeView.updateDataTV(getTVByIdRespone);
			layoutContent.addView(tvEpisodeView);
		}
	}

	/**************************************************************************************
	 *
	 * INTERFACE: RequestGetRelatedTVOnResult
	 *************************************************************************************/
	@Override
	public void onRequestGetRelatedTVResult(boolean success,
			GetRelatedTVRespone getRelatedTVRespone) {
		activity.loadingDialogUtils.hide();
		if (success) {
			// Clicks in this view come back through onRowItemClick and open the chosen show in
			// this same fragment.
			allRelatedView = new AllRelatedView(getActivity(),
					detailScreenBean.type);
			allRelatedView.setOnItemInRowClick(this);
			allRelatedView.updateDataTV(getRelatedTVRespone.data);
			layoutContent.addView(allRelatedView);
			// This runs showRelatedView again, now with a cached view, so the new view is shown
			// and brought to front.
			showRelatedView();
		}
	}

	/**************************************************************************************
	 *
	 * INTERFACE: OnItemInRowClick
	 *************************************************************************************/
	@Override
	public void onRowItemClick(int position) {
		handleRelateViewClick(position);
	}
}
