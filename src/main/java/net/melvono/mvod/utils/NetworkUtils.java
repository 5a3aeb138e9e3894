package net.melvono.mvod.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import net.melvono.mvod.BaseApplication;

/**
 * Holds one shared HTTP client for all requests of the app.
 */
public final class NetworkUtils {

  // Static instance.
	private static AsyncHttpClient client = new AsyncHttpClient();

	private NetworkUtils() {

  }

	/** The API's base URL: the setting mvod.api, read at each request, else the real API. */
	private static String baseUrl() {
		return System.getProperty("mvod.api", "https://api.videoservice.example/");
	}

  /**
   * Checks whether a network connection is available.
   *
   * @return boolean
   */

  public static boolean isNetworkConnected(Context context) {
    // The active network has to be both available and connected; with no active network the result
    // is false.
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm
        .getActiveNetworkInfo().isConnected();

  }

	/**
	 * Sets the client's timeout, URL encoding and a persistent cookie store.
	 */
	public static void initNetworkConfig(){
		// The timeout is 30000 ms, i.e. 30 seconds. Call this once at startup so every later
		// request uses these settings and the stored cookies.
		client.setTimeout(30000);
		client.setURLEncodingEnabled(true);

		PersistentCookieStore myCookieStore = new PersistentCookieStore(BaseApplication.getInstance());
		client.setCookieStore(myCookieStore);
	}

  // GET method ===========================
  public static void get(String function,
                         RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// function is appended to the base URL as a path, so it must not begin with a slash.
		String requestUrl = baseUrl() + function;
	  DebugLog.i("params: " + params.toString() + "  requestUrl: " + requestUrl);
    client.get(requestUrl, params, responseHandler);
  }

	//Download
	public static void download(String url, FileAsyncHttpResponseHandler responseHandler) {
		DebugLog.i("url: " + url);
		// Unlike get and post, url is used as a full address and no base is added.
		client.get(url, responseHandler);
	}

  public static void post(String function,
                          RequestParams params, AsyncHttpResponseHandler responseHandler) {
		String requestUrl = baseUrl() + function;
	  DebugLog.i("params: " + params.toString() + "  requestUrl: " + requestUrl);
    client.post(requestUrl, params, responseHandler);
  }
}
