/*
 * Shows one film's banner and three tabs that share a single FrameLayout: details; either episodes
 * or related films; and comments. Loading a film by id builds the details view, and also the
 * episode view when the response has an episode list. The related and comment views are built the
 * first time their tab is picked and then kept; tabs switch by hiding the other views and bringing
 * the chosen one to front. Picking a related film replaces the item, tells the activity, clears
 * the views and reloads. Each request shows the activity's loading dialog, which the result
 * callback or onPreError hides.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import net.melvono.mvod.apis.RequestDownloadFile;
import net.melvono.mvod.apis.RequestGetFilmById;
import net.melvono.mvod.apis.RequestGetRelatedFilm;
import net.melvono.mvod.beans.CategoryFilmBean;
import net.melvono.mvod.beans.MovieDetailBean;
import net.melvono.mvod.customviews.AllRelatedView;
import net.melvono.mvod.customviews.EpisodeView;
import net.melvono.mvod.customviews.MovieCommentView;
import net.melvono.mvod.customviews.MovieDetailView;
import net.melvono.mvod.customviews.SegmentedView;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.interfaces.OnShareListener;
import net.melvono.mvod.responses.GetFilmByIdRespone;
import net.melvono.mvod.responses.GetRelatedFilmRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.SNSUtils;
import net.melvono.mvod.utils.UIUtils;

public class MovieDetailFragment extends BaseDetailFragment implements RequestGetFilmById.RequestGetFilmByIdOnResult,
		SegmentedView.SegmentedViewOnSelect, RequestGetRelatedFilm.RequestGetRelatedFilmOnResult, View.OnClickListener,
		OnItemInRowClick, OnShareListener, RequestDownloadFile.RequestDownloadFileOnResult {

	public static final int FRAGMENT_CODE = 111;

	private ImageView imgBanner, imgPlay;
	private FrameLayout layoutContent;
	private SegmentedView segmentMovie;

	private MovieDetailView movieDetailView;
	private EpisodeView episodeView;
	/**
	 * This flag decides what the second tab shows. It also decides whether Play passes an episode
	 * number.
	 */
	public boolean hasEpisode = false;
	private AllRelatedView allRelatedView;
	private MovieCommentView movieCommentView;

	private AdapterView.OnItemClickListener relatedViewOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			handleRelateViewClick(position);

		}
	};

	private void handleRelateViewClick(int position) {
		// The position indexes the related view's film_data list. onRowItemClick takes the same
		// path.
		CategoryFilmBean filmItem = allRelatedView.film_data.get(position);
		setDetailScreenBean(DataUtils.initMovieDetailData(filmItem));
		activity.updateDetailItem(detailScreenBean);
		clearDetailView();
		getMovieData(detailScreenBean.id);
	}

	/**
	 * The view fields are set to null so that showMovieDetail and showRelatedView fetch again for
	 * the new film. The tab is reset to 0 so it matches the details view shown once the new film
	 * loads.
	 */
	private void clearDetailView() {
		this.hasEpisode = false;
		this.movieDetailView = null;
		this.allRelatedView = null;
		this.movieCommentView = null;
		layoutContent.removeAllViews();
		imgBanner.setImageResource(R.drawable.place_holder_land_large);
		segmentMovie.setSelectedTab(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_movie_detail, container, false);
		initView();
		initData();
		return rootView;
	}

	@Override
	public void initView() {
		super.initView();
		setFragmentId(FRAGMENT_CODE);
		// The cast means this fragment can only run inside MovieDetailActivity.
		activity = (MovieDetailActivity) getActivity();
		imgBanner = (ImageView) rootView.findViewById(R.id.imgBanner);
		imgPlay = (ImageView) rootView.findViewById(R.id.imgPlay);
		layoutContent = (FrameLayout) rootView.findViewById(R.id.content);
		segmentMovie = (SegmentedView) rootView.findViewById(R.id.segmentedMovie);
		segmentMovie.setSegmentedViewOnSelect(this);
		imgPlay.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// This relies on the item having been set before the fragment was added.
		getMovieData(detailScreenBean.id);
	}

	private void getMovieData(String filmId) {
		activity.loadingDialogUtils.show();
		RequestGetFilmById requestGetFilmById = new RequestGetFilmById(filmId);
		requestGetFilmById.setRequestGetFilmByIdOnResult(this);
		requestGetFilmById.setShowErrorOnResult(this);
		requestGetFilmById.execute();
	}

	private void getRelateData(String filmId) {
		activity.loadingDialogUtils.show();
		RequestGetRelatedFilm requestGetRelatedFilm = new RequestGetRelatedFilm(filmId);
		requestGetRelatedFilm.setRequestGetRelatedFilmOnResult(this);
		requestGetRelatedFilm.setShowErrorOnResult(this);
		requestGetRelatedFilm.execute();
	}

	private void loadBanner(String url) {
		if (DataUtils.checkPathValid(url)) {
			// Picasso fits the image to the ImageView and shows the placeholder while the image
			// loads.
			Picasso.with(getActivity()).load(url).placeholder(R.drawable.place_holder_land_large).fit().into(imgBanner);
		} else {
			imgBanner.setImageResource(R.drawable.place_holder_land_large);
		}
		// downloadFile
		RequestDownloadFile requestDownloadFile = new RequestDownloadFile();
		// The banner URL is also downloaded to a file whatever the URL check decided. A successful
		// download becomes the item's share image.
		requestDownloadFile.setRequestDownloadFileOnResult(this);
		requestDownloadFile.execute(url);
	}

	@Override
	public void onPreError() {
		super.onPreError();
		activity.loadingDialogUtils.hide();
	}

	@Override
	public void onSegmentedViewSelect(int position) {
		// Tab 0 is details, tab 1 is episodes or related films depending on hasEpisode, and tab 2
		// is comments.
		switch (position) {
		case 0:
			showMovieDetail();
			break;
		case 1:
			if (hasEpisode) {
				showEpisodeView();
			} else {
				showRelatedView();
			}
			break;
		case 2:
			showMovieComment();
			break;

		default:
			break;
		}

	}

	private void showMovieDetail() {
		UIUtils.hideView(allRelatedView);
		UIUtils.hideView(movieCommentView);
		UIUtils.hideView(episodeView);

		// A null details view means the film was never loaded or was cleared. The view is fetched
		// again, and the result callback calls this method once more to show it.
		if (movieDetailView != null) {
			movieDetailView.setVisibility(View.VISIBLE);
			movieDetailView.bringToFront();
		} else {
			getMovieData(detailScreenBean.id);
		}
	}

	private void showEpisodeView() {
		UIUtils.hideView(movieDetailView);
		UIUtils.hideView(movieCommentView);
		UIUtils.hideView(allRelatedView);

		UIUtils.showView(episodeView);
	}

	private void showRelatedView() {
		UIUtils.hideView(movieDetailView);
		UIUtils.hideView(movieCommentView);
		UIUtils.hideView(episodeView);

		// Related films are fetched only the first time this tab opens. The result callback adds
		// the view and calls this method again.
		if (allRelatedView != null) {
			allRelatedView.setVisibility(View.VISIBLE);
			allRelatedView.bringToFront();
		} else {
			getRelateData(detailScreenBean.id);
		}
	}

	private void showMovieComment() {
		// The comment view is created on first use. It is passed type minus 1, so type 1 gives 0.
		// Later visits only reload its comments.
		if (movieCommentView == null) {
			movieCommentView = new MovieCommentView(getActivity());
			movieCommentView.setOnClickListener(this);
			movieCommentView.setShowErrorOnResult(this);
			movieCommentView.setActivity(activity);
			layoutContent.addView(movieCommentView);
			movieCommentView.getCommentData(true, detailScreenBean.id, detailScreenBean.type - 1);
		} else {
			movieCommentView.reloadCommentData();
		}

		UIUtils.hideView(movieDetailView);
		UIUtils.hideView(allRelatedView);
		UIUtils.hideView(episodeView);

		if (movieCommentView != null) {
			movieCommentView.setVisibility(View.VISIBLE);
			movieCommentView.bringToFront();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgPlay:
			// Playback needs a logged-in user. A series passes the chosen episode's number as the
			// cid; a single film passes the empty string.
			if (BaseApplication.getInstance().getUserManager().isLogged()) {
				activity.goToPlayerScreen(DataUtils.preparePlayerData(detailScreenBean.id,
						hasEpisode ? String.valueOf(episodeView.getSelectedEpisode().episodeNum) : "", detailScreenBean.type, detailScreenBean.name,
						detailScreenBean.name_trans));
			} else {
				activity.showRequireLoginDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestGetFilmByIdResult(boolean result, GetFilmByIdRespone getFilmByIdRespone) {
		activity.loadingDialogUtils.hide();
		if (result) {
			// set banner image
			loadBanner(getFilmByIdRespone.getInfo().banner);
			// A non-null episode list marks a series: the second tab is relabelled and an episode
			// view is built from the list. Otherwise the tab is relabelled for related films.
			if (getFilmByIdRespone.list_film != null) {
				segmentMovie.setTabText("Tập", 1);
				hasEpisode = true;
				episodeView = new EpisodeView(getActivity());
				episodeView.updateEpisodeFilm(getFilmByIdRespone.list_film);
				layoutContent.addView(episodeView);
			} else {
				segmentMovie.setTabText("Liên quan", 1);
				hasEpisode = false;
			}
			// Each successful load adds a new details view. showMovieDetail then hides the episode
			// view and any other views.
			movieDetailView = new MovieDetailView(getActivity());
			movieDetailView.updateData(new MovieDetailBean(getFilmByIdRespone));
			movieDetailView.setOnShareListener(this);
			layoutContent.addView(movieDetailView);
			showMovieDetail();
		}
	}

	@Override
	public void onRequestGetRelatedFilmResult(boolean result, GetRelatedFilmRespone getRelatedFilmRespone) {
		activity.loadingDialogUtils.hide();
		if (result) {
			// The related view gets the item type along with the film list. Its clicks go to
			// relatedViewOnClick.
			allRelatedView = new AllRelatedView(getActivity(), detailScreenBean.type);
			allRelatedView.setOnItemClickListener(relatedViewOnClick);
			allRelatedView.updateDataFilm(getRelatedFilmRespone.film_data);
			layoutContent.addView(allRelatedView);
			showRelatedView();
		}
	}

	@Override
	public void onRowItemClick(int position) {
		handleRelateViewClick(position);

	}

	@Override
	public void onShareFacebook() {
		DebugLog.i("onShareFacebook");
		// Facebook sharing uses the banner URL from the loaded details. Twitter uses the
		// downloaded file, and Google+ uses both.
		activity.shareFacebook("Trải nghiệm kho nội dung phong phú của MVOD ", movieDetailView.movieDetailData.getInfo().banner, "http://vod-portal.example/");
	}

	@Override
	public void onShareTwitter() {
		DebugLog.i("onShareTwitter");
		SNSUtils.shareTwitter(activity, "Trải nghiệm kho nội dung phong phú của MVOD ", detailScreenBean.shareImage, "http://vod-portal.example/");
	}

	@Override
	public void onShareGooglePlus() {
		DebugLog.i("onShareGooglePlus");
		activity.shareGooglePlus("Trải nghiệm kho nội dung phong phú của MVOD ", movieDetailView.movieDetailData.getInfo().banner,
				detailScreenBean.shareImage);
	}

	@Override
	public void onRequestDownloadFileResult(boolean result, File file) {
		if (result) {
			// shareImage is set only after the banner download succeeds.
			detailScreenBean.shareImage = file;
		}
	}

}
