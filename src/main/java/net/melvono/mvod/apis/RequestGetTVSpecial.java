/*
 * Fetches a fixed list from "api/getspecialtv", which takes no id and no parameters, and passes a
 * GetTVSpecialRespone to a listener. The raw body goes to the response constructor, and checkError
 * selects the success flag. Because no constructor takes arguments, the default constructor is
 * used, followed by the setter and then execute. A failed request gives false with a null
 * response.
 */
package net.melvono.mvod.apis;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import net.melvono.mvod.responses.GetTVSpecialRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetTVSpecial extends BaseRequest {

    /**
     * Package-private, so code in this package can assign it without the setter; it is read only
     * when a callback runs.
     */
    RequestGetTVSpecialOnResult requestGetTVSpecialOnResult;

    @Override
    public void execute() {
        super.execute();
        // Stays empty; the request has no inputs.
        RequestParams params = new RequestParams();

        NetworkUtils.get("api/getspecialtv", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                DebugLog.i(responseString);
                // The unparsed body is handed to the response constructor.
                final GetTVSpecialRespone getTVSpecialRespone = new GetTVSpecialRespone(responseString);
                // checkError picks the flag, and the response object reaches the listener in both
                // branches.
                if (checkError(getTVSpecialRespone)) {
                    if (requestGetTVSpecialOnResult != null) {
                        requestGetTVSpecialOnResult.onRequestGetTVSpecialResult(true, getTVSpecialRespone);
                    }
                } else {
                    if (requestGetTVSpecialOnResult != null) {
                        requestGetTVSpecialOnResult.onRequestGetTVSpecialResult(false, getTVSpecialRespone);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                DebugLog.i(responseString);
                if (requestGetTVSpecialOnResult != null) {
                    // Null tells the listener that the request failed and nothing was parsed.
                    requestGetTVSpecialOnResult.onRequestGetTVSpecialResult(false, null);
                }
            }
        });
    }

    public RequestGetTVSpecialOnResult getRequestGetTVSpecialOnResult() {
        return requestGetTVSpecialOnResult;
    }

    public void setRequestGetTVSpecialOnResult(RequestGetTVSpecialOnResult requestGetTVSpecialOnResult) {
        this.requestGetTVSpecialOnResult = requestGetTVSpecialOnResult;
    }

    public interface RequestGetTVSpecialOnResult {
        public void onRequestGetTVSpecialResult(boolean success, GetTVSpecialRespone getTVSpecialRespone);
    }

}
