/*
 * Hosts one special category list, chosen from the launching intent's extras, under a title bar
 * with back and search buttons. initData reads the id, name and view type from the extras, sets
 * the title and adds either a TVFragment (type 3) or a SpecialCategoryFragment, giving it the same
 * extras as arguments. The activity registers with EventBus in initView and unregisters in
 * onDestroy. While registered, it takes UpdateMainUIBean events to change the title and to show or
 * hide the loading overlay. Fragments call back through OnFragmentActivityListener, and only code
 * 999 leads anywhere.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import net.melvono.mvod.beans.UpdateMainUIBean;
import net.melvono.mvod.interfaces.OnFragmentActivityListener;
import net.melvono.mvod.utils.DataUtils;

public class SpecialCategoryActivity extends BaseActivity implements
		View.OnClickListener, OnFragmentActivityListener {
	private TextView txtTitle;

	public String categoryName;
	public int statusId;
	public int viewType;
	private FragmentManager fragmentManager;

	private SpecialCategoryFragment specialCategoryFragment;
	private TVFragment tvFragment;
	private RelativeLayout layoutLoading;

	private ImageView imgBack;

	private ImageView imgSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_special_category);
		initView();
		// fragmentManager must be set before initData, which uses it to look for a restored
		// fragment and to add a new one.
		fragmentManager = getSupportFragmentManager();
		initData();
	}

	private void initData() {
		statusId = DataUtils.getSpecialCategoryId(getIntent().getExtras());
		categoryName = DataUtils.getSpecialCategoryName(getIntent().getExtras());
		viewType = DataUtils.getSpecialCategoryType(getIntent().getExtras());
		updateTitle(categoryName);
		// A fragment restored with the activity stays, and none is added over it.
		if (fragmentManager.findFragmentById(R.id.container) != null) {
			return;
		}
		// view type 3 is shown as a TV list
		if (viewType == 3) {
			gotoTVFragment();
		} else {
			gotoSpecialFragment();
		}

	}

	private void gotoSpecialFragment() {
		specialCategoryFragment = new SpecialCategoryFragment();
		// The fragment gets the whole intent bundle, so it reads the same category id, name and
		// type as the activity.
		specialCategoryFragment.setArguments(getIntent().getExtras());
		fragmentManager.beginTransaction()
				.add(R.id.container, specialCategoryFragment).commit();
	}

	private void gotoTVFragment() {
		tvFragment = new TVFragment();
		tvFragment.setArguments(getIntent().getExtras());
		fragmentManager.beginTransaction().add(R.id.container, tvFragment)
				.commit();
	}

	private void initView() {
		txtTitle = (TextView) findViewById(R.id.txt_title);
		layoutLoading = (RelativeLayout) findViewById(R.id.loading_layout);
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);
		imgSearch = (ImageView) findViewById(R.id.img_search);
		imgSearch.setOnClickListener(this);
		// Registered here and unregistered in onDestroy; onEvent is delivered only between the
		// two.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_search:
			goToSearchScreen();
			break;
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only a GONE overlay is made visible, and hideLoading only hides a VISIBLE one, so repeated
	 * calls leave the state as it is and an INVISIBLE overlay is left untouched.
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

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * A null title keeps the current title, but the loading flag is applied on every event. For
	 * example, SpecialCategoryFragment posts UpdateMainUIBean(true) before a request and
	 * UpdateMainUIBean(false) on its result.
	 */
	public void onEvent(UpdateMainUIBean updateMainUIBean) {
		if (updateMainUIBean.getTitle() != null)
			updateTitle(updateMainUIBean.getTitle());
		if (updateMainUIBean.isShowLoading()) {
			showLoading();
		} else {
			hideLoading();
		}
	}

	public void updateTitle(String title) {
		txtTitle.setText(title);
	}

	/**
	 * Sets the title from a string resource id instead of text.
	 */
	public void updateTitle(int resId) {
		txtTitle.setText(resId);
	}

	@Override
	public void onFragmentVisible() {

	}

	/**
	 * The extras built by the fragment go to gotoMovieDetail unchanged; other codes are ignored.
	 */
	@Override
	public void onSwitchFragment(int fragmentCode, Bundle extras) {
		switch (fragmentCode) {
		// 999: open the movie detail screen
		case 999:
			gotoMovieDetail(extras);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(int fragmentCode, int item) {

	}
}
