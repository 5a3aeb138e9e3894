/*
 * Fetches the play link for one video from "api/playvideo/" plus the video id and passes the
 * parsed GetPlayLinkRespone to a listener. Unlike the film and TV link requests, it sends no query
 * parameters. The listener is set through the setter before execute and is read only when a
 * callback fires. A failed request reaches it as false with a null response.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetPlayLinkRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.JsonUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetPlayVideoLink extends BaseRequest {
    public String videoId;
    public int cid;
    /**
     * Notified from both callbacks; when it is null the response is logged and nothing else
     * happens.
     */
    private RequestGetPlayVideoLinkOnResult requestGetPlayVideoLinkOnResult;

    public RequestGetPlayVideoLink(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void execute() {
        super.execute();
        // For example videoId "9" gives "api/playvideo/9".
        String url = "api/playvideo/" + videoId;
        // Always empty, so the GET carries only the path.
        RequestParams params = new RequestParams();

        NetworkUtils.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                DebugLog.i(responseString);
                Gson gson = new Gson();
                // JsonUtils turns the body into a JSON object, and Gson maps it onto
                // GetPlayLinkRespone.
                final GetPlayLinkRespone getPlayLinkRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(responseString),
                        GetPlayLinkRespone.class);
                // Both branches pass the parsed object; only the flag, taken from checkError,
                // differs.
                if (checkError(getPlayLinkRespone)) {
                    if (requestGetPlayVideoLinkOnResult != null) {
                        requestGetPlayVideoLinkOnResult.onRequestGetPlayVideoLinkResult(true, getPlayLinkRespone);
                    }
                } else {
                    if (requestGetPlayVideoLinkOnResult != null) {
                        requestGetPlayVideoLinkOnResult.onRequestGetPlayVideoLinkResult(false, getPlayLinkRespone);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                DebugLog.i(responseString);
                if (requestGetPlayVideoLinkOnResult != null) {
                    // The null response tells the listener the request failed before any reply
                    // could be parsed.
                    requestGetPlayVideoLinkOnResult.onRequestGetPlayVideoLinkResult(false, null);
                }
            }
        });
    }

    public void setRequestGetPlayVideoLinkOnResult(RequestGetPlayVideoLinkOnResult requestGetPlayVideoLinkOnResult) {
        this.requestGetPlayVideoLinkOnResult = requestGetPlayVideoLinkOnResult;
    }

    public interface RequestGetPlayVideoLinkOnResult {
        public void onRequestGetPlayVideoLinkResult(boolean success, GetPlayLinkRespone getPlayLinkRespone);
    }
}
