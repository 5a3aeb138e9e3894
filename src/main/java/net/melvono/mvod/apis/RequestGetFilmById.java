/*
 * Fetches one film's details with a GET to api/getfilmbyid/ followed by the film id, with no query
 * parameters. A successful body goes through JsonUtils and Gson into GetFilmByIdRespone and is
 * reported with true; an HTTP failure is reported with false and null.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetFilmByIdRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetFilmById extends BaseRequest {
	private RequestGetFilmByIdOnResult requestGetFilmByIdOnResult;
	
	public String filmId;
	
	public RequestGetFilmById(String filmId) {
		this.filmId = filmId;
	}

	public void execute() {
		super.execute();
		
		// The id is appended to the path as given; string concatenation turns a null filmId into
		// the text null.
		String url = "api/getfilmbyid/" + filmId;
		
		// An empty parameter set is still passed, since NetworkUtils.get takes one.
		RequestParams params = new RequestParams();

		NetworkUtils.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DebugLog.i(responseString);
				Gson gson = new Gson();
				GetFilmByIdRespone getFilmByIdRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(responseString), GetFilmByIdRespone.class);
				// Here true reflects only the HTTP outcome; checkError is not applied.
				if (requestGetFilmByIdOnResult != null) {
					requestGetFilmByIdOnResult.onRequestGetFilmByIdResult(true, getFilmByIdRespone);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);
				if (requestGetFilmByIdOnResult != null) {
					requestGetFilmByIdOnResult.onRequestGetFilmByIdResult(false, null);
				}
			}
		});
	}

	public RequestGetFilmByIdOnResult getRequestGetFilmByIdOnResult() {
		return requestGetFilmByIdOnResult;
	}

	public void setRequestGetFilmByIdOnResult(RequestGetFilmByIdOnResult requestGetFilmByIdOnResult) {
		this.requestGetFilmByIdOnResult = requestGetFilmByIdOnResult;
	}

	public interface RequestGetFilmByIdOnResult {
		public void onRequestGetFilmByIdResult(boolean isSuccess, GetFilmByIdRespone getFilmByIdRespone);
	}
}
