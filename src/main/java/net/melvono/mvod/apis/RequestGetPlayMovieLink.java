/*
 * Fetches the play link for one film with a GET to a path built from the film id, optionally
 * adding a cid parameter, and reports the result to one listener. Callers construct the request,
 * register the listener with the setter, then call execute. The handler reads the listener field
 * only when a callback runs. A parsed reply arrives with the flag from checkError, and a failed
 * request arrives as false with a null response.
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

public class RequestGetPlayMovieLink extends BaseRequest {
    public String filmId;
    public String cid;
    /**
     * Read inside both callbacks; while it is null the outcome is only logged and then dropped.
     */
    private RequestGetPlayLinkOnResult requestGetPlayLinkOnResult;

    public RequestGetPlayMovieLink(String filmId) {
        this.filmId = filmId;
    }

    public RequestGetPlayMovieLink(String filmId, String cid) {
        this.filmId = filmId;
        this.cid = cid;
    }

    @Override
    public void execute() {
        // The base class's execute runs before the URL is built or the request is sent.
        super.execute();
        // The id becomes the last path segment, for example filmId "42" gives "api/play/42"; a
        // null id is concatenated as the text "null".
        String url = "api/play/" + filmId;
        RequestParams params = new RequestParams();
        // Only a non-null cid adds a parameter; the one-argument constructor leaves cid null, so
        // params stay empty.
        if (cid != null) {
            params.put("cid", cid);
        }

        NetworkUtils.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                DebugLog.i(responseString);
                Gson gson = new Gson();
                // The body is turned into a JSON object by JsonUtils, and Gson maps that object
                // onto GetPlayLinkRespone.
                final GetPlayLinkRespone getPlayLinkRespone = gson.fromJson(JsonUtils.getJsonObjectFromString(responseString),
                        GetPlayLinkRespone.class);
                // The checkError result alone picks the flag, and the parsed object is passed in
                // both branches, so false with a non-null response marks a reply that checkError
                // rejected.
                if (checkError(getPlayLinkRespone)) {
                    if (requestGetPlayLinkOnResult != null) {
                        requestGetPlayLinkOnResult.onRequestGetPlayLinkResult(true, getPlayLinkRespone);
                    }
                } else {
                    if (requestGetPlayLinkOnResult != null) {
                        requestGetPlayLinkOnResult.onRequestGetPlayLinkResult(false, getPlayLinkRespone);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                DebugLog.i(responseString);
                // A null response here separates a failed request from a reply that was rejected.
                if (requestGetPlayLinkOnResult != null) {
                    requestGetPlayLinkOnResult.onRequestGetPlayLinkResult(false, null);
                }
            }
        });
    }

    public void setRequestGetPlayLinkOnResult(RequestGetPlayLinkOnResult requestGetPlayLinkOnResult) {
        this.requestGetPlayLinkOnResult = requestGetPlayLinkOnResult;
    }

    public interface RequestGetPlayLinkOnResult {
        public void onRequestGetPlayLinkResult(boolean success, GetPlayLinkRespone getPlayLinkRespone);
    }

}
