/*
 * Loads one page of a special category chosen by status id and reports the result to one listener.
 * execute() runs the BaseRequest setup, puts the status id in the URL path, and adds a page
 * parameter only when one was given. It then issues an asynchronous GET through NetworkUtils. Gson
 * maps the reply onto GetSpecialCategoryRespone, checkError picks the success flag, and a
 * transport failure reports false with a null response.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetSpecialCategoryRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestSpecialCategoryByStatus extends BaseRequest {

	private RequestSpecialCategoryByStatusOnResult requestSpecialCategoryByStatusOnResult;

	/**
	 * A value of -1 marks "no page". The one-argument constructor keeps it, so that request sends
	 * no page parameter.
	 */
	public int page = -1;

	public int statusId;

	public RequestSpecialCategoryByStatus(int statusId) {
		super();
		this.statusId = statusId;
	}

	public RequestSpecialCategoryByStatus(int statusId, int page) {
		super();
		this.statusId = statusId;
		this.page = page;
	}

	@Override
	public void execute() {
		super.execute();

		// The status id is part of the path rather than a query parameter; status 5 gives
		// "api/getspecialcategory/5".
		String url = "api/getspecialcategory/" + statusId;

		RequestParams params = new RequestParams();
		// Page 0 is sent here because the test is >= 0, unlike the search request, which needs a
		// positive page.
		if (page >= 0) {
			params.add("page", page + "");
		}

		NetworkUtils.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DebugLog.i(responseString);
				Gson gson = new Gson();
				// The reply string goes through JsonUtils into a JSON object before Gson maps it,
				// so the keys must match the GetSpecialCategoryRespone field names.
				GetSpecialCategoryRespone getSpecialCategoryRespone = gson.fromJson(JsonUtils
						.getJsonObjectFromString(responseString), GetSpecialCategoryRespone.class);

				if (checkError(getSpecialCategoryRespone)) {
					if (requestSpecialCategoryByStatusOnResult != null) {
						requestSpecialCategoryByStatusOnResult.onRequestSpecialCategoryByStatusResult(true,
								getSpecialCategoryRespone);
					}
				} else {
					if (requestSpecialCategoryByStatusOnResult != null) {
						requestSpecialCategoryByStatusOnResult.onRequestSpecialCategoryByStatusResult(false,
								getSpecialCategoryRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);
				if (requestSpecialCategoryByStatusOnResult != null) {
					requestSpecialCategoryByStatusOnResult.onRequestSpecialCategoryByStatusResult(false, null);
				}
			}
		});
	}

	/**
	 * Callers can use this to see whether a listener is already attached before replacing it.
	 */
	public RequestSpecialCategoryByStatusOnResult getRequestSpecialCategoryByStatusOnResult() {
		return requestSpecialCategoryByStatusOnResult;
	}

	public void setRequestSpecialCategoryByStatusOnResult(
			RequestSpecialCategoryByStatusOnResult requestSpecialCategoryByStatusOnResult) {
		this.requestSpecialCategoryByStatusOnResult = requestSpecialCategoryByStatusOnResult;
	}

	public interface RequestSpecialCategoryByStatusOnResult {
		public void onRequestSpecialCategoryByStatusResult(boolean success, GetSpecialCategoryRespone respone);
	}

}
