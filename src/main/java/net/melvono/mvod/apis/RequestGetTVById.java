/*
 * Fetches the details of one TV item from "api/gettvbyid/" plus its id and reports a
 * GetTVByIdRespone to a listener. The body is converted to a JSON object by JsonUtils and mapped
 * with Gson, then checkError sets the flag passed along with it. Set the listener before the reply
 * arrives, because it is read only inside the callbacks. A failed request gives false and a null
 * response.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetTVByIdRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetTVById extends BaseRequest {

    public String tvId;
    /**
     * The single listener; while it is null the result is logged and then dropped.
     */
    private RequestGetTVByIdOnResult requestGetTVByIdOnResult;

    public RequestGetTVById(String tvId) {
        this.tvId = tvId;
    }

    @Override
    public void execute() {
        super.execute();
        // For example tvId "3" gives "api/gettvbyid/3"; a null id becomes the text "null" in the
        // path.
        String url = "api/gettvbyid/" + tvId;
        RequestParams params = new RequestParams();

        NetworkUtils.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                DebugLog.i(responseString);
                Gson gson = new Gson();
                // Gson maps the JSON object from JsonUtils onto GetTVByIdRespone.
                final GetTVByIdRespone getTVByIdRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(responseString),
                        GetTVByIdRespone.class);
                // The parsed object is passed in both branches, with the flag taken only from
                // checkError.
                if (checkError(getTVByIdRespone)) {
                    if (requestGetTVByIdOnResult != null) {
                        requestGetTVByIdOnResult.onRequestGetTVByIdResult(true, getTVByIdRespone);
                    }
                } else {
                    if (requestGetTVByIdOnResult != null) {
                        requestGetTVByIdOnResult.onRequestGetTVByIdResult(false, getTVByIdRespone);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                DebugLog.i(responseString);
                if (requestGetTVByIdOnResult != null) {
                    // Null marks a failed request, as opposed to a parsed reply rejected by
                    // checkError.
                    requestGetTVByIdOnResult.onRequestGetTVByIdResult(false, null);
                }
            }
        });
    }

    public RequestGetTVByIdOnResult getRequestGetTVByIdOnResult() {
        return requestGetTVByIdOnResult;
    }

    public void setRequestGetTVByIdOnResult(RequestGetTVByIdOnResult requestGetTVByIdOnResult) {
        this.requestGetTVByIdOnResult = requestGetTVByIdOnResult;
    }

    public interface RequestGetTVByIdOnResult {
        public void onRequestGetTVByIdResult(boolean success, GetTVByIdRespone getTVByIdRespone);
    }
}
