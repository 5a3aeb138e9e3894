/*
 * Loads comments for one item with a GET to api/getcomment/ followed by the item id, adding page
 * and type query parameters only when they were set. The body is wrapped in GetCommentRespone and
 * run through BaseRequest.checkError, which may report through showErrorOnResult before the
 * RequestGetCommentOnResult listener is told the outcome.
 */
package net.melvono.mvod.apis;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetCommentRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetComment extends BaseRequest {
	RequestGetCommentOnResult requestGetCommentOnResult;
	public String itemId;
	/**
	 * A value of -1 in page or type leaves that parameter out of the query.
	 */
	public int page = -1;
	public int type = -1;
	

	public RequestGetComment(String itemId) {
		this.itemId = itemId;
	}
	
	public RequestGetComment(String itemId, int page, int type) {
		this.itemId = itemId;
		this.page = page;
		this.type = type;
	}
	
	public void execute() {
		super.execute();

		String url = "api/getcomment/" + this.itemId;
		
		RequestParams params = new RequestParams();
		// Page is sent only above 0, while type is sent from 0 up: new RequestGetComment("12", 2,
		// 0) requests api/getcomment/12 with page=2 and type=0, and the one-argument constructor
		// sends neither.
		if (page > 0) {
			params.add("page", page + "");
		}
		
		if (type > -1) {
			params.add("type", type + "");
		}
		
		NetworkUtils.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DebugLog.i(responseString);
				// Parsing here goes through the GetCommentRespone constructor rather than Gson.
				GetCommentRespone getCommentRespone = new GetCommentRespone(responseString);
				// A response that fails checkError still comes with a false result, while a null
				// response means the HTTP call failed.
				if (checkError(getCommentRespone)) {
					if (requestGetCommentOnResult != null) {
						requestGetCommentOnResult.onRequestGetCommentResult(true, getCommentRespone);
					}
				} else {
					if (requestGetCommentOnResult != null) {
						requestGetCommentOnResult.onRequestGetCommentResult(false, getCommentRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);
				if (requestGetCommentOnResult != null) {
					requestGetCommentOnResult.onRequestGetCommentResult(false, null);
				}
			}
		});
	}

	public RequestGetCommentOnResult getRequestGetCommentOnResult() {
		return requestGetCommentOnResult;
	}

	public void setRequestGetCommentOnResult(RequestGetCommentOnResult requestGetCommentOnResult) {
		this.requestGetCommentOnResult = requestGetCommentOnResult;
	}

	public interface RequestGetCommentOnResult {
		public void onRequestGetCommentResult(boolean isSuccess, GetCommentRespone getCommentRespone);
	}
}
