/*
 * Creates an account by posting username, email, password, its confirmation, a device code and a
 * device id to the register path. It then hands the Gson-decoded reply to the listener set with
 * setRequestRegisterOnResult. The fields are read when execute runs, so they can come from the
 * four-argument constructor or be assigned after the no-argument one. The listener gets true only
 * when checkError accepts the reply.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.RegisterRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestRegister extends BaseRequest {

	public String username;
	public String password;
	/**
	 * Sent as given; nothing here checks that it matches password.
	 */
	public String confirm_password;
	public String email;
	/**
	 * No constructor sets this field, so it is posted as an empty string unless assigned before
	 * execute.
	 */
	public String deviceid = "";
	/**
	 * Posted with the int overload of put, so 1 goes out as "1".
	 */
	public int device = 1;
	private RequestRegisterOnResult requestRegisterOnResult;

	public RequestRegister() {

	}

	public RequestRegister(String username, String password, String confirm_password, String email) {
		super();
		this.username = username;
		this.password = password;
		this.confirm_password = confirm_password;
		this.email = email;
	}

	public void execute() {
		super.execute();

		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("email", email);
		params.put("password", password);
		params.put("confirm_password", confirm_password);
		params.put("device", device);
		params.put("deviceid", deviceid);

		NetworkUtils.post("user/register", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				DebugLog.i(responseString);
				Gson gson = new Gson();
				RegisterRespone registerRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(responseString),
						RegisterRespone.class);
				// On a false flag the parsed reply is still passed, so the server's reason can be
				// shown.
				if (checkError(registerRespone)) {
					if (requestRegisterOnResult != null) {
						requestRegisterOnResult.onRequestRegisterResult(true, registerRespone);
					}
				} else {
					if (requestRegisterOnResult != null) {
						requestRegisterOnResult.onRequestRegisterResult(false, registerRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);

				if (requestRegisterOnResult != null) {
					// A failed request yields false and a null reply.
					requestRegisterOnResult.onRequestRegisterResult(false, null);
				}
			}
		});
	}

	public RequestRegisterOnResult getRequestRegisterOnResult() {
		return requestRegisterOnResult;
	}

	public void setRequestRegisterOnResult(RequestRegisterOnResult requestRegisterOnResult) {
		this.requestRegisterOnResult = requestRegisterOnResult;
	}

	public interface RequestRegisterOnResult {
		public void onRequestRegisterResult(boolean success, RegisterRespone registerRespone);
	}
}
