/*
 * Base activity that creates a loading-dialog helper, shows request errors in a message dialog,
 * and offers helpers that start the search, profile, login, special-category and movie-detail
 * screens. Errors flow from onError to onPreError and then to the dialog, and either dialog button
 * ends in onPostError, so subclasses change error handling by overriding those two hooks.
 */
package net.melvono.mvod;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import net.melvono.mvod.apis.BaseRequest;
import net.melvono.mvod.customviews.MVDialog;
import net.melvono.mvod.utils.DialogUtils;
import net.melvono.mvod.utils.LoadingDialogUtils;

public class BaseActivity extends FragmentActivity implements BaseRequest.ShowErrorOnResult {
	
	public LoadingDialogUtils loadingDialogUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, so it is null until onCreate has run; subclasses must call super.onCreate
		// before using it.
		loadingDialogUtils = new LoadingDialogUtils(this);
	}

	@Override
	public void onError(String errorMessage, int action) {
		onPreError();
		DialogUtils.showMessage(this, errorMessage, new MVDialog.MVDialogOnClickListener() {
			
			@Override
			public void onRightBtnClicked(Dialog dialog) {
				onPostError(dialog);
			}
			
			@Override
			public void onLeftBtnClicked(Dialog dialog) {
				onPostError(dialog);
			}
		});
	}

	@Override
	public void onPreError() {
		
	}

	@Override
	public void onPostError(Dialog dialog) {		
		dialog.dismiss();
	}
	
	protected void goToSearchScreen(){
		Intent i = new Intent(this, SearchActivity.class);
		startActivity(i);
	}

	protected void goToProfileScreen() {
		// When no user is logged in nothing happens and no dialog is shown.
		if(BaseApplication.getInstance().getUserManager().isLogged()){
			Intent i = new Intent(this, ProfileActivity.class);
			startActivity(i);
		}
	}
	
	public void goToLoginScreen(){
		Intent i = new Intent(this, LoginActivity.class);
		startActivity(i);
	}
	
	public void goToSpecialCategoryScreen(Bundle data) {
		Intent i = new Intent(this, SpecialCategoryActivity.class);
		// The caller's bundle is copied into the intent extras for the started activity to read.
		i.putExtras(data);
		startActivity(i);
	}
	
	public void gotoMovieDetail(Bundle data){
		Intent i = new Intent(this, MovieDetailActivity.class);
		i.putExtras(data);
		startActivity(i);
	}
	
	/**
	 * Shared listener for the login-required dialog: the right button opens the login screen
	 * before dismissing, the left one only dismisses.
	 */
	public MVDialog.MVDialogOnClickListener requireLoginOnClick = new MVDialog.MVDialogOnClickListener() {
		
		@Override
		public void onRightBtnClicked(Dialog dialog) {
			goToLoginScreen();
			dialog.dismiss();
		}
		
		@Override
		public void onLeftBtnClicked(Dialog dialog) {
			dialog.dismiss();
		}
	};
	
	public void showRequireLoginDialog(){
		DialogUtils.showLoginRequire(this, requireLoginOnClick);
	}
}
