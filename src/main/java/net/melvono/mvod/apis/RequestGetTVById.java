package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetTVByIdRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

/**
 * Fetches one TV item's details from "api/gettvbyid/{tvId}".
 */
public class RequestGetTVById extends BaseRequest {

    public String tvId;
    private RequestGetTVByIdOnResult requestGetTVByIdOnResult;

    public RequestGetTVById(String tvId) {
        this.tvId = tvId;
    }

    @Override
    public void execute() {
        super.execute();
        String url = "api/gettvbyid/" + tvId;
        RequestParams params = new RequestParams();

        NetworkUtils.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                DebugLog.i(s);
                Gson gson = new Gson();
                // The body is first turned into a JSON object by JsonUtils, then mapped by Gson
                // onto the response type.
                final GetTVByIdRespone getTVByIdRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(s),
                        GetTVByIdRespone.class);
                // A parsed but rejected response is still delivered with success false.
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
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                DebugLog.i(s);
                if (requestGetTVByIdOnResult != null) {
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

    /**
     * The response argument is null when the request failed.
     */
    public interface RequestGetTVByIdOnResult {
        public void onRequestGetTVByIdResult(boolean success, GetTVByIdRespone getTVByIdRespone);
    }
}
