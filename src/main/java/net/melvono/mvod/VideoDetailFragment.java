/*
 * Shows one video's detail screen: a banner, a play button and a three-tab content area whose
 * panels are built from network results. initData starts the video-by-id request, and its success
 * loads the banner, builds the detail panel and starts a download of the banner file. That
 * download's result is stored on detailScreenBean.shareImage for the Twitter and Google+ share
 * callbacks. The related and comment panels are created the first time their tab is selected, and
 * all panels share layoutContent, where the chosen one is shown and brought to the front. Picking
 * a related video replaces detailScreenBean, drops every panel and restarts loading.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import net.melvono.mvod.apis.RequestDownloadFile;
import net.melvono.mvod.apis.RequestGetRelatedVideo;
import net.melvono.mvod.apis.RequestGetVideoById;
import net.melvono.mvod.beans.VideoClipBean;
import net.melvono.mvod.customviews.AllRelatedView;
import net.melvono.mvod.customviews.MovieCommentView;
import net.melvono.mvod.customviews.SegmentedView;
import net.melvono.mvod.customviews.VideoDetailView;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.interfaces.OnShareListener;
import net.melvono.mvod.responses.GetRelatedVideoRespone;
import net.melvono.mvod.responses.GetVideoByIdRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.SNSUtils;
import net.melvono.mvod.utils.UIUtils;

public class VideoDetailFragment extends BaseDetailFragment implements
        /* UI Listener */
        SegmentedView.SegmentedViewOnSelect,
        View.OnClickListener,
        /* Data Listener */
        RequestGetVideoById.RequestGetVideoByIdOnResult,
        RequestGetRelatedVideo.RequestGetRelatedVideoOnResult,
        /* Custom UI Listener */
        OnItemInRowClick,
        OnShareListener,
        RequestDownloadFile.RequestDownloadFileOnResult
{

    /**
     * UI Component
     */
    private ImageView imgBanner;
    private ImageView imgPlay;
    private FrameLayout layoutContent;
    private SegmentedView segmentMovie;
    /**
     * Null until a video-by-id request succeeds, and again after clearDetailView; showVideoDetail
     * takes null as the cue to request the data.
     */
    private VideoDetailView videoDetailView;
    /**
     * Null until the related request succeeds or after clearDetailView; showRelatedView then
     * requests the data instead of showing it.
     */
    private AllRelatedView allRelatedView;
    /**
     * Created on the first selection of the comment tab, then reused and reloaded on later
     * selections.
     */
    private MovieCommentView movieCommentView;
    /**
     * Important attrs
     */
    /* Fragment ID */
    public static final int FRAGMENT_CODE = 112;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initView looks views up in it, and initView must run before
        // initData, whose request uses the activity assigned in initView.
        rootView = inflater.inflate(R.layout.fragment_video_detail, container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        setFragmentId(FRAGMENT_CODE);
        // The cast ties this fragment to MovieDetailActivity; any other host activity throws
        // ClassCastException here.
        activity = (MovieDetailActivity) getActivity();
        /* Init UI component */
        imgBanner = (ImageView) rootView.findViewById(R.id.imgBanner);
        imgPlay = (ImageView) rootView.findViewById(R.id.imgPlay);
        layoutContent = (FrameLayout) rootView.findViewById(R.id.content);
        segmentMovie = (SegmentedView) rootView.findViewById(R.id.segmentedMovie);
        /* Init UI listener */
        segmentMovie.setSegmentedViewOnSelect(this);
        imgPlay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        /* Get video */
        getVideoData(detailScreenBean.id);
    }

    private void getVideoData(String videoId) {
        // The loading dialog stays up until the result callback or onPreError hides it.
        activity.loadingDialogUtils.show();
        RequestGetVideoById requestGetVideoById = new RequestGetVideoById(videoId);
        requestGetVideoById.setRequestGetVideoByIdOnResult(this);
        // Errors go back to this fragment, whose onPreError hides the loading dialog so a failed
        // request does not leave it showing.
        requestGetVideoById.setShowErrorOnResult(this);
        requestGetVideoById.execute();
    }

    private void getRelateData(String videoId) {
        activity.loadingDialogUtils.show();
        RequestGetRelatedVideo requestGetRelatedVideo = new RequestGetRelatedVideo(videoId);
        requestGetRelatedVideo.setRequestGetRelatedVideoOnResult(this);
        requestGetRelatedVideo.setShowErrorOnResult(this);
        requestGetRelatedVideo.execute();
    }

    private void loadBanner(String bannerPath) {
        // An invalid path skips Picasso and shows the same placeholder drawable used while a valid
        // banner loads.
        if (DataUtils.checkPathValid(bannerPath)) {
            Picasso.with(getActivity())
                    .load(bannerPath)
                    .placeholder(R.drawable.place_holder_land_large)
                    .fit()
                    .into(imgBanner);
        } else {
            imgBanner.setImageResource(R.drawable.place_holder_land_large);
        }

        /* Download the banner as a file for sharing */
        RequestDownloadFile requestDownloadFile = new RequestDownloadFile();
        requestDownloadFile.setRequestDownloadFileOnResult(this);
        // The download runs with the path even when it failed the check above; on success its file
        // becomes the share image.
        requestDownloadFile.execute(bannerPath);
    }

    @Override
    public void onPreError() {
        super.onPreError();
        activity.loadingDialogUtils.hide();
    }

    @Override
    public void onSegmentedViewSelect(int index) {
        // Index 0 is the detail panel, 1 the related list and 2 the comments; any other index does
        // nothing.
        switch (index) {
            case 0:
                showVideoDetail();
                break;
            case 1:
                showRelatedView();
                break;
            case 2:
                showMovieComment();
                break;

        }
    }

    private void showVideoDetail() {
        // The other two panels are hidden first so that only the selected one remains visible.
        UIUtils.hideView(allRelatedView);
        UIUtils.hideView(movieCommentView);
        if (videoDetailView != null) {
            videoDetailView.setVisibility(View.VISIBLE);
            videoDetailView.bringToFront();
        } else {
            // No panel means the detail request has not yet succeeded; the success callback builds
            // the panel and calls this method again to show it.
            getVideoData(detailScreenBean.id);
        }
    }

    private void showRelatedView() {
        UIUtils.hideView(movieCommentView);
        UIUtils.hideView(videoDetailView);

        if (allRelatedView != null) {
            allRelatedView.setVisibility(View.VISIBLE);
            allRelatedView.bringToFront();
        } else {
            // Same pattern as the detail tab: the related request's success builds the panel and
            // calls back here to show it.
            getRelateData(detailScreenBean.id);
        }
    }

    private void showMovieComment() {
        // The first selection builds the view, attaches it and fetches comments; later selections
        // only reload them.
        if (movieCommentView == null) {
            movieCommentView = new MovieCommentView(getActivity());
            movieCommentView.setOnClickListener(this);
            movieCommentView.setShowErrorOnResult(this);
            movieCommentView.setActivity(activity);
            layoutContent.addView(movieCommentView);
            // The type is passed reduced by one, so a detailScreenBean.type of 2 is sent as 1.
            movieCommentView.getCommentData(true, detailScreenBean.id, detailScreenBean.type - 1);
        } else {
            movieCommentView.reloadCommentData();
        }
        UIUtils.hideView(allRelatedView);
        UIUtils.hideView(videoDetailView);

        if (movieCommentView != null) {
            movieCommentView.setVisibility(View.VISIBLE);
            movieCommentView.bringToFront();
        }
    }

    private void handleRelateViewClick(int position) {
        // The position indexes allRelatedView.video_data, the list the tapped row was built from.
        VideoClipBean videoClipBean = allRelatedView.video_data.get(position);
        setDetailScreenBean(DataUtils.initVideoDetailData(videoClipBean));
        // The activity is told about the new item before the panels are cleared and the new video
        // is requested.
        activity.updateDetailItem(detailScreenBean);
        clearDetailView();
        getVideoData(detailScreenBean.id);
    }

    private void clearDetailView() {
        allRelatedView = null;
        videoDetailView = null;
        movieCommentView = null;
        // Removing the views together with nulling the references makes later tab selections
        // rebuild panels for the new video.
        layoutContent.removeAllViews();
        imgBanner.setImageResource(R.drawable.place_holder_land_large);
        segmentMovie.setSelectedTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgPlay:
                // Playback needs a logged-in user; otherwise the activity shows its login prompt.
                if (BaseApplication.getInstance().getUserManager().isLogged()) {
                    activity.goToPlayerScreen(DataUtils.preparePlayerData(detailScreenBean.id,
                            "",detailScreenBean.type,detailScreenBean.name,detailScreenBean.name_trans));
                } else {
                    activity.showRequireLoginDialog();
                }
                break;
        }
    }

    @Override
    public void onRequestGetVideoByIdResult(boolean result, GetVideoByIdRespone getVideoByIdRespone) {
        activity.loadingDialogUtils.hide();
        if (result) {
            // The banner is loaded first, which also starts the share-image download for this
            // video.
            loadBanner(getVideoByIdRespone.banner);
            videoDetailView = new VideoDetailView(getActivity());
            videoDetailView.updateData(getVideoByIdRespone);
            videoDetailView.setOnShareListener(this);
            layoutContent.addView(videoDetailView);
            // videoDetailView is now set, so showVideoDetail shows the panel instead of requesting
            // again.
            showVideoDetail();
        }
    }

    @Override
    public void onRequestGetRelatedVideoResult(boolean result, GetRelatedVideoRespone getRelatedVideoRespone) {
        activity.loadingDialogUtils.hide();
        if (result) {
            allRelatedView = new AllRelatedView(getActivity(), detailScreenBean.type);
            allRelatedView.setOnItemInRowClick(this);
            allRelatedView.updateDataVideo(getRelatedVideoRespone.data);
            layoutContent.addView(allRelatedView);
            // allRelatedView is now set, so showRelatedView shows it instead of requesting again.
            showRelatedView();
        }
    }

    /* AllRelatedView callback */
    @Override
    public void onRowItemClick(int position) {
        handleRelateViewClick(position);
    }

    /* Share Callback */
    @Override
    public void onShareFacebook() {
        // Reads the banner from videoDetailView, so it relies on the detail panel having been
        // built.
        activity.shareFacebook("Trải nghiệm kho nội dung phong phú của MVOD ",
                videoDetailView.videoDetail.banner,
                "http://video-portal.example/");
    }

    @Override
    public void onShareTwitter() {
        // Uses the downloaded banner file, which stays unset until the banner download succeeds.
        SNSUtils.shareTwitter(activity, "Trải nghiệm kho nội dung phong phú của MVOD ",
                detailScreenBean.shareImage,
                "http://video-portal.example/");
    }

    @Override
    public void onShareGooglePlus() {
        // Passes both the banner from the detail panel and the downloaded file.
        activity.shareGooglePlus("Trải nghiệm kho nội dung phong phú của MVOD ",
                videoDetailView.videoDetail.banner,
                detailScreenBean.shareImage);
    }

    @Override
    public void onRequestDownloadFileResult(boolean result, File file) {
        if (result) {
            // A failed download leaves shareImage unchanged.
            detailScreenBean.shareImage = file;
        }
    }
}
