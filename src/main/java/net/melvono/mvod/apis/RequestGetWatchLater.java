/*
 * Lists saved items for one type, optionally for one page, with a GET to a fixed path. It reports
 * the Gson-decoded reply through the listener set with setRequestGetWatchLaterOnResult. Page and
 * type are the only inputs, and both are optional query parameters.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetWatchLaterRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetWatchLater extends BaseRequest {

	/**
	 * For both fields -1 means not set, and the one-argument constructor leaves page at -1.
	 */
	public int page = -1;
	public int type = -1;
	/**
	 * The field is package-private, so classes in this package can also assign it directly.
	 */
	RequestGetWatchLaterOnResult requestGetWatchLaterOnResult;

	public RequestGetWatchLater(int type) {
		super();
		this.type = type;
	}

	public RequestGetWatchLater(int page, int type) {
		super();
		this.page = page;
		this.type = type;
	}

	public void execute() {
		super.execute();
		String url = "api/getinvite/";
		RequestParams params = new RequestParams();
		// Unlike the category request, page 0 is left out here as well: only 1 and above are sent.
		// Page 2 adds page=2, while 0 and -1 add nothing.
		if (page > 0)
			params.add("page", page + "");
		// Type 0 and above is sent unchanged.
		if (type > -1)
			params.add("type", type + "");

		NetworkUtils.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				DebugLog.i(responseString);
				Gson gson = new Gson();
				GetWatchLaterRespone getWatchLaterRespone = gson.fromJson(
						JsonUtils.getJsonObjectFromString(responseString), GetWatchLaterRespone.class);
				// The flag passed on is the result of checkError, and the parsed reply goes with
				// it either way.
				if (checkError(getWatchLaterRespone)) {
					if (requestGetWatchLaterOnResult != null) {
						requestGetWatchLaterOnResult.onRequestGetWatchLaterResult(true, getWatchLaterRespone);
					}
				} else {
					if (requestGetWatchLaterOnResult != null) {
						requestGetWatchLaterOnResult.onRequestGetWatchLaterResult(false, getWatchLaterRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);
				if (requestGetWatchLaterOnResult != null) {
					// On failure there is no reply object, so the listener gets null and must not
					// dereference it.
					requestGetWatchLaterOnResult.onRequestGetWatchLaterResult(false, null);
				}
			}
		});
	}

	public void setRequestGetWatchLaterOnResult(RequestGetWatchLaterOnResult requestGetWatchLaterOnResult) {
		this.requestGetWatchLaterOnResult = requestGetWatchLaterOnResult;
	}

	public interface RequestGetWatchLaterOnResult {
		public void onRequestGetWatchLaterResult(boolean success, GetWatchLaterRespone getWatchLaterRespone);
	}
}
