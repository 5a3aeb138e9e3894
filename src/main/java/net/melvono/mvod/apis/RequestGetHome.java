/*
 * Fetches the home screen data with a GET to api/home and no parameters, reporting to a
 * RequestGetHomeOnResult listener. JsonUtils converts a successful body and Gson maps it onto
 * GetHomeRespone; an HTTP failure gives false and null.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetHomeRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetHome extends BaseRequest {
	RequestGetHomeOnResult requestGetHomeOnResult;

	public void execute() {
		// The base check reports a missing connection through showErrorOnResult.
		super.execute();

		RequestParams params = new RequestParams();
		NetworkUtils.get("api/home", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DebugLog.i(responseString);
				Gson gson = new Gson();
				GetHomeRespone getHomeRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(responseString),
						GetHomeRespone.class);
				// The listener is optional; without one the parsed response is dropped.
				if (requestGetHomeOnResult != null) {
					requestGetHomeOnResult.onRequestGetHomeResult(true, getHomeRespone);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);
				if (requestGetHomeOnResult != null) {
					requestGetHomeOnResult.onRequestGetHomeResult(false, null);
				}
			}
		});
	}

	public RequestGetHomeOnResult getRequestGetHomeOnResult() {
		return requestGetHomeOnResult;
	}

	public void setRequestGetHomeOnResult(RequestGetHomeOnResult requestGetHomeOnResult) {
		this.requestGetHomeOnResult = requestGetHomeOnResult;
	}

	public interface RequestGetHomeOnResult {
		public void onRequestGetHomeResult(boolean isSuccess, GetHomeRespone getHomeRespone);
	}
}
