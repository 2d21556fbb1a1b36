/*
 * Tests the main screen and the ways into it: login through the JavaScript bridge, tabs built from
 * the user's subscribed columns, the publish button, the friend badge, the splash and guide
 * overlays, the collapsing header, the back confirmation and the welcome guide. launchMain builds
 * MainActivity and waits until the pager has a tab, since columns load asynchronously. tab and
 * pageUrl then read a fragment's Subscription argument and its web view's last loaded URL. Several
 * tests advance the main looper by hand with idle or idleFor, because delayed work such as hiding
 * the splash or stepping the header only runs when the looper is advanced.
 */
package telbemex.telbemex.mobi.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.easemob.chat.EMChatManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import telbemex.telbemex.mobi.AppTest;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.TelbemexScriptInterface;
import telbemex.telbemex.mobi.model.Subscription;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.ui.GuideActivity;
import telbemex.telbemex.mobi.ui.LoginActivity;
import telbemex.telbemex.mobi.ui.MainActivity;
import telbemex.telbemex.mobi.ui.WebActivity;
import telbemex.telbemex.mobi.ui.adapter.WebFragmentPagerAdapter;

public class MainScreenTest extends AppTest {

	private static MainActivity launchMain(Intent intent) throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		waitFor(() -> pager.getAdapter().getCount() > 0);
		return main;
	}

	/**
	 * The Subscription is read from the fragment's arguments; its group id identifies the column
	 * the tab shows.
	 */
	private static Subscription tab(MainActivity main, int index) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		return (Subscription) ((WebFragmentPagerAdapter) pager.getAdapter()).getFragment(index).getArguments()
				.getSerializable("telbemex.telbemex.mobi.subscription_item");
	}

	/**
	 * Always reads the web view of the first fragment, the tab selected after a plain launch.
	 */
	private static String pageUrl(MainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		WebView page = (WebView) ((WebFragmentPagerAdapter) pager.getAdapter()).getFragment(0).getView()
				.findViewById(R.id.web_webview);
		return shadowOf(page).getLastLoadedUrl();
	}

	/**
	 * DOWN and then UP 100 ms later at the same height, with no MOVE in between, so only the
	 * horizontal travel sets the direction: fromX below toX is a right swipe.
	 */
	private static void swipe(Activity activity, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 400, 0));
	}

	/**
	 * Takes the next started intent, so a second call checks a later start.
	 */
	private static void assertStartsMain(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginSuccessReachesMainWithOneTabPerSubscribedColumn() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The bridge runs on the login activity with its other two arguments null; the login call
		// stores the token and startMainActivity finishes the login screen.
		TelbemexScriptInterface bridge = new TelbemexScriptInterface(login, null, null);
		bridge.onLoginSuccess("10001", "张三", "", "", "", 0, 0, "", "", "", "", "", "", "im10001", "token-10001");
		bridge.startMainActivity("");
		waitFor(() -> login.isFinishing());
		assertEquals("token-10001", SpConfig.getLoginToken());
		Intent next = shadowOf(login).getNextStartedActivity();
		MainActivity main = launchMain(next);

		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		// User 10001 has two subscriptions, 101 and 201 in that order; the first is selected and
		// its page loads the news index for 101.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("101", tab(main, 0).getGroup_id());
		assertEquals("201", tab(main, 1).getGroup_id());
		assertEquals(0, pager.getCurrentItem());
		assertTrue(pageUrl(main).contains("/news/index/101?navHeight="));
	}

	@Test
	public void loginWhileMainWaitsLogsChatInReloadsTheColumnsAndLogoutSignsOutForTheNextUser() throws Exception {
		// The chat account is created first; the exception thrown when it already exists is
		// ignored so the test runs either way.
		try {
			EMChatManager.getInstance().createAccountOnServer("10002", "im10002");
		} catch (Exception exists) {
		}
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Main with no login sends the user to LoginActivity but keeps running, so a later login
		// on main itself can reload it.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		new TelbemexScriptInterface(main, null, null).onLoginSuccess("10002", "李四", "", "", "", 0, 0, "", "", "", "", "",
				"", "im10002", "token-10002");
		final ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		// Logging in on main reloads the columns to the single column of 10002 and signs the chat
		// SDK in as that user.
		waitFor(() -> pager.getAdapter().getCount() == 1);
		assertEquals("101", tab(main, 0).getGroup_id());
		assertEquals("10002", EMChatManager.getInstance().getCurrentUser());

		new TelbemexScriptInterface(main, null, null).logout();
		// Logout runs part of its work through the main looper, which idle drains before the token
		// and chat user are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", SpConfig.getLoginToken());
		assertNull(EMChatManager.getInstance().getCurrentUser());

		new TelbemexScriptInterface(main, null, null).onLoginSuccess("10003", "王五", "", "", "", 0, 0, "", "", "", "", "",
				"", "im10003", "token-10003");
		// User 10003 has no subscriptions, so the reload puts the default column 9999 in the only
		// tab; idle then lets its page load.
		waitFor(() -> "9999".equals(tab(main, 0).getGroup_id()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getAdapter().getCount());
		assertTrue(pageUrl(main).endsWith("/index.php?navHeight=48&source=Android"));
	}

	@Test
	public void withoutSubscriptionsTheDefaultColumnIsTheOnlyTabAndHasNoPublish() throws Exception {
		signIn("10003");
		MainActivity main = launchMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("9999", tab(main, 0).getGroup_id());
		assertEquals(View.GONE, main.findViewById(R.id.navi_publish_button).getVisibility());
	}

	@Test
	public void launchGroupIdPreselectsItsTabAndPublishOpensThatColumn() throws Exception {
		signIn("10001");
		// The "groupId" extra selects the tab of that column, here the second one, and publish
		// then opens that column's publish page.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("groupId", "201");
		MainActivity main = launchMain(intent);
		assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

		View publish = main.findViewById(R.id.navi_publish_button);
		assertEquals(View.VISIBLE, publish.getVisibility());
		publish.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("url").endsWith("/user/publish?group_id=201"));
	}

	@Test
	public void aReloadTurnedAwayKeepsTheTabsAndTheirPublishPages() throws Exception {
		signIn("10001");
		final MainActivity main = launchMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// With an expired token the reload started by the subscribe broadcast is turned away and
		// LoginActivity starts, while the tabs already loaded stay and publish still opens column
		// 101.
		SpConfig.setLoginToken("expired");
		main.sendBroadcast(new Intent("filer_subscribe_success"));
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.navi_publish_button).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/user/publish?group_id=101"));
	}

	@Test
	public void pendingFriendRequestsSetTheBadge() throws Exception {
		signIn("10001");
		final MainActivity main = launchMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// User 10001 has a pending friend request, so the badge becomes visible, the stored count
		// is 1 and the new friend request broadcast was sent.
		waitFor(() -> main.findViewById(R.id.navi_badge_mark_icon_view).getVisibility() == View.VISIBLE);
		assertEquals(1, SpConfig.getFriendBadge());
		boolean told = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told |= "filter_new_friend_request".equals(sent.getAction());
		}
		assertTrue(told);
	}

	@Test
	public void pageLoadHidesTheSplashThenTheTappedGuideStaysHidden() throws Exception {
		signIn("10001");
		MainActivity main = launchMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.sendBroadcast(new Intent("filter_webview_load_complete"));
		// Hiding the splash is delayed, so the looper is moved on by one second before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, main.findViewById(R.id.splash_image_view).getVisibility());
		View guide = main.findViewById(R.id.main_guid_image_view);
		assertEquals(View.VISIBLE, guide.getVisibility());
		// Tapping the guide hides it and stores that it should not be shown again.
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());
		assertFalse(SpConfig.isShowMainGuide());
	}

	/**
	 * DOWN, MOVE and UP at x 200 over 100 ms; a falling y is an upward drag.
	 */
	private static void drag(Activity activity, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, toY, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, toY, 0));
	}

	@Test
	public void expandedHeaderCollapsesStepByStepOntoItsMinimumHeight() throws Exception {
		signIn("10001");
		MainActivity main = launchMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		View header = ((WebFragmentPagerAdapter) pager.getAdapter()).getFragment(0).getView().findViewById(R.id.expand_header_view);
		int min = main.getResources().getDimensionPixelSize(R.dimen.navigation_header_mini_height);
		// Dragging down expands the header, and the expanded height is recorded for comparison.
		drag(main, 100, 700);
		int expanded = header.getLayoutParams().height;
		drag(main, 700, 100);
		// Collapsing runs in steps on the main looper. After 100 ms the height lies between the
		// minimum and the expanded height, and after a further 400 ms it equals the minimum
		// exactly.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int afterOneStep = header.getLayoutParams().height;
		assertTrue(afterOneStep > min && afterOneStep < expanded);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(min, header.getLayoutParams().height);
	}

	@Test
	public void backAsksBeforeClosing() throws Exception {
		signIn("10001");
		MainActivity main = launchMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// Back only shows a confirm dialog; the screen finishes after its positive button and a
		// looper idle.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void lastGuideSwipeEntersMainOnceAndForAll() throws Exception {
		signIn("10001");
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		swipe(guide, 20, 300); // right swipe on the first page: ignored
		assertNull(shadowOf(guide).getNextStartedActivity());
		// The welcome flag stays false until the guide is completed.
		assertFalse(SpConfig.isShowWelcome());

		((ViewPager) guide.findViewById(R.id.welcome_page)).setCurrentItem(2, false);
		swipe(guide, 300, 20);
		// The left swipe on the last page sets the flag, starts main and finishes the guide.
		assertTrue(SpConfig.isShowWelcome());
		assertStartsMain(guide);

		// With the flag set, a new guide goes straight to main and finishes.
		assertStartsMain(Robolectric.buildActivity(GuideActivity.class).setup().get());
	}
}
