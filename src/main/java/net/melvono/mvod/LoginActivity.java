/*
 * Both sign-in paths end the same way. A request is built and given this activity as its error
 * display and its result callback. The callback hides the loading dialog and, on success, stores
 * the returned user data in the application's UserManager and finishes. The Facebook path has one
 * more step: SimpleFacebook must first return an access token in onLogin, and only then is it sent
 * with the device's ANDROID_ID to RequestRegisterFacebook. On failure either way, the screen stays
 * open so the user can try again.
 */
package net.melvono.mvod;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.sromku.simple.fb.SimpleFacebook;

import net.melvono.mvod.apis.RequestLogin;
import net.melvono.mvod.apis.RequestRegisterFacebook;
import net.melvono.mvod.responses.LoginRespone;
import net.melvono.mvod.responses.RegisterFacebookRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.DialogUtils;

/**
 * Sign-in screen: username and password, Facebook, or a new account through SignUpActivity. It
 * closes once a user is signed in.
 */
public class LoginActivity extends BaseSocialActivity implements View.OnClickListener,
		RequestLogin.RequestLoginOnResult, RequestRegisterFacebook.RequestRegisterFacebookOnResult,
		SimpleFacebook.OnLoginListener {
	EditText editUsername;
	EditText editPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		editUsername = (EditText) findViewById(R.id.login_username_input);
		editPassword = (EditText) findViewById(R.id.login_pass_input);
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.login_submit).setOnClickListener(this);
		findViewById(R.id.login_facebook).setOnClickListener(this);
		findViewById(R.id.login_sign_up).setOnClickListener(this);
	}

	/**
	 * SignUpActivity signs the new user in before it finishes, so this screen closes when it comes
	 * back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (BaseApplication.getInstance().getUserManager().isLogged()) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.login_submit:
			login();
			break;
		case R.id.login_facebook:
			// SimpleFacebook answers through this activity's onLogin with an access token or
			// onFail with a reason.
			SimpleFacebook.getInstance(this).login(this);
			break;
		case R.id.login_sign_up:
			startActivity(new Intent(this, SignUpActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The empty-field messages are SignUpActivity's own, whose nickname is the username.
	 */
	private void login() {
		// Both fields are trimmed before the empty checks, so input of only spaces counts as empty
		// and no request is sent.
		String username = editUsername.getText().toString().trim();
		String password = editPassword.getText().toString().trim();
		if (username.isEmpty()) {
			DialogUtils.showValidateErrorNoAction(this, "Nickname không được để trống!");
		} else if (password.isEmpty()) {
			DialogUtils.showValidateErrorNoAction(this, "Mật khẩu thư không được để trống!");
		} else {
			// Shown before execute and hidden in onRequestLoginResult whether the request succeeds
			// or not.
			loadingDialogUtils.show();
			RequestLogin requestLogin = new RequestLogin(username, password);
			requestLogin.setShowErrorOnResult(this);
			requestLogin.setRequestLoginOnResult(this);
			requestLogin.execute();
		}
	}

	@Override
	public void onRequestLoginResult(boolean success, LoginRespone loginRespone) {
		loadingDialogUtils.hide();
		if (success) {
			// setData replaces the user kept by UserManager, so isLogged holds for later screens;
			// finishing goes back to the screen that opened this one.
			BaseApplication.getInstance().getUserManager().setData(loginRespone.getData());
			finish();
		}
	}

	@Override
	public void onLogin(String accessToken) {
		DebugLog.i("accessToken: " + accessToken);
		loadingDialogUtils.show();
		// The token is sent along with the device's ANDROID_ID from the system secure settings.
		RequestRegisterFacebook requestRegisterFacebook = new RequestRegisterFacebook(accessToken,
				Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		requestRegisterFacebook.setShowErrorOnResult(this);
		requestRegisterFacebook.setRequestRegisterFacebookOnResult(this);
		requestRegisterFacebook.execute();
	}

	/**
	 * Called when the Facebook login itself fails; no request has been sent yet, so no loading
	 * dialog is open here to hide.
	 */
	@Override
	public void onFail(String reason) {
		DebugLog.i(reason);
		DialogUtils.showMessageNoAction(this, "Đăng nhập Facebook không thành công!");
	}

	@Override
	public void onRequestRegisterFacebookResult(boolean success, RegisterFacebookRespone registerFacebookRespone) {
		loadingDialogUtils.hide();
		// On failure nothing is stored and the screen stays open.
		if (success) {
			BaseApplication.getInstance().getUserManager().setData(registerFacebookRespone.getData());
			finish();
		}
	}
}
