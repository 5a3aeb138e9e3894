package net.melvono.mvod.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import net.melvono.mvod.BaseApplication;

public class UIUtils {

	/**
	 * Uses the system density, so it works in static initialisers without a Context.
	 */
	public static int dpToPx(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int getScreenWithInPixel(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void expand(View view) {
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Ends GONE at once; callers decide by the visibility whether to expand or collapse next.
	 */
	public static void collapse(View view) {
		view.setVisibility(View.GONE);
	}

	/**
	 * A null context (a view that was never given its activity) falls back to the application.
	 */
	public static void showEndOfListMessage(Context context) {
		Toast.makeText(context != null ? context : BaseApplication.getInstance(), "Đã hết dữ liệu",
				Toast.LENGTH_SHORT).show();
	}

	public static void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	public static void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
