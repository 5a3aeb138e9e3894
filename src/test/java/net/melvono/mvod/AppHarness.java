package net.melvono.mvod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.melvono.mvod.constants.AppConstant;
import net.melvono.mvod.server.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the API stand-in once, points the app at it, and waits on the app's main looper. */
public final class AppHarness {
	private static ApiServer server;

	private AppHarness() {
	}

	/**
	 * Call in @Before. The first call starts the stand-in; later ones let the replies to requests
	 * that an earlier test left in flight arrive, for screens that test has already closed. Each
	 * call points the app at the stand-in.
	 */
	public static synchronized ApiServer server() throws java.io.IOException {
		if (server == null) {
			server = ApiServer.start(0);
		}
		failRequests(false);
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end) {
			try {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			} catch (RuntimeException | InterruptedException earlierTest) {
				// a reply for a screen of an earlier test
			}
		}
		return server;
	}

	/** Points the app at a path that the stand-in does not serve, so that each request fails, or back. */
	public static void failRequests(boolean fail) {
		System.setProperty("mvod.api", server.getBaseUrl() + (fail ? "down/" : ""));
	}

	/** Runs the main looper until the condition holds (10 s at most); returns the condition. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Lets the main looper run for the given time, for requests whose end nothing marks. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Starts the activity that the intent names, as Android would after startActivity. */
	public static <T extends Activity> T follow(Intent intent, Class<T> expected) {
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected a start of " + expected.getSimpleName() + ", got " + intent);
		}
		ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
		return controller.setup().get();
	}

	public static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The texts of the shown TextViews under the view, in tree order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	public static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The first view of that type under the view, in tree order, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Signs in as demo the way a user does: the login screen's fields and button. */
	public static void signIn() {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		((TextView) login.get().findViewById(R.id.login_username_input)).setText("demo");
		((TextView) login.get().findViewById(R.id.login_pass_input)).setText("123456");
		login.get().findViewById(R.id.login_submit).performClick();
		if (!waitFor(() -> BaseApplication.getInstance().getUserManager().isLogged())) {
			throw new AssertionError("sign-in failed");
		}
		login.pause().stop().destroy();
	}

	/** The shown view whose text is exactly the given one, or null. */
	public static TextView findText(View view, String text) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the shown view with that text, as a user would. */
	public static void tap(View root, String text) {
		TextView view = findText(root, text);
		if (view == null) {
			throw new AssertionError("no view shows " + text + " in " + texts(root));
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a button of the MVDialog shown last: "OK" is its right button, "Cancel" its left. */
	public static void tapDialog(String button) {
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
	}

	/** The text of the dialog shown last, or null when none shows. */
	public static List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : null;
	}
	/** The list's own adapter, under a header or footer wrapper if it has one. */
	public static ListAdapter adapter(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	public static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.txt_title)).getText().toString();
	}

	/** The child of the parent that holds the view. */
	public static View rowOf(ViewGroup parent, View view) {
		while (view.getParent() != parent) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Scrolls the list down until the name shows. */
	public static TextView reveal(ListView list, String name) {
		for (int i = 0; findText(list, name) == null && i < list.getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		TextView text = findText(list, name);
		if (text == null) {
			throw new AssertionError(name + " not in " + texts(list));
		}
		return text;
	}

	/** Taps the list's row that shows the name. */
	public static void tapRow(ListView list, String name) {
		View row = rowOf(list, reveal(list, name));
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The play icon beside a name in a two-per-row list. */
	public static void tapPlay(ListView list, String name) {
		TextView text = reveal(list, name);
		rowOf(list, text).findViewById(text.getId() == R.id.txtName_1 ? R.id.imgPlay_1 : R.id.imgPlay_2).performClick();
	}

	/** The activity started the detail screen of that item. */
	public static void assertDetail(Activity from, String id, int type) {
		Intent intent = nextStarted(from);
		assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra(AppConstant.BUNDLE_ID));
		assertEquals(type, intent.getIntExtra(AppConstant.BUNDLE_TYPE, 0));
	}
}
