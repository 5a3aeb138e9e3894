/*
 * Collects sign-up details, checks them on the device and sends a registration request. The create
 * button runs validateForm, which stops at the first failing field and shows one error dialog. If
 * every check passes, the loading dialog is shown and a RequestRegister is built from the trimmed
 * nickname, password, confirmation and email, with this activity as both its error and result
 * handler. On a successful result, the returned data goes to the application's user manager and a
 * message dialog is shown; that dialog's right button closes this screen.
 */
package net.melvono.mvod;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.RoundedImageView;

import net.melvono.mvod.apis.RequestRegister;
import net.melvono.mvod.customviews.MVDialog;
import net.melvono.mvod.responses.RegisterRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.DialogUtils;

public class SignUpActivity extends BaseActivity implements View.OnClickListener,RequestRegister.RequestRegisterOnResult,MVDialog.MVDialogOnClickListener {
	RoundedImageView imgAvatar;
	EditText editFirstName;
	EditText editLastName;
	EditText editNickName;
	EditText editEmail;
	EditText editPassword;
	EditText editConfirmPassword;
	TextView txtCreateAccount;
	ImageView imgBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		initView();
		initData();
	}

	private void initView() {
		imgAvatar = (RoundedImageView) findViewById(R.id.img_avatar);
		editFirstName = (EditText) findViewById(R.id.sign_up_input_name_input);
		editLastName = (EditText) findViewById(R.id.sign_up_input_name_second_input);
		editNickName = (EditText) findViewById(R.id.sign_up_input_nickname_input);
		editEmail = (EditText) findViewById(R.id.sign_up_input_email_input);
		editPassword = (EditText) findViewById(R.id.sign_up_input_pass_input);
		editConfirmPassword = (EditText) findViewById(R.id.sign_up_input_pass_retype_input);
		txtCreateAccount = (TextView) findViewById(R.id.sign_up_create);
		imgBack = (ImageView) findViewById(R.id.img_toggle);
		// These views share this activity's onClick, which tells them apart by view id.
		txtCreateAccount.setOnClickListener(this);
		imgAvatar.setOnClickListener(this);
		imgBack.setOnClickListener(this);
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_toggle:
			finish();
			break;
		case R.id.sign_up_create:
			registerAccount();
			break;
		default:
			break;
		}
	}

	/**
	 * The loading dialog shown here is hidden again in onRequestRegisterResult, so the request
	 * must call back for the dialog to close.
	 */
	private void registerAccount() {
		if (validateForm()) {
			loadingDialogUtils.show();
			// Arguments go in the order nickname, password, confirmation, email, each trimmed the
			// same way validateForm checked it.
			RequestRegister requestRegister = new RequestRegister(
					editNickName.getText().toString().trim(), editPassword
							.getText().toString().trim(),
					editConfirmPassword.getText().toString().trim(), editEmail
							.getText().toString().trim());
			requestRegister.setShowErrorOnResult(this);
			requestRegister.setRequestRegisterOnResult(this);
			requestRegister.execute();
		}
	}

	/**
	 * Checks run in a fixed order: nickname, email, password, confirmation, then whether the
	 * confirmation equals the password. Only the first failure is reported, so a form with both
	 * nickname and email empty shows just the nickname error. Both checks use trimmed text, so
	 * "abc " and "abc" count as equal.
	 */
	private boolean validateForm() {
		boolean isValid = false;
		if (editNickName.getText().toString().trim().isEmpty()) {
			DialogUtils.showValidateErrorNoAction(this, "Nickname không được để trống!");
		} else if (editEmail.getText().toString().trim().isEmpty()) {
			DialogUtils.showValidateErrorNoAction(this, "Địa chỉ thư không được để trống!");
		} else if (editPassword.getText().toString().trim().isEmpty()) {
			DialogUtils.showValidateErrorNoAction(this, "Mật khẩu thư không được để trống!");
		} else if (editConfirmPassword.getText().toString().trim().isEmpty()) {
			DialogUtils.showValidateErrorNoAction(this, "Xác nhận mật khẩu không được để trống!");
		} else if (!editConfirmPassword.getText().toString().trim().equals(editPassword.getText().toString().trim())) {
			DialogUtils.showValidateErrorNoAction(this, "Xác nhận mật khẩu không trùng khớp!");
		} else {
			isValid = true;
		}
		return isValid;
	}

	@Override
	public void onRequestRegisterResult(boolean result, RegisterRespone registerRespone) {
		// The dialog is hidden for both outcomes; on failure nothing else happens here and the
		// form keeps what was typed.
		loadingDialogUtils.hide();
		if (result) {
			// The response data is stored before the dialog appears, and the response's error
			// field supplies the dialog's text even on success.
			BaseApplication.getInstance().getUserManager().setData(registerRespone.getData());
			// Passing this activity as the listener routes the dialog's buttons to
			// onLeftBtnClicked and onRightBtnClicked.
			DialogUtils.showMessage(this, registerRespone.error,this);
		}
	}

	@Override
	public void onLeftBtnClicked(Dialog dialog) {
		
	}

	/**
	 * The right button of the success dialog dismisses it and then closes the sign-up screen.
	 */
	@Override
	public void onRightBtnClicked(Dialog dialog) {
		DebugLog.i("");
		dialog.dismiss();
		finish();
	}
}
