/*
 * Loads the films related to one film from "api/morefilm/" plus its id. The reply body is read as
 * a top-level JSON array of CategoryFilmBean, wrapped in a GetRelatedFilmRespone, and passed to a
 * listener. Callers set the listener and then call execute; the callbacks read the field only when
 * they run. A failed request reaches the listener as false with a null response.
 */
package net.melvono.mvod.apis;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

import net.melvono.mvod.beans.CategoryFilmBean;
import net.melvono.mvod.responses.GetRelatedFilmRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestGetRelatedFilm extends BaseRequest {

    public String filmId;
    /**
     * The single listener, read at callback time; when it is null the results are logged and
     * discarded.
     */
    private RequestGetRelatedFilmOnResult requestGetRelatedFilmOnResult;

    public RequestGetRelatedFilm(String filmId) {
        this.filmId = filmId;
    }

    @Override
    public void execute() {
        super.execute();
        // For example filmId "42" gives "api/morefilm/42".
        String url = "api/morefilm/" + filmId;
        RequestParams params = new RequestParams();

        NetworkUtils.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                DebugLog.i(responseString);
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type List<CategoryFilmBean>
                // at runtime, which a plain class literal cannot express because of erasure.
                Type categoryFilmBeanType = new TypeToken<List<CategoryFilmBean>>() {
                }.getType();
                // The raw string is parsed directly as an array, without JsonUtils, so the body
                // must be a JSON list, for example [ {...}, {...} ] gives a two-element list.
                List<CategoryFilmBean> results = gson.fromJson(responseString, categoryFilmBeanType);
                // The list is wrapped so that checkError and the listener receive one response
                // object.
                final GetRelatedFilmRespone getRelatedFilmRespone = new GetRelatedFilmRespone(results);
                // The wrapped response reaches the listener in both branches, and checkError alone
                // decides whether the flag is true.
                if (checkError(getRelatedFilmRespone)) {
                    if (requestGetRelatedFilmOnResult != null) {
                        requestGetRelatedFilmOnResult.onRequestGetRelatedFilmResult(true, getRelatedFilmRespone);
                    }
                } else {
                    if (requestGetRelatedFilmOnResult != null) {
                        requestGetRelatedFilmOnResult.onRequestGetRelatedFilmResult(false, getRelatedFilmRespone);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                DebugLog.i(responseString);
                if (requestGetRelatedFilmOnResult != null) {
                    // Null here means the request failed and no list was built.
                    requestGetRelatedFilmOnResult.onRequestGetRelatedFilmResult(false, null);
                }
            }
        });
    }

    public RequestGetRelatedFilmOnResult getRequestGetRelatedFilmOnResult() {
        return requestGetRelatedFilmOnResult;
    }

    public void setRequestGetRelatedFilmOnResult(RequestGetRelatedFilmOnResult requestGetRelatedFilmOnResult) {
        this.requestGetRelatedFilmOnResult = requestGetRelatedFilmOnResult;
    }

    public interface RequestGetRelatedFilmOnResult {
        public void onRequestGetRelatedFilmResult(boolean success, GetRelatedFilmRespone getRelatedFilmRespone);
    }
}
