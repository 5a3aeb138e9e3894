/*
 * Logs a user in by posting username, password and a device code to the login path, then passes
 * the Gson-decoded reply to the listener set with setRequestLoginOnResult. The listener receives
 * true only when checkError accepts the reply. A failed request gives false and null.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.LoginRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestLogin extends BaseRequest {

	public String username;
	public String password;
	/**
	 * Sent as the device field on every login, and it stays 1 unless the caller changes it before
	 * execute.
	 */
	public int device = 1;
	private RequestLoginOnResult requestLoginOnResult;

	/**
	 * With this constructor, username and password must be assigned before execute, because
	 * execute reads the fields at that point.
	 */
	public RequestLogin() {

	}
	public RequestLogin(String username, String password) {
		super();
		this.username = username;
		this.password = password;
	}
	
	public void execute() {
		super.execute();

		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		
		// The int overload of put is used, so the value goes out as its text: 1 becomes "1".
		params.put("device", device);

		NetworkUtils.post("user/login", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DebugLog.i(responseString);
				Gson gson = new Gson();
				LoginRespone loginRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(responseString),
						LoginRespone.class);
				// A false flag with a non-null reply means the server answered but did not accept
				// the login.
				if (checkError(loginRespone)) {
					if (requestLoginOnResult != null) {
						requestLoginOnResult.onRequestLoginResult(true, loginRespone);
					}
				} else {
					if (requestLoginOnResult != null) {
						requestLoginOnResult.onRequestLoginResult(false, loginRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);

				// Without a listener the failure is only logged.
				if (requestLoginOnResult != null) {
					requestLoginOnResult.onRequestLoginResult(false, null);
				}
			}
		});
	}

	public RequestLoginOnResult getRequestLoginOnResult() {
		return requestLoginOnResult;
	}

	public void setRequestLoginOnResult(RequestLoginOnResult requestLoginOnResult) {
		this.requestLoginOnResult = requestLoginOnResult;
	}

	public interface RequestLoginOnResult {
		public void onRequestLoginResult(boolean success, LoginRespone loginRespone);
	}
}
