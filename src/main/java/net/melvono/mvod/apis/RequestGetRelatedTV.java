/*
 * Loads the TV items related to one TV item from "api/moretivi/" plus its id and passes a
 * GetRelatedTVRespone to a listener. The raw body goes straight into the response constructor; no
 * JSON parsing happens in this class. The listener must be set before the reply arrives, since the
 * callbacks read it only then. A failed request gives the listener false and null.
 */
package net.melvono.mvod.apis;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetRelatedTVRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetRelatedTV extends BaseRequest {

    public String tvId;
    /**
     * Read at callback time; when it is null the outcome is only logged.
     */
    private RequestGetRelatedTVOnResult requestGetRelatedTVOnResult;

    public RequestGetRelatedTV(String tvId) {
        this.tvId = tvId;
    }

    @Override
    public void execute() {
        super.execute();
        // For example tvId "7" gives "api/moretivi/7".
        String url = "api/moretivi/" + tvId;
        // No parameters are added, so the GET carries only the path.
        RequestParams params = new RequestParams();

        NetworkUtils.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                DebugLog.i(responseString);
                // The unparsed body string goes to the response constructor as is.
                final GetRelatedTVRespone getRelatedTVRespone = new GetRelatedTVRespone(responseString);
                // checkError decides the flag, and the listener receives the same response object
                // on both paths.
                if (checkError(getRelatedTVRespone)) {
                    if (requestGetRelatedTVOnResult != null) {
                        requestGetRelatedTVOnResult.onRequestGetRelatedTVResult(true, getRelatedTVRespone);
                    }
                } else {
                    if (requestGetRelatedTVOnResult != null) {
                        requestGetRelatedTVOnResult.onRequestGetRelatedTVResult(false, getRelatedTVRespone);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                DebugLog.i(responseString);
                if (requestGetRelatedTVOnResult != null) {
                    // The response is null because no reply body was turned into a response
                    // object.
                    requestGetRelatedTVOnResult.onRequestGetRelatedTVResult(false, null);
                }
            }
        });
    }

    public RequestGetRelatedTVOnResult getRequestGetRelatedTVOnResult() {
        return requestGetRelatedTVOnResult;
    }

    public void setRequestGetRelatedTVOnResult(RequestGetRelatedTVOnResult requestGetRelatedTVOnResult) {
        this.requestGetRelatedTVOnResult = requestGetRelatedTVOnResult;
    }

    public interface RequestGetRelatedTVOnResult {
        public void onRequestGetRelatedTVResult(boolean success, GetRelatedTVRespone getRelatedTVRespone);
    }
}
