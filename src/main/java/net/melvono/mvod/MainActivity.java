package net.melvono.mvod;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.melvono.mvod.apis.RequestGetCategory;
import net.melvono.mvod.apis.RequestLogout;
import net.melvono.mvod.beans.CategoryBean;
import net.melvono.mvod.beans.UpdateMainUIBean;
import net.melvono.mvod.beans.UserDataBean;
import net.melvono.mvod.customviews.ExpandableLayout;
import net.melvono.mvod.customviews.MVDialog;
import net.melvono.mvod.interfaces.OnFragmentActivityListener;
import net.melvono.mvod.responses.GetCategoryRespone;
import net.melvono.mvod.responses.LogoutRespone;
import net.melvono.mvod.users.UserManager;
import net.melvono.mvod.utils.CategoryUtils;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.DialogUtils;

/**
 * Main screen: a title bar, a fragment container and a side menu shown over it with the user header, the fixed
 * entries and the film, video and TV category trees. Home is the first fragment.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, OnFragmentActivityListener,
		RequestGetCategory.RequestGetCategoryOnResult, RequestLogout.RequestLogoutOnResult,
		CategoryUtils.OnCategorySelected {

	private View leftMenu;
	private TextView txtTitle;
	private RelativeLayout layoutLoading;
	private ImageView imgAvatar;
	private TextView txtUserName;
	private TextView txtLogin;
	private BaseFragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		initData();
	}

	private void initView() {
		leftMenu = findViewById(R.id.left_menu);
		txtTitle = (TextView) findViewById(R.id.txt_title);
		layoutLoading = (RelativeLayout) findViewById(R.id.loading_layout);
		imgAvatar = (ImageView) findViewById(R.id.img_avatar);
		txtUserName = (TextView) findViewById(R.id.txt_user_name);
		txtLogin = (TextView) findViewById(R.id.txt_login);
		int[] clickIds = { R.id.img_menu, R.id.img_search, R.id.layout_user, R.id.txt_login, R.id.txt_home,
				R.id.txt_tv_show, R.id.txt_favourite };
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	private void initData() {
		// A fragment restored with the activity stays in front; a fresh start opens home.
		currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if (currentFragment == null) {
			switchFragment(new HomeFragment());
		}
		RequestGetCategory requestGetCategory = new RequestGetCategory();
		requestGetCategory.setShowErrorOnResult(this);
		requestGetCategory.setRequestGetCategoryOnResult(this);
		requestGetCategory.execute();
	}

	/**
	 * The bus is global: registering only while resumed keeps the events of the fragments of a
	 * screen opened on top (SpecialCategoryActivity) away from this title and loading. The user
	 * header is refreshed here too, since a sign-in made on another screen is posted while this
	 * one is not registered.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
		updateUserMenu();
	}

	@Override
	protected void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/**
	 * When the menu is open, the new fragment closes it through onFragmentVisible once it has
	 * started.
	 */
	private void switchFragment(BaseFragment fragment) {
		currentFragment = fragment;
		fragment.setHasPendingCloseMenu(leftMenu.getVisibility() == View.VISIBLE);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	private void updateUserMenu() {
		UserManager userManager = BaseApplication.getInstance().getUserManager();
		if (userManager.isLogged()) {
			txtUserName.setText(userManager.getUserName());
			txtLogin.setText("Đăng xuất");
			if (DataUtils.checkPathValid(userManager.getUserAvatar())) {
				Picasso.with(this).load(userManager.getUserAvatar()).placeholder(R.drawable.left_menu_user_image)
						.error(R.drawable.left_menu_user_image).fit().into(imgAvatar);
				return;
			}
		} else {
			txtUserName.setText("Khách");
			txtLogin.setText("Đăng nhập");
		}
		imgAvatar.setImageResource(R.drawable.left_menu_user_image);
	}

	private void logout() {
		loadingDialogUtils.show();
		RequestLogout requestLogout = new RequestLogout();
		requestLogout.setShowErrorOnResult(this);
		requestLogout.setRequestLogoutOnResult(this);
		requestLogout.execute();
	}

	@Override
	public void onClick(View v) {
		boolean isLogged = BaseApplication.getInstance().getUserManager().isLogged();
		switch (v.getId()) {
		case R.id.img_menu:
			leftMenu.setVisibility(leftMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.img_search:
			goToSearchScreen();
			break;
		case R.id.layout_user:
			goToProfileScreen();
			break;
		case R.id.txt_login:
			if (isLogged) {
				logout();
			} else {
				goToLoginScreen();
			}
			break;
		case R.id.txt_home:
			switchFragment(new HomeFragment());
			break;
		case R.id.txt_tv_show:
			switchFragment(new TVFragment());
			break;
		case R.id.txt_favourite:
			switchFragment(new FavouriteFragment());
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestGetCategoryResult(boolean isSuccess, GetCategoryRespone getCategoryRespone) {
		if (isSuccess) {
			setupCategory(R.id.layout_film_toggle, R.id.layout_film_content, getCategoryRespone.film, 1);
			setupCategory(R.id.layout_video_toggle, R.id.layout_video_content, getCategoryRespone.video, 2);
			setupCategory(R.id.layout_tv_toggle, R.id.layout_tv_content, getCategoryRespone.tv, 3);
		}
	}

	private void setupCategory(int toggleId, int contentId, List<CategoryBean> list, int type) {
		CategoryUtils categoryUtils = new CategoryUtils(this);
		categoryUtils.setOnCategorySelected(this);
		categoryUtils.setupCategoryView((LinearLayout) findViewById(toggleId),
				(ExpandableLayout) findViewById(contentId), list, type);
	}

	/**
	 * Type 1 film, 2 video, 3 TV. A film or video list already shown is given the new category in
	 * place; it does not start again, so the menu is closed here.
	 */
	@Override
	public void onSelected(int id, String name, int type) {
		DebugLog.i("id: " + id + " | name: " + name + " | type: " + type);
		CategoryBean category = new CategoryBean(name, id);
		switch (type) {
		case 1:
			if (currentFragment.getFragmentId() == MovieFragment.FRAGMENT_CODE) {
				((MovieFragment) currentFragment).updateCategoryData(category);
				leftMenu.setVisibility(View.GONE);
			} else {
				MovieFragment movieFragment = new MovieFragment();
				movieFragment.setCategoryData(category);
				switchFragment(movieFragment);
			}
			break;
		case 2:
			if (currentFragment.getFragmentId() == VideoFragment.FRAGMENT_CODE) {
				((VideoFragment) currentFragment).updateCategoryData(category);
				leftMenu.setVisibility(View.GONE);
			} else {
				VideoFragment videoFragment = new VideoFragment();
				videoFragment.setCategoryData(category);
				switchFragment(videoFragment);
			}
			break;
		case 3:
			// TVShowFragment posts no title of its own.
			TVShowFragment tvShowFragment = new TVShowFragment();
			tvShowFragment.setArguments(DataUtils.prepareTVBundle(String.valueOf(id)));
			updateTitle(name);
			switchFragment(tvShowFragment);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestLogoutResult(boolean success, LogoutRespone logoutRespone) {
		loadingDialogUtils.hide();
		if (success) {
			BaseApplication.getInstance().getUserManager().setData(null);
		}
	}

	public void onEvent(UserDataBean userDataBean) {
		updateUserMenu();
	}

	/**
	 * As in SpecialCategoryActivity: a null title keeps the current one, and every event shows or
	 * hides the loading.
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

	public void showLoading() {
		layoutLoading.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		layoutLoading.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (leftMenu.getVisibility() == View.VISIBLE) {
			leftMenu.setVisibility(View.GONE);
			return;
		}
		DialogUtils.showExitApp(this, new MVDialog.MVDialogOnClickListener() {

			@Override
			public void onRightBtnClicked(Dialog dialog) {
				dialog.dismiss();
				finish();
			}

			@Override
			public void onLeftBtnClicked(Dialog dialog) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onFragmentVisible() {
		leftMenu.setVisibility(View.GONE);
	}

	@Override
	public void onSwitchFragment(int fragmentCode, Bundle extraData) {
		switch (fragmentCode) {
		// 999: open the detail screen
		case 999:
			gotoMovieDetail(extraData);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(int itemType, int where) {

	}
}
