/*
 * Adds an item to the saved list by posting to a path built from its id, with an optional type in
 * the body. It passes the Gson-decoded reply to the listener set with
 * setRequestPostWatchLaterOnResult. Success is decided by checkError, and a failed request gives
 * false and null.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.PostWatchLaterRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestPostWatchLater extends BaseRequest {

	/**
	 * The field is named Id with a capital while the constructor parameter is id, so the
	 * assignment needs no this.
	 */
	public String Id;
	public int type = -1;
	RequestPostWatchLaterOnResult requestPostWatchLaterOnResult;

	public RequestPostWatchLater(String id, int type) {
		super();
		Id = id;
		this.type = type;
	}

	public void execute() {
		super.execute();
		// Id "12" gives "api/invite/12". This path differs from the list request, which reads from
		// "api/getinvite/".
		String url = "api/invite/" + Id;
		RequestParams params = new RequestParams();
		// Only type 0 or above is sent, unchanged.
		if (type > -1)
			params.put("type", type + "");

		NetworkUtils.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				DebugLog.i(responseString);
				Gson gson = new Gson();
				PostWatchLaterRespone postWatchLaterRespone = gson.fromJson(
						JsonUtils.getJsonObjectFromString(responseString), PostWatchLaterRespone.class);
				// A false flag still carries the parsed reply whenever the server answered.
				if (checkError(postWatchLaterRespone)) {
					if (requestPostWatchLaterOnResult != null) {
						requestPostWatchLaterOnResult.onRequestPostWatchLaterResult(true, postWatchLaterRespone);
					}
				} else {
					if (requestPostWatchLaterOnResult != null) {
						requestPostWatchLaterOnResult.onRequestPostWatchLaterResult(false, postWatchLaterRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);
				// The listener is optional and read only when the reply arrives, so without one
				// the result is dropped.
				if (requestPostWatchLaterOnResult != null) {
					requestPostWatchLaterOnResult.onRequestPostWatchLaterResult(false, null);
				}
			}
		});
	}

	public void setRequestPostWatchLaterOnResult(RequestPostWatchLaterOnResult requestPostWatchLaterOnResult) {
		this.requestPostWatchLaterOnResult = requestPostWatchLaterOnResult;
	}

	public interface RequestPostWatchLaterOnResult {
		public void onRequestPostWatchLaterResult(boolean success, PostWatchLaterRespone postWatchLaterRespone);
	}
}
