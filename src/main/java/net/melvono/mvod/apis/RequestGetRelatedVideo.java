/*
 * Loads videos related to one video from "api/morevideo/" plus its id and delivers a
 * GetRelatedVideoRespone to a single listener. The body is passed unparsed to that response's
 * constructor, then checkError picks the success flag. Callers register the listener, then call
 * execute. A failed request gives false with a null response, so listeners must handle null.
 */
package net.melvono.mvod.apis;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetRelatedVideoRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetRelatedVideo extends BaseRequest {
    public String videoId;
    /**
     * Replaced by each setter call and read only inside the callbacks.
     */
    private RequestGetRelatedVideoOnResult requestGetRelatedVideoOnResult;

    public RequestGetRelatedVideo(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void execute() {
        super.execute();
        // For example videoId "12" gives "api/morevideo/12".
        String url = "api/morevideo/" + videoId;
        RequestParams params = new RequestParams();

        NetworkUtils.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                DebugLog.i(responseString);
                // The body is handed to the response constructor without going through Gson or
                // JsonUtils here.
                final GetRelatedVideoRespone getRelatedVideoRespone = new GetRelatedVideoRespone(responseString);
                // A false flag with a non-null response means a reply arrived but checkError
                // rejected it.
                if (checkError(getRelatedVideoRespone)) {
                    if (requestGetRelatedVideoOnResult != null) {
                        requestGetRelatedVideoOnResult.onRequestGetRelatedVideoResult(true, getRelatedVideoRespone);
                    }
                } else {
                    if (requestGetRelatedVideoOnResult != null) {
                        requestGetRelatedVideoOnResult.onRequestGetRelatedVideoResult(false, getRelatedVideoRespone);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                DebugLog.i(responseString);
                if (requestGetRelatedVideoOnResult != null) {
                    // Null signals that the request failed before any response object existed.
                    requestGetRelatedVideoOnResult.onRequestGetRelatedVideoResult(false, null);
                }
            }
        });
    }

    public RequestGetRelatedVideoOnResult getRequestGetRelatedVideoOnResult() {
        return requestGetRelatedVideoOnResult;
    }

    public void setRequestGetRelatedVideoOnResult(RequestGetRelatedVideoOnResult requestGetRelatedVideoOnResult) {
        this.requestGetRelatedVideoOnResult = requestGetRelatedVideoOnResult;
    }

    public interface RequestGetRelatedVideoOnResult {
        public void onRequestGetRelatedVideoResult(boolean success, GetRelatedVideoRespone getRelatedVideoRespone);
    }
}
