// Stand-in for the BugSense crash-reporting SDK: the reporting service is not rebuilt, the session start is only logged.
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public final class BugSenseHandler {

	private BugSenseHandler() {
	}

	public static void initAndStartSession(Context context, String apiKey) {
		Log.i("BugSenseHandler", "session started for " + context.getPackageName());
	}
}
