/*
 * Loads the films of one category with a GET to api/getfilmbycate/ followed by the category id,
 * optionally narrowed by page and year query parameters. The three constructors set the id and
 * whichever of page and year are given. execute sends the request, maps a successful body onto
 * GetFilmByCategoryRespone with Gson and reports to the RequestGetFilmByCategoryOnResult listener,
 * giving false and null on HTTP failure.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetFilmByCategoryRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetFilmByCategory extends BaseRequest {
	private RequestGetFilmByCategoryOnResult requestGetFilmByCategoryOnResult;
	
	public long categoryId;
	/**
	 * A value of 0 in page or year leaves that parameter out.
	 */
	public int page = 0;
	public int year = 0;
	
	public RequestGetFilmByCategory(long categoryId) {
		this.categoryId = categoryId;
	}
	
	public RequestGetFilmByCategory(long categoryId, int page) {
		this.categoryId = categoryId;
		this.page = page;
	}
	
	public RequestGetFilmByCategory(long categoryId, int page, int year) {
		this.categoryId = categoryId;
		this.page = page;
		this.year = year;
	}

	public void execute() {
		super.execute();
		
		String url = "api/getfilmbycate/" + categoryId;
		
		RequestParams params = new RequestParams();
		// Both values are sent only when positive: categoryId 3 with page 2 and year 0 requests
		// api/getfilmbycate/3 with just page=2.
		if (page > 0) {
			params.add("page", page + "");
		}
		
		if (year > 0) {
			params.add("year", year + "");
		}

		NetworkUtils.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DebugLog.i(responseString);
				Gson gson = new Gson();
				// The response does not pass through checkError, so the listener's true means only
				// that the HTTP call succeeded.
				GetFilmByCategoryRespone getFilmByCategoryRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(responseString), GetFilmByCategoryRespone.class);
				if (requestGetFilmByCategoryOnResult != null) {
					requestGetFilmByCategoryOnResult.onRequestGetFilmByCategoryResult(true, getFilmByCategoryRespone);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);
				if (requestGetFilmByCategoryOnResult != null) {
					requestGetFilmByCategoryOnResult.onRequestGetFilmByCategoryResult(false, null);
				}
			}
		});
	}

	public RequestGetFilmByCategoryOnResult getRequestGetFilmByCategoryOnResult() {
		return requestGetFilmByCategoryOnResult;
	}

	public void setRequestGetFilmByCategoryOnResult(RequestGetFilmByCategoryOnResult requestGetFilmByCategoryOnResult) {
		this.requestGetFilmByCategoryOnResult = requestGetFilmByCategoryOnResult;
	}

	public interface RequestGetFilmByCategoryOnResult {
		public void onRequestGetFilmByCategoryResult(boolean isSuccess, GetFilmByCategoryRespone getFilmByCategoryRespone);
	}
}
