/*
 * Drives the account screens with Robolectric the way a user would, against the local ApiServer
 * that AppHarness.server() starts and points the app at before each test. Each test builds real
 * activities, types into their fields or taps shown texts, then runs the main looper with waitFor
 * until the asynchronous HTTP reply has been handled. Results are checked in three places: what
 * screens and dialogs show, what SharedPrefUtils stored and UserManager reports, and whether a
 * guarded play-link request gets a URL or a refusal. Where a test starts a second screen, it
 * pauses the first before following the intent and resumes it afterwards, as Android would on
 * returning.
 */
package net.melvono.mvod;

import static net.melvono.mvod.AppHarness.find;
import static net.melvono.mvod.AppHarness.root;
import static net.melvono.mvod.AppHarness.signIn;
import static net.melvono.mvod.AppHarness.dialogTexts;
import static net.melvono.mvod.AppHarness.follow;
import static net.melvono.mvod.AppHarness.nextStarted;
import static net.melvono.mvod.AppHarness.tap;
import static net.melvono.mvod.AppHarness.tapDialog;
import static net.melvono.mvod.AppHarness.texts;
import static net.melvono.mvod.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;

import net.melvono.mvod.apis.RequestGetPlayMovieLink;
import net.melvono.mvod.users.UserManager;
import net.melvono.mvod.utils.DateTimeUtil;
import net.melvono.mvod.utils.NetworkUtils;
import net.melvono.mvod.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Issue 7: sign in, sign up, Facebook, sign out, staying signed in, profile, the login prompt. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Runs before every test. Each test starts with requests going to the working base URL, and
	 * replies left over from the previous test, whose screens are gone, are drained first.
	 */
	@Before
	public void setUp() throws Exception {
		AppHarness.server();
	}

	@Test
	public void signInFromMenuStoresUserAndHeaderShowsIt() {
		ActivityController<MainActivity> main = openMenu();
		// The main screen is paused while the login screen is in front. On resume it must show the
		// new user in the menu header.
		tap(root(main.get()), "Đăng nhập");
		main.pause();
		// follow fails the test unless the tap started LoginActivity, and it returns that screen
		// already set up.
		LoginActivity login = follow(nextStarted(main.get()), LoginActivity.class);
		submit(login, "demo", "123456");
		// A successful login is seen as the login screen finishing itself. waitFor keeps idling
		// the looper so the HTTP reply can be handled first.
		assertTrue(waitFor(login::isFinishing));
		// getUserInfo reads the stored JSON back, so the uid proves the demo user was written to
		// the preferences.
		assertEquals("1", SharedPrefUtils.getUserInfo().getUid());
		main.resume();
		assertEquals(Arrays.asList("Người dùng Demo", "Đăng xuất"), menuHeader(main.get()));
		main.pause().stop().destroy();
	}

	@Test
	public void signInChecksFieldsThenShowsServerMessageForWrongPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The password is a single space. The dialog is checked at once, without running the
		// looper, so the rejection must come from the screen and not from a reply.
		submit(login, "demo", " ");
		assertTrue(dialogShows("Mật khẩu thư không được để trống!"));
		// Closes the validation dialog before the second attempt, so the next check sees the
		// server's dialog.
		tapDialog("OK");
		submit(login, "demo", "wrong");
		assertTrue(waitFor(() -> dialogShows("Tên đăng nhập hoặc mật khẩu không đúng")));
		// A refused login leaves no session and keeps the screen open for another try.
		assertFalse(users().isLogged());
		assertFalse(login.isFinishing());
	}

	@Test
	public void signUpFromLoginSignsInAndClosesBothScreens() {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		tap(root(login.get()), "Tạo tài khoản");
		login.pause();
		SignUpActivity signUp = follow(nextStarted(login.get()), SignUpActivity.class);
		// System.nanoTime() gives a name that differs from run to run, so registration does not
		// collide with earlier accounts on the same server.
		String name = "acc" + System.nanoTime();
		fillSignUp(signUp, name, "secret1", "secret1");
		assertTrue(waitFor(() -> dialogShows("Đăng ký thành công")));
		tapDialog("OK");
		assertTrue(signUp.isFinishing());
		assertEquals(name, users().getUserName());
		// The login screen was paused during sign-up. Resuming it must make it close, because the
		// user is now signed in.
		login.resume();
		assertTrue(login.get().isFinishing());
	}

	@Test
	public void signUpWithDifferentConfirmationIsStoppedOnScreen() {
		SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		fillSignUp(signUp, "acc" + System.nanoTime(), "secret1", "secret2");
		assertTrue(dialogShows("Xác nhận mật khẩu không trùng khớp!"));
		// Gives a request 300 ms of looper time to answer. The same local dialog must still be the
		// one showing, so no server reply has replaced it.
		AppHarness.settle(300);
		assertTrue(dialogShows("Xác nhận mật khẩu không trùng khớp!"));
		assertFalse(users().isLogged());
	}

	@Test
	public void signUpWithTakenUsernameShowsServerMessage() {
		SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		// "demo" is already registered, so the refusal comes from the server: the test waits for
		// the dialog, and nothing is signed in.
		fillSignUp(signUp, "demo", "secret1", "secret1");
		assertTrue(waitFor(() -> dialogShows("Tên đăng nhập đã được sử dụng")));
		assertFalse(users().isLogged());
		assertFalse(signUp.isFinishing());
	}

	@Test
	public void facebookButtonSignsInWithTheTokenItHandsBack() {
		// The app's start configures Facebook.
		Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(root(login), "Đăng nhập bằng Facebook");
		assertTrue(waitFor(login::isFinishing));
		// The user name is also the failure message, so a wrong name is visible when the prefix
		// check fails.
		assertTrue(users().getUserName(), users().getUserName().startsWith("Người dùng Facebook"));
		// An .mp4 URL shows that the server accepts the session the Facebook token created.
		assertTrue(playLink().endsWith(".mp4"));
	}

	@Test
	public void signOutFromMenuEndsSessionAndHeaderShowsGuest() {
		signIn();
		ActivityController<MainActivity> main = openMenu();
		assertEquals(Arrays.asList("Người dùng Demo", "Đăng xuất"), menuHeader(main.get()));
		tap(root(main.get()), "Đăng xuất");
		// Sign-out finishes asynchronously, so the test waits for UserManager before checking the
		// header.
		assertTrue(waitFor(() -> !users().isLogged()));
		assertEquals(Arrays.asList("Khách", "Đăng nhập"), menuHeader(main.get()));
		// The stored user is removed, so getUserInfo falls back to an empty bean with a null uid.
		assertNull(SharedPrefUtils.getUserInfo().getUid());
		// Without a session, the guarded request returns the server's refusal text instead of a
		// URL.
		assertEquals("Bạn cần đăng nhập để xem nội dung này", playLink());
		main.pause().stop().destroy();
	}

	@Test
	public void restartedAppKeepsUserAndSessionCookie() {
		signIn();
		// A new process: a new application on the same stored data, and a new HTTP client.
		BaseApplication app = new BaseApplication();
		// attachBaseContext is protected, so reflection gives the new application the existing
		// base context, and with it the same preferences and files.
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
				ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
		// A fresh static client keeps nothing in memory from the signed-in one. The play link can
		// succeed only if the session is restored from stored data.
		ReflectionHelpers.setStaticField(NetworkUtils.class, "client", new AsyncHttpClient());
		app.onCreate();
		assertEquals("Người dùng Demo", users().getUserName());
		assertTrue(playLink().endsWith(".mp4"));
	}

	@Test
	public void userHeaderOpensProfileOnlyWhenSignedIn() {
		ActivityController<MainActivity> main = openMenu();
		main.get().findViewById(R.id.layout_user).performClick();
		// As a guest, tapping the header starts nothing.
		assertNull(nextStarted(main.get()));
		main.pause();
		signIn();
		main.resume();
		main.get().findViewById(R.id.layout_user).performClick();
		ProfileActivity profile = follow(nextStarted(main.get()), ProfileActivity.class);
		// The expected text uses the same formatter on the stored value, so the check does not
		// depend on the clock or time zone.
		String lastLogin = DateTimeUtil.formatProfileDate(SharedPrefUtils.getUserInfo().getLastLogin());
		// texts lists only visible, non-empty TextViews in tree order, so this is the profile
		// screen's whole visible text.
		assertEquals(Arrays.asList("Quay lại", "Tài khoản", "Người dùng Demo", "Lần đăng nhập gần nhất:\n " + lastLogin),
				texts(root(profile)));
		main.pause().stop().destroy();
	}

	@Test
	public void loginPromptOkOpensLoginAndCancelOnlyCloses() {
		ActivityController<MainActivity> main = openMenu();
		tap(root(main.get()), "Xem sau");
		assertTrue(waitFor(() -> dialogShows("Bạn cần đăng nhập để sử dụng chức năng này.")));
		tapDialog("Cancel");
		// dialogTexts is null once the latest dialog no longer shows, which proves Cancel closed
		// the prompt.
		assertNull(dialogTexts());
		assertNull(nextStarted(main.get()));
		// Advances the looper clock 300 ms so the menu, closed by the first entry tap, has
		// finished closing before it is opened again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		main.get().findViewById(R.id.img_menu).performClick();
		tap(root(main.get()), "Xem sau");
		assertTrue(waitFor(() -> dialogShows("Bạn cần đăng nhập để sử dụng chức năng này.")));
		tapDialog("OK");
		assertNull(dialogTexts());
		follow(nextStarted(main.get()), LoginActivity.class);
		main.pause().stop().destroy();
	}

	/** The main screen with its side menu opened by the menu button. */
	private static ActivityController<MainActivity> openMenu() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// setup() runs the activity up to resume. Waiting for the loading layout to go lets the
		// home request finish before the menu is opened.
		assertTrue(waitFor(() -> main.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE));
		main.get().findViewById(R.id.img_menu).performClick();
		return main;
	}

	private static List<String> menuHeader(MainActivity main) {
		return Arrays.asList(((TextView) main.findViewById(R.id.txt_user_name)).getText().toString(),
				((TextView) main.findViewById(R.id.txt_login)).getText().toString());
	}

	/**
	 * Fills both fields and taps submit without running the looper. Each caller waits for the
	 * outcome in its own way.
	 */
	private static void submit(LoginActivity login, String username, String password) {
		((EditText) login.findViewById(R.id.login_username_input)).setText(username);
		((EditText) login.findViewById(R.id.login_pass_input)).setText(password);
		login.findViewById(R.id.login_submit).performClick();
	}

	private static void fillSignUp(SignUpActivity signUp, String nickname, String password, String confirm) {
		((EditText) signUp.findViewById(R.id.sign_up_input_nickname_input)).setText(nickname);
		((EditText) signUp.findViewById(R.id.sign_up_input_email_input)).setText(nickname + "@example.com");
		((EditText) signUp.findViewById(R.id.sign_up_input_pass_input)).setText(password);
		((EditText) signUp.findViewById(R.id.sign_up_input_pass_retype_input)).setText(confirm);
		tap(root(signUp), "Tạo tài khoản");
	}

	/** A guarded request: the play link of film 101, or the server's message when refused. */
	private static String playLink() {
		// A one-element array lets the callback store the result. It stays null until the callback
		// runs.
		String[] result = new String[1];
		RequestGetPlayMovieLink request = new RequestGetPlayMovieLink("101", "");
		// A URL on success and the error text otherwise; either one ends the wait below.
		request.setRequestGetPlayLinkOnResult((success, respone) -> result[0] = success ? respone.url : respone.error);
		request.execute();
		assertTrue(waitFor(() -> result[0] != null));
		return result[0];
	}

	/**
	 * False while no dialog shows, so it can be polled inside waitFor.
	 */
	private static boolean dialogShows(String text) {
		List<String> texts = dialogTexts();
		return texts != null && texts.contains(text);
	}

	private static UserManager users() {
		return BaseApplication.getInstance().getUserManager();
	}
}
