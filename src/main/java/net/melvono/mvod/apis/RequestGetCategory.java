/*
 * Fetches the category list with a GET to api/getcate and passes the result to a
 * RequestGetCategoryOnResult listener. On success, JsonUtils turns the body into a JSON object
 * that Gson maps onto GetCategoryRespone; on HTTP failure the listener gets false and null.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetCategoryRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetCategory extends BaseRequest {
	RequestGetCategoryOnResult requestGetCategoryOnResult;

	public void execute() {
		// The base check reports a missing connection through showErrorOnResult.
		super.execute();
		
		RequestParams params = new RequestParams();
		NetworkUtils.get("api/getcate", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DebugLog.i(responseString);
				Gson gson = new Gson();
				// No checkError call is made here, so a parsed response carrying a server error
				// status is still reported with true.
				GetCategoryRespone getCategoryRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(responseString),
						GetCategoryRespone.class);
				if (requestGetCategoryOnResult != null) {
					requestGetCategoryOnResult.onRequestGetCategoryResult(true, getCategoryRespone);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Only the log sees responseString; the listener gets no error detail.
				DebugLog.i(responseString);
				if (requestGetCategoryOnResult != null) {
					requestGetCategoryOnResult.onRequestGetCategoryResult(false, null);
				}
			}
		});
	}

	public RequestGetCategoryOnResult getRequestGetCategoryOnResult() {
		return requestGetCategoryOnResult;
	}

	public void setRequestGetCategoryOnResult(RequestGetCategoryOnResult requestGetCategoryOnResult) {
		this.requestGetCategoryOnResult = requestGetCategoryOnResult;
	}

	public interface RequestGetCategoryOnResult {
		public void onRequestGetCategoryResult(boolean isSuccess, GetCategoryRespone getCategoryRespone);
	}
}
