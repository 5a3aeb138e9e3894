/*
 * Posts a comment on one item, with the item id in the path and the text and an optional type in
 * the form body. It then reports the Gson-decoded reply to the listener set with
 * setRequestPostCommentOnResult. The listener gets true only when checkError accepts the reply,
 * and false with null when the request itself fails.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.PostCommentRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestPostComment extends BaseRequest {

	public String itemId;
	/**
	 * -1 means no type, but the constructor always overwrites it.
	 */
	public int type = -1;
	/**
	 * This may be null, and then no comment field is posted.
	 */
	public String commnent;
	RequestPostCommentOnResult requestPostCommentOnResult;

	public RequestPostComment(String itemId, String commnent, int type) {
		super();
		this.itemId = itemId;
		this.type = type;
		this.commnent = commnent;
	}

	public void execute() {
		super.execute();
		// Item id "77" gives "api/comment/77".
		String url = "api/comment/" + itemId;
		RequestParams params = new RequestParams();
		// The type is sent as given: the detail screens already lowered it by one, as for the list.
		if (type > -1)
			params.put("type", type + "");
		// A null comment is skipped, but an empty string is still sent as an empty comment field.
		if (commnent != null) {
			params.put("comment", commnent);
		}
		NetworkUtils.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				DebugLog.i(responseString);
				Gson gson = new Gson();
				PostCommentRespone postCommentRespone = gson.fromJson(
						JsonUtils.getJsonObjectFromString(responseString), PostCommentRespone.class);
				// Both branches pass the parsed reply, so on a false flag the caller can read why
				// the server refused.
				if (checkError(postCommentRespone)) {
					if (requestPostCommentOnResult != null) {
						requestPostCommentOnResult.onRequestPostCommentResult(true, postCommentRespone);
					}
				} else {
					if (requestPostCommentOnResult != null) {
						requestPostCommentOnResult.onRequestPostCommentResult(false, postCommentRespone);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DebugLog.i(responseString);
				if (requestPostCommentOnResult != null) {
					// Null here means no reply was received at all.
					requestPostCommentOnResult.onRequestPostCommentResult(false, null);
				}
			}
		});
	}

	public void setRequestPostCommentOnResult(RequestPostCommentOnResult requestPostCommentOnResult) {
		this.requestPostCommentOnResult = requestPostCommentOnResult;
	}

	public interface RequestPostCommentOnResult {
		public void onRequestPostCommentResult(boolean success, PostCommentRespone postCommentRespone);
	}
}
