/*
 * Wraps a single LoadingDialog, created once per instance, which show() and hide() reuse.
 */
package net.melvono.mvod.utils;

import android.content.Context;

import net.melvono.mvod.customviews.LoadingDialog;

public class LoadingDialogUtils {

	LoadingDialog loadingDialog;

	public LoadingDialogUtils(Context context) {
		loadingDialog = new LoadingDialog(context);
	}

	public void show() {
		DebugLog.i("");
		loadingDialog.show();
	}

	public boolean isShowing() {
		// Reports false if the dialog was never created.
		return loadingDialog != null && loadingDialog.isShowing();
	}

	public void hide() {
		DebugLog.i("");
		loadingDialog.dismiss();
	}
}
