/*
 * Plays a stream for a logged-in user. On create it reads a PlayBean from the intent extras, shows
 * a loading overlay and sends one of three link requests, chosen by the bean's type. Each
 * successful request callback hands its URL to playMovie, which wires a VideoControllerView and
 * starts the VideoView. The overlay is hidden once the media player reports it is prepared. An
 * error from a post closes the screen, and leaving by back stops playback first.
 */
package net.melvono.mvod;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import net.melvono.mvod.apis.RequestGetPlayMovieLink;
import net.melvono.mvod.apis.RequestGetPlayTVLink;
import net.melvono.mvod.apis.RequestGetPlayVideoLink;
import net.melvono.mvod.beans.PlayBean;
import net.melvono.mvod.customviews.VideoControllerView;
import net.melvono.mvod.responses.GetPlayLinkRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;

public class PlayerActivity extends BaseActivity implements RequestGetPlayMovieLink.RequestGetPlayLinkOnResult,
		RequestGetPlayTVLink.RequestGetPlayTVLinkOnResult, RequestGetPlayVideoLink.RequestGetPlayVideoLinkOnResult,
		MediaPlayer.OnPreparedListener {

	PlayBean data;

	VideoView videoPlayer;

	private RelativeLayout layoutLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscreen flag hides the status bar during playback.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_player);
		initView();
		initData();
	}

	private void initView() {
		videoPlayer = (VideoView) findViewById(R.id.player);
		layoutLoading = (RelativeLayout) findViewById(R.id.loading_layout);
	}

	private void initData() {
		// data is set only on this branch; playMovie, which reads it, is reached only through the
		// requests started below.
		if (BaseApplication.getInstance().getUserManager().isLogged()) {
			data = DataUtils.getPlayerData(getIntent().getExtras());
			showLoading();
			// Type codes: 1 movie (id and cid), 2 video (id only), 3 TV (id and cid); any other
			// value sends no request and leaves the loading overlay showing.
			switch (data.type) {
			case 1:
				getMovieLink(data.id, data.cid);
				break;
			case 2:
				getVideoLink(data.id);
				break;
			case 3:
				getTVLink(data.id, data.cid);
				break;
			default:
				break;
			}
		} else {
			finish();
		}
	}

	/**
	 * Only switches from GONE, so an INVISIBLE overlay is left as it is.
	 */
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

	private void playMovie(String url) {
		DebugLog.i(url);
		// Spaces are percent-encoded before parsing, e.g. "my film.mp4" becomes "my%20film.mp4";
		// other characters pass unchanged.
		url = url.replaceAll(" ", "%20");
		DebugLog.i(url);
		VideoControllerView mediaController = new VideoControllerView(this);
		mediaController.setAnchorView(videoPlayer);
		mediaController.setTitle(data.name, data.nameTrans);
		Uri video = Uri.parse(url);
		// onPrepared, reached through this listener, is what hides the loading overlay.
		videoPlayer.setOnPreparedListener(this);
		videoPlayer.setMediaController(mediaController);
		videoPlayer.setVideoURI(video);
		videoPlayer.start();
	}

	private void getMovieLink(String filmId, String cid) {
		RequestGetPlayMovieLink requestGetPlayLink = new RequestGetPlayMovieLink(filmId, cid);
		requestGetPlayLink.setShowErrorOnResult(this);
		requestGetPlayLink.setRequestGetPlayLinkOnResult(this);
		requestGetPlayLink.execute();
	}

	private void getTVLink(String tvId, String cid) {
		RequestGetPlayTVLink requestGetPlayTVLink = new RequestGetPlayTVLink(tvId, cid);
		requestGetPlayTVLink.setShowErrorOnResult(this);
		requestGetPlayTVLink.setRequestGetPlayTVLinkOnResult(this);
		requestGetPlayTVLink.execute();
	}

	private void getVideoLink(String videoId) {
		RequestGetPlayVideoLink requestGetPlayVideoLink = new RequestGetPlayVideoLink(videoId);
		requestGetPlayVideoLink.setShowErrorOnResult(this);
		requestGetPlayVideoLink.setRequestGetPlayVideoLinkOnResult(this);
		requestGetPlayVideoLink.execute();
	}

	@Override
	public void onPostError(Dialog d) {
		super.onPostError(d);
		finish();
	}

	@Override
	public void onRequestGetPlayLinkResult(boolean result, GetPlayLinkRespone getPlayLinkRespone) {
		// On failure nothing happens here, so the loading overlay stays until the user leaves.
		if (result) {
			playMovie(getPlayLinkRespone.url);
		}
	}

	@Override
	public void onRequestGetPlayTVLinkResult(boolean result, GetPlayLinkRespone getPlayLinkRespone) {
		if (result) {
			playMovie(getPlayLinkRespone.url);
		}
	}

	@Override
	public void onRequestGetPlayVideoLinkResult(boolean result, GetPlayLinkRespone getPlayLinkRespone) {
		if (result) {
			playMovie(getPlayLinkRespone.url);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		hideLoading();
	}

	@Override
	public void onBackPressed() {
		// Stops and releases the stream before the base handler closes the screen.
		videoPlayer.stopPlayback();
		super.onBackPressed();
	}

}
