/*
 * Loads a single video by its id with a GET request that carries no query parameters, and passes
 * the Gson-decoded reply to the listener set with setRequestGetVideoByIdOnResult. The success flag
 * is what checkError says about the parsed reply. On a failed request the listener gets false and
 * null.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetVideoByIdRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetVideoById extends BaseRequest {

	public String videoId;
	private RequestGetVideoByIdOnResult requestGetVideoByIdOnResult;

	public RequestGetVideoById(String videoId) {
		super();
		this.videoId = videoId;
	}

	public void execute() {
		super.execute();
		// The id is a string appended as a path segment, so "v42" gives "api/getvideobyid/v42".
		String url = "api/getvideobyid/" + videoId;
		// An empty parameter set is still passed to NetworkUtils.get, so nothing is added to the
		// query.
		RequestParams params = new RequestParams();

		NetworkUtils.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				DebugLog.i(responseString);
				Gson gson = new Gson();
				GetVideoByIdRespone getVideoByIdRespone = gson.fromJson(
						JsonUtils.getJsonObjectFromString(responseString), GetVideoByIdRespone.class);
				// Both branches hand over the parsed reply, so a false flag with a non-null reply
				// means the server answered but checkError rejected it.
				if (checkError(getVideoByIdRespone)) {
					if (requestGetVideoByIdOnResult != null) {
						requestGetVideoByIdOnResult.onRequestGetVideoByIdResult(true,
								getVideoByIdRespone);
					}
				} else {
					if (requestGetVideoByIdOnResult != null) {
						requestGetVideoByIdOnResult.onRequestGetVideoByIdResult(false,
								getVideoByIdRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);
				// The null check is needed because the listener is optional and is only looked up
				// when the response comes back.
				if (requestGetVideoByIdOnResult != null) {
					requestGetVideoByIdOnResult.onRequestGetVideoByIdResult(false, null);
				}
			}
		});
	}

	public RequestGetVideoByIdOnResult getRequestGetVideoByIdOnResult() {
		return requestGetVideoByIdOnResult;
	}

	public void setRequestGetVideoByIdOnResult(
			RequestGetVideoByIdOnResult requestGetVideoByIdOnResult) {
		this.requestGetVideoByIdOnResult = requestGetVideoByIdOnResult;
	}

	public interface RequestGetVideoByIdOnResult {
		public void onRequestGetVideoByIdResult(boolean success, GetVideoByIdRespone getVideoByIdRespone);
	}
}
