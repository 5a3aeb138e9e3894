/*
 * Ends the session by posting an empty form to the mobile logout path, and reports the
 * Gson-decoded reply to the listener set with setRequestLogoutOnResult. No fields are needed, so
 * the only constructor takes no arguments.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.LogoutRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestLogout extends BaseRequest {

	RequestLogoutOnResult requestLogoutOnResult;

	public RequestLogout() {

	}

	public void execute() {
		super.execute();

		// The form is empty, so the request carries no user data of its own.
		RequestParams params = new RequestParams();
		NetworkUtils.post("user/logoutmobile", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				DebugLog.i(responseString);
				Gson gson = new Gson();
				LogoutRespone logoutRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(responseString),
						LogoutRespone.class);
				// The flag is whatever checkError returns, and the reply is passed on in both
				// branches.
				if (checkError(logoutRespone)) {
					if (requestLogoutOnResult != null) {
						requestLogoutOnResult.onRequestLogoutResult(true, logoutRespone);
					}
				} else {
					if (requestLogoutOnResult != null) {
						requestLogoutOnResult.onRequestLogoutResult(false, logoutRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Unlike the other requests, the failure log here also writes the status code and
				// the throwable, which helps tell a network error from an HTTP error status.
				DebugLog.i(statusCode + " | " + responseString + " | " + throwable.toString());

				if (requestLogoutOnResult != null) {
					// On failure no reply exists, so the listener gets null.
					requestLogoutOnResult.onRequestLogoutResult(false, null);
				}
			}
		});
	}

	public RequestLogoutOnResult getRequestLogoutOnResult() {
		return requestLogoutOnResult;
	}

	public void setRequestLogoutOnResult(RequestLogoutOnResult requestLogoutOnResult) {
		this.requestLogoutOnResult = requestLogoutOnResult;
	}

	public interface RequestLogoutOnResult {
		public void onRequestLogoutResult(boolean success, LogoutRespone logoutRespone);
	}
}
