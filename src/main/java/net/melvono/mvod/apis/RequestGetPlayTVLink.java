/*
 * Requests the play link for one TV item from "api/playtv/" plus its id, with an optional cid
 * parameter, and hands the outcome to a registered listener. It shares GetPlayLinkRespone with the
 * film and video link requests and parses the body the same way. Set the listener before the
 * response arrives, because the callbacks read the field only at that time. Listeners receive null
 * as the response when the request itself fails.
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

public class RequestGetPlayTVLink extends BaseRequest {
    public String tvId;
    public String cid;
    /**
     * Holds the one listener; a later call to the setter replaces it, and only the listener set
     * when a callback runs is notified.
     */
    private RequestGetPlayTVLinkOnResult requestGetPlayTVLinkOnResult;

    public RequestGetPlayTVLink(String tvId) {
        this.tvId = tvId;
    }

    public RequestGetPlayTVLink(String tvId, String cid) {
        this.tvId = tvId;
        this.cid = cid;
    }

    @Override
    public void execute() {
        super.execute();
        // For example tvId "abc" yields the path "api/playtv/abc".
        String url = "api/playtv/" + tvId;
        RequestParams params = new RequestParams();
        // With cid "5" the params carry cid=5; with a null cid nothing is added.
        if (cid != null) {
            params.put("cid", cid);
        }

        NetworkUtils.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                DebugLog.i(responseString);
                Gson gson = new Gson();
                final GetPlayLinkRespone getPlayLinkRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(responseString),
                        GetPlayLinkRespone.class);
                // The success flag comes from checkError, not from the HTTP status, and the parsed
                // response reaches the listener either way.
                if (checkError(getPlayLinkRespone)) {
                    if (requestGetPlayTVLinkOnResult != null) {
                        requestGetPlayTVLinkOnResult.onRequestGetPlayTVLinkResult(true, getPlayLinkRespone);
                    }
                } else {
                    if (requestGetPlayTVLinkOnResult != null) {
                        requestGetPlayTVLinkOnResult.onRequestGetPlayTVLinkResult(false, getPlayLinkRespone);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                DebugLog.i(responseString);
                if (requestGetPlayTVLinkOnResult != null) {
                    // A null response here means no reply was parsed, so listeners must check for
                    // null before reading fields.
                    requestGetPlayTVLinkOnResult.onRequestGetPlayTVLinkResult(false, null);
                }
            }
        });
    }

    public void setRequestGetPlayTVLinkOnResult(RequestGetPlayTVLinkOnResult requestGetPlayTVLinkOnResult) {
        this.requestGetPlayTVLinkOnResult = requestGetPlayTVLinkOnResult;
    }

    public interface RequestGetPlayTVLinkOnResult {
        public void onRequestGetPlayTVLinkResult(boolean success, GetPlayLinkRespone getPlayTVLinkRespone);
    }
}
