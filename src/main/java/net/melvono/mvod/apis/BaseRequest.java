/*
 * Base for the API request classes, holding an optional ShowErrorOnResult listener and two checks
 * that report problems to it. checkNetwork asks BaseApplication whether a network is connected,
 * and checkError sorts a parsed BaseRespone into failed, empty or valid.
 */
package net.melvono.mvod.apis;

import android.app.Dialog;

import net.melvono.mvod.BaseApplication;
import net.melvono.mvod.responses.BaseRespone;
import net.melvono.mvod.utils.DebugLog;

public class BaseRequest {
	public static final String NETWORK_ERROR_MESSAGE = "Không có kết nối mạng, vui lòng thử lại sau.";
	public static final String NULL_CONTENT_MESSAGE = "Không có dữ liệu, vui lòng thử lại sau.";
	public static final int NO_ACTION_CODE = 0;
	/**
	 * The action code passed with each error lets the listener tell a network failure (999) from
	 * other errors (0).
	 */
	public static final int NETWORK_ACTION_CODE = 999;
	ShowErrorOnResult showErrorOnResult;

	public void execute() {
		if (!checkNetwork()) {
			return;
		}
	}
	
	public void execute(String url) {
		if (!checkNetwork()) {
			return;
		}
	}

	/**
	 * Returns false and reports with NETWORK_ACTION_CODE when there is no connection; without a
	 * listener it still returns false.
	 */
	protected boolean checkNetwork() {
		boolean result = true;
		if (!BaseApplication.getInstance().isNetworkConnect()) {
			if (showErrorOnResult != null) {
				showErrorOnResult.onError(NETWORK_ERROR_MESSAGE, NETWORK_ACTION_CODE);
			}
			result = false;
		}
		return result;
	}

	/**
	 * A status of 0 passes the server's own error text on; a nonzero status with isContentNull
	 * reports the fixed empty-content message; only a nonzero status with content returns true.
	 */
	protected boolean checkError(BaseRespone baseRespone) {
		boolean isValid = false;

		DebugLog.i("status: " + baseRespone.status);
		if (baseRespone.status == 0) {
			if (showErrorOnResult != null) {
				showErrorOnResult.onError(baseRespone.error, NO_ACTION_CODE);
			}
		} else {
			if (baseRespone.isContentNull) {
				if (showErrorOnResult != null) {
					showErrorOnResult.onError(NULL_CONTENT_MESSAGE, NO_ACTION_CODE);
				}
			} else {
				// Success
				isValid = true;
			}
		}

		return isValid;
	}

	public void setShowErrorOnResult(ShowErrorOnResult showErrorOnResult) {
		this.showErrorOnResult = showErrorOnResult;
	}

	public interface ShowErrorOnResult {
		public void onError(String message, int actionCode);

		public void onPreError();

		public void onPostError(Dialog dialog);
	}
}
