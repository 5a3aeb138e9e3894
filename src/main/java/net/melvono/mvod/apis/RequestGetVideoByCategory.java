/*
 * Fetches one category's videos with a GET request, optionally for a single page, and hands the
 * decoded reply to a listener. A caller builds the request, sets the listener with
 * setRequestGetVideoByCategoryOnResult, then calls execute. The reply arrives later in the
 * handler, which parses it with Gson and reports success as the result of checkError.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetVideoByCategoryRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetVideoByCategory extends BaseRequest {

	private RequestGetVideoByCategoryOnResult requestGetVideoByCategoryOnResult;
	public long categoryId;
	/**
	 * -1 means no page was chosen; any value of 0 or more is sent.
	 */
	public int page = -1;

	public RequestGetVideoByCategory(long categoryId) {
		super();
		this.categoryId = categoryId;
	}

	public RequestGetVideoByCategory(long categoryId, int page) {
		super();
		this.categoryId = categoryId;
		this.page = page;
	}

	public void execute() {
		super.execute();
		// The category id becomes a path segment, so id 15 gives "api/getvideobycate/15".
		String url = "api/getvideobycate/" + categoryId;
		RequestParams params = new RequestParams();
		// Page 0 is sent, and only a negative value such as the -1 default leaves the parameter
		// out. For example, page 3 adds page=3.
		if (page >= 0)
			params.add("page", page + "");

		NetworkUtils.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				DebugLog.i(responseString);
				Gson gson = new Gson();
				GetVideoByCategoryRespone getVideoByCategoryRespone = gson.fromJson(
						JsonUtils.getJsonObjectFromString(responseString), GetVideoByCategoryRespone.class);
				// The parsed reply goes to the listener in both branches, so on a false flag the
				// caller can still read what the server sent.
				if (checkError(getVideoByCategoryRespone)) {
					// The listener is read when the reply arrives, not when execute runs. One set
					// after execute but before the reply still gets the result, and with none set
					// the result is dropped.
					if (requestGetVideoByCategoryOnResult != null) {
						requestGetVideoByCategoryOnResult.onRequestGetVideoByCategoryResult(true,
								getVideoByCategoryRespone);
					}
				} else {
					if (requestGetVideoByCategoryOnResult != null) {
						requestGetVideoByCategoryOnResult.onRequestGetVideoByCategoryResult(false,
								getVideoByCategoryRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);
				if (requestGetVideoByCategoryOnResult != null) {
					// A failed request gives false with a null reply, which lets the caller tell
					// it apart from an error that the server reported.
					requestGetVideoByCategoryOnResult.onRequestGetVideoByCategoryResult(false, null);
				}
			}
		});
	}

	public RequestGetVideoByCategoryOnResult getRequestGetVideoByCategoryOnResult() {
		return requestGetVideoByCategoryOnResult;
	}

	public void setRequestGetVideoByCategoryOnResult(
			RequestGetVideoByCategoryOnResult requestGetVideoByCategoryOnResult) {
		this.requestGetVideoByCategoryOnResult = requestGetVideoByCategoryOnResult;
	}

	public interface RequestGetVideoByCategoryOnResult {
		public void onRequestGetVideoByCategoryResult(boolean success, GetVideoByCategoryRespone getVideoByCategoryRespone);
	}
}
