/*
 * Posts an access token and a device id to the openid mobile path, and passes the Gson-decoded
 * reply to the listener set with setRequestRegisterFacebookOnResult. Success is what checkError
 * returns for the parsed reply, and a failed request gives false and null. Both values can come
 * from the two-argument constructor or be assigned before execute, which reads them at that point.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.RegisterFacebookRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestRegisterFacebook extends BaseRequest {

	/**
	 * Both fields start as empty strings, so the no-argument constructor posts empty values rather
	 * than leaving the fields unset.
	 */
	public String accessToken = "";
	public String deviceid = "";
	private RequestRegisterFacebookOnResult requestRegisterFacebookOnResult;

	public RequestRegisterFacebook() {

	}

	/**
	 * The parameter is deviceId but the field is deviceid, and both hold the value posted as
	 * "deviceid".
	 */
	public RequestRegisterFacebook(String accessToken,String deviceId) {
		super();
		this.accessToken = accessToken;
		this.deviceid = deviceId;
	}

	public void execute() {
		super.execute();

		RequestParams params = new RequestParams();
		// The form field is access_token, written with an underscore, unlike the camel-case field.
		params.put("access_token", accessToken);
		params.put("deviceid", deviceid);

		NetworkUtils.post("openid/mobile", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				DebugLog.i(responseString);
				Gson gson = new Gson();
				RegisterFacebookRespone registerFacebookRespone = gson.fromJson(
						JsonUtils.getJsonObjectFromString(responseString), RegisterFacebookRespone.class);
				// Both branches pass the reply, so on false the caller can still inspect what the
				// server sent.
				if (checkError(registerFacebookRespone)) {
					if (requestRegisterFacebookOnResult != null) {
						requestRegisterFacebookOnResult.onRequestRegisterFacebookResult(true, registerFacebookRespone);
					}
				} else {
					if (requestRegisterFacebookOnResult != null) {
						requestRegisterFacebookOnResult.onRequestRegisterFacebookResult(false, registerFacebookRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);

				// Without a listener the outcome is dropped after logging.
				if (requestRegisterFacebookOnResult != null) {
					requestRegisterFacebookOnResult.onRequestRegisterFacebookResult(false, null);
				}
			}
		});
	}

	public RequestRegisterFacebookOnResult getRequestRegisterFacebookOnResult() {
		return requestRegisterFacebookOnResult;
	}

	public void setRequestRegisterFacebookOnResult(RequestRegisterFacebookOnResult requestRegisterFacebookOnResult) {
		this.requestRegisterFacebookOnResult = requestRegisterFacebookOnResult;
	}

	public interface RequestRegisterFacebookOnResult {
		public void onRequestRegisterFacebookResult(boolean success, RegisterFacebookRespone registerFacebookRespone);
	}
}
