/*
 * Hosts one detail fragment, picked by the item type in the launching intent, and shows that
 * item's title and a favourite star above it. Tapping the star needs a logged-in user and then
 * sends a watch-later request. When the request succeeds, the local favourite record is removed or
 * saved to match, and an UpdateFavouriteBean event is posted. The fragment can swap the current
 * item through updateDetailItem, so the title, the star and later requests follow whichever item
 * it is showing.
 */
package net.melvono.mvod;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import net.melvono.mvod.apis.RequestPostWatchLater;
import net.melvono.mvod.beans.DetailScreenBean;
import net.melvono.mvod.beans.UpdateFavouriteBean;
import net.melvono.mvod.entity.Favourite;
import net.melvono.mvod.interfaces.OnFragmentActivityListener;
import net.melvono.mvod.model.FavouriteModel;
import net.melvono.mvod.responses.PostWatchLaterRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.DialogUtils;

public class MovieDetailActivity extends BaseSocialActivity implements View.OnClickListener, OnFragmentActivityListener,
		RequestPostWatchLater.RequestPostWatchLaterOnResult {

	private TextView txtTitle;
	private ImageView imgBack, imgFavourite;
	private FragmentManager fragmentManager;
	private BaseDetailFragment detailFragment;
	private DetailScreenBean detailScreenBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_detail);
		initView();
		initData();
	}

	public void initFavourite() {
		DebugLog.i("");
		// The star's state comes from the local FavouriteModel store, not from the server. It is
		// refreshed at creation and after each item change.
		if (FavouriteModel.isFavourited(detailScreenBean.id, detailScreenBean.type)) {
			imgFavourite.setImageResource(R.drawable.icon_favourited_full);
		} else {
			imgFavourite.setImageResource(R.drawable.icon_favourite_full);
		}
		imgFavourite.setOnClickListener(this);
	}

	private void initView() {
		txtTitle = (TextView) findViewById(R.id.txt_title);
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);
		imgFavourite = (ImageView) findViewById(R.id.img_favourite);
	}

	private void initData() {
		fragmentManager = getSupportFragmentManager();
		// The type read from the extras picks the fragment: 1 gives MovieDetailFragment, 2 gives
		// VideoDetailFragment and 3 gives TVDetailFragment.
		detailScreenBean = DataUtils.getDetailScreenBudle(getIntent().getExtras());
		switch (detailScreenBean.type) {
		case 1:
			detailFragment = new MovieDetailFragment();
			break;
		case 2:
			detailFragment = new VideoDetailFragment();
			break;
		case 3:
			detailFragment = new TVDetailFragment();
			break;
		default:
			break;
		}
		// The item is set before the fragment is added, because the fragment's initData reads its
		// id when the view is created.
		detailFragment.setDetailScreenBean(detailScreenBean);
		// A fragment restored with the activity stays, with the item it shows.
		BaseDetailFragment restoredFragment = (BaseDetailFragment) fragmentManager.findFragmentById(R.id.container);
		if (restoredFragment == null) {
			fragmentManager.beginTransaction().add(R.id.container, detailFragment).commit();
		} else {
			detailFragment = restoredFragment;
			// After a restore, the restored fragment's item wins over the intent's item. If the
			// user had opened a related item, the title and star stay on that item.
			detailScreenBean = restoredFragment.detailScreenBean;
		}
		updateTitle(detailScreenBean.name);
		initFavourite();

	}

	public void updateTitle(String title) {
		txtTitle.setText(title);
	}

	/**
	 * A related item opened in place becomes the item the title bar shows and the star acts on.
	 */
	public void updateDetailItem(DetailScreenBean detailScreenBean) {
		this.detailScreenBean = detailScreenBean;
		updateTitle(detailScreenBean.name);
		initFavourite();
	}

	public void updateTitle(int resId) {
		txtTitle.setText(resId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_favourite:
			// When nobody is logged in, a login prompt is shown and no request is sent.
			if (BaseApplication.getInstance().getUserManager().isLogged()) {
				saveToFavourite();
			} else {
				showRequireLoginDialog();
			}
			break;
		default:
			break;
		}
	}

	public void saveToFavourite() {
		postWatchLater();

	}

	public void postWatchLater() {
		loadingDialogUtils.show();
		// The request uses the current item's id and type, so after a related item is opened in
		// place it acts on that item.
		RequestPostWatchLater requestPostWatchLater = new RequestPostWatchLater(detailScreenBean.id, detailScreenBean.type);
		requestPostWatchLater.setShowErrorOnResult(this);
		requestPostWatchLater.setRequestPostWatchLaterOnResult(this);
		requestPostWatchLater.execute();
	}

	@Override
	public void onFragmentVisible() {

	}

	@Override
	public void onItemClick(int itemType, int where) {

	}

	@Override
	public void onSwitchFragment(int nextFragmentCode, Bundle data) {

	}

	@Override
	public void goToLoginScreen() {
		Intent i = new Intent(this, LoginActivity.class);
		startActivity(i);
	}

	public void goToPlayerScreen(Bundle data) {
		Intent i = new Intent(this, PlayerActivity.class);
		i.putExtras(data);
		startActivity(i);
	}

	@Override
	public void onRequestPostWatchLaterResult(boolean result, PostWatchLaterRespone postWatchLaterRespone) {
		// The loading dialog is hidden on both success and failure. A failure leaves the star and
		// the local record unchanged.
		loadingDialogUtils.hide();
		if (result) {
			DialogUtils.showMessageNoAction(this, postWatchLaterRespone.error);
			// The local record decides the direction of the toggle: if a record exists the item
			// counted as favourited, so it is deleted; otherwise the item is saved. The server's
			// message is shown in either case.
			Favourite item = FavouriteModel.fetchOneFavourites(detailScreenBean.id, detailScreenBean.type);
			if (item != null) {
				item.delete();
				imgFavourite.setImageResource(R.drawable.icon_favourite_full);
			} else {
				FavouriteModel.save(detailScreenBean);
				imgFavourite.setImageResource(R.drawable.icon_favourited_full);
			}
			// The event carries the item type, so subscribers can tell which kind of list changed.
			EventBus.getDefault().post(new UpdateFavouriteBean(detailScreenBean.type));
		}
	}

}
