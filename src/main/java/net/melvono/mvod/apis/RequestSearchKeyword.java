/*
 * Sends a keyword search with optional filters and reports the outcome to one listener. execute()
 * runs the shared BaseRequest setup, builds the query for "api/search", and issues an asynchronous
 * GET through NetworkUtils. The reply text is parsed into a SearchKeywordRespone, and checkError
 * chooses the success flag. The listener is read only when the reply arrives, so it must be set
 * before that point or the result is dropped.
 */
package net.melvono.mvod.apis;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.SearchKeywordRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestSearchKeyword extends BaseRequest {

	private RequestSearchKeywordOnResult requestSearchKeywordOnResult;

	public String keyword;

	public int page = 0;

	public int type;

	public int type_film;

	public int year;

	public RequestSearchKeyword(String keyword, int page, int type, int type_film, int year) {
		super();
		this.keyword = keyword;
		this.page = page;
		this.type = type;
		this.type_film = type_film;
		this.year = year;
	}

	@Override
	public void execute() {
		super.execute();

		RequestParams params = new RequestParams();
		params.add("q", keyword);
		// Zero or a negative page leaves the parameter out, so page 0 sends no page, while page 2
		// sends "page=2".
		if (page > 0) {
			params.add("page", page + "");
		}
		if (type > 0) {
			params.add("type", type + "");
		}
		// type_film is sent only when type is exactly 1; type 2 with type_film 3 sends "type=2"
		// and no type_film.
		if (type_film > 0 && type == 1) {
			params.add("type_film", type_film + "");
		}
		if (year > 0) {
			params.add("year", year + "");
		}

		NetworkUtils.get("api/search", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DebugLog.i(responseString);
				SearchKeywordRespone searchKeywordRespone = new SearchKeywordRespone(responseString);

				// Both branches pass the parsed response, so the listener can read error details
				// even when the flag is false.
				if (checkError(searchKeywordRespone)) {
					if (requestSearchKeywordOnResult != null) {
						requestSearchKeywordOnResult.onRequestSearchKeywordResult(true, searchKeywordRespone);
					}
				} else {
					if (requestSearchKeywordOnResult != null) {
						requestSearchKeywordOnResult.onRequestSearchKeywordResult(false, searchKeywordRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);
				if (requestSearchKeywordOnResult != null) {
					// A transport failure gives the listener a null response, so the listener must
					// check for null before using it.
					requestSearchKeywordOnResult.onRequestSearchKeywordResult(false, null);
				}
			}
		});
	}

	public void setRequestSearchKeywordOnResult(RequestSearchKeywordOnResult requestSearchKeywordOnResult) {
		this.requestSearchKeywordOnResult = requestSearchKeywordOnResult;
	}

	public interface RequestSearchKeywordOnResult {
		public void onRequestSearchKeywordResult(boolean success, SearchKeywordRespone respone);
	}
}
