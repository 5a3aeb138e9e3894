/*
 * Shows MVDialog message boxes that all share one title and an OK right button. Each method builds
 * a new dialog, sets the left button to null for a plain message or to Cancel for a choice, then
 * sets the content and listener and shows it at once. The NoAction variants supply their own
 * listener, which only dismisses on OK; the others leave both buttons to the caller's listener.
 */
package net.melvono.mvod.utils;

import android.app.Dialog;
import android.content.Context;

import net.melvono.mvod.customviews.MVDialog;
import net.melvono.mvod.customviews.MVDialog.MVDialogOnClickListener;

public class DialogUtils {

	public static void showValidateError(Context c, String errorMsg, MVDialogOnClickListener mMVDialogOnClickListener) {
		MVDialog dMVDialog = new MVDialog(c);
		// A null label is passed for the left button.
		dMVDialog.setLeftBtn(null);
		dMVDialog.setRightBtn("OK");
		dMVDialog.setContent(errorMsg);
		dMVDialog.setTitle("THÔNG BÁO");
		dMVDialog.setmMVDialogOnClickListener(mMVDialogOnClickListener);
		dMVDialog.show();
	}

	public static void showValidateErrorNoAction(Context c, String errorMsg) {
		MVDialog dMVDialog = new MVDialog(c);
		dMVDialog.setLeftBtn(null);
		dMVDialog.setRightBtn("OK");
		dMVDialog.setContent(errorMsg);
		dMVDialog.setTitle("THÔNG BÁO");
		// OK dismisses the dialog; the left callback does nothing.
		dMVDialog.setmMVDialogOnClickListener(new MVDialogOnClickListener() {

			@Override
			public void onRightBtnClicked(Dialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void onLeftBtnClicked(Dialog dialog) {

			}
		});
		dMVDialog.show();
	}

	public static void showNetworkError(Context c, MVDialogOnClickListener mMVDialogOnClickListener) {
		MVDialog dMVDialog = new MVDialog(c);
		dMVDialog.setLeftBtn(null);
		dMVDialog.setRightBtn("OK");
		// The message is fixed; only the listener comes from the caller.
		dMVDialog.setContent("Không có kết nối mạng, vui lòng thử lại sau.");
		dMVDialog.setTitle("THÔNG BÁO");
		dMVDialog.setmMVDialogOnClickListener(mMVDialogOnClickListener);
		dMVDialog.show();
	}

	public static void showLoginRequire(Context c, MVDialogOnClickListener mMVDialogOnClickListener) {
		MVDialog dMVDialog = new MVDialog(c);
		// Cancel and OK both go to the caller's listener.
		dMVDialog.setLeftBtn("Cancel");
		dMVDialog.setRightBtn("OK");
		dMVDialog.setContent("Bạn cần đăng nhập để sử dụng chức năng này.");
		dMVDialog.setTitle("THÔNG BÁO");
		dMVDialog.setmMVDialogOnClickListener(mMVDialogOnClickListener);
		dMVDialog.show();
	}

	public static void showExitApp(Context c, MVDialogOnClickListener mMVDialogOnClickListener) {
		MVDialog dMVDialog = new MVDialog(c);
		dMVDialog.setLeftBtn("Cancel");
		dMVDialog.setRightBtn("OK");
		dMVDialog.setContent("Bạn có muốn tắt ứng dụng ?");
		dMVDialog.setTitle("THÔNG BÁO");
		dMVDialog.setmMVDialogOnClickListener(mMVDialogOnClickListener);
		dMVDialog.show();
	}

	public static void showMessage(Context c, String errorMsg, MVDialogOnClickListener mMVDialogOnClickListener) {
		MVDialog dMVDialog = new MVDialog(c);
		dMVDialog.setLeftBtn(null);
		dMVDialog.setRightBtn("OK");
		dMVDialog.setContent(errorMsg);
		dMVDialog.setTitle("THÔNG BÁO");
		dMVDialog.setmMVDialogOnClickListener(mMVDialogOnClickListener);
		dMVDialog.show();
	}

	public static void showMessageNoAction(Context c, String errorMsg) {
		MVDialog dMVDialog = new MVDialog(c);
		dMVDialog.setLeftBtn(null);
		dMVDialog.setRightBtn("OK");
		dMVDialog.setContent(errorMsg);
		dMVDialog.setTitle("THÔNG BÁO");
		dMVDialog.setmMVDialogOnClickListener(new MVDialogOnClickListener() {

			@Override
			public void onRightBtnClicked(Dialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void onLeftBtnClicked(Dialog dialog) {

			}
		});
		dMVDialog.show();
	}

	public static void showConfirm(Context c, String msg, MVDialogOnClickListener mMVDialogOnClickListener) {
		MVDialog dMVDialog = new MVDialog(c);
		dMVDialog.setLeftBtn("Cancel");
		dMVDialog.setRightBtn("OK");
		dMVDialog.setContent(msg);
		dMVDialog.setTitle("THÔNG BÁO");
		dMVDialog.setmMVDialogOnClickListener(mMVDialogOnClickListener);
		dMVDialog.show();
	}
	
	public static void showAlertThisAppNotInstall(Context c, MVDialogOnClickListener mMVDialogOnClickListener) {
		String message = "Hãy tải ứng dụng để có thể chia sẻ!";
		// Reuses showConfirm, so this dialog also has Cancel and OK.
		showConfirm(c, message, mMVDialogOnClickListener);
	}
}
