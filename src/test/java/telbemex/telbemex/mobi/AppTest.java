/*
 * Shared base for Robolectric tests. It starts a Portal once per test class, publishes its base
 * URL as the telbemex.server system property, and rebinds the chat layer before each test.
 * Subclasses use waitFor to run the main looper until background work shows up, and signIn to
 * store a login without the login page.
 */
package telbemex.telbemex.mobi;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.easemob.chat.EMChatManager;

import telbemex.portal.Portal;
import telbemex.telbemex.mobi.chat.ChatSdkHelper;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.system.Application;

/**
 * Base of the app's tests: a fresh portal stand-in per test class, the app pointed at it, and a
 * wait that runs the main looper while background requests finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static Portal portal;

	@BeforeClass
	public static void startPortal() throws Exception {
		portal = Portal.start();
		System.setProperty("telbemex.server", portal.baseUrl());
	}

	@AfterClass
	public static void stopPortal() {
		portal.stop();
	}

	/**
	 * Robolectric makes a new Application for each test while static state stays: the chat helper
	 * and the chat SDK are bound to this test's Application, with nobody logged into chat.
	 */
	@Before
	public void bindChatToThisApplication() {
		Application.chatManager = new ChatSdkHelper();
		Application.chatManager.init(RuntimeEnvironment.getApplication());
		// Each test starts logged out of chat, so tests that chat log in themselves, as ChatTest
		// does.
		EMChatManager.getInstance().logout();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline uses wall-clock time because background requests run on real threads while
		// this thread idles the looper.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs queued main-thread work, such as callbacks from finished requests, before each
			// check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The condition is checked after every idle, so it still passes if it becomes true
			// just before the deadline.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			// The short sleep gives background threads time to progress between idles.
			Thread.sleep(20);
		}
	}

	/** Stores a seed user of the portal as logged in, as the login page does. */
	public static void signIn(String userId) {
		SpConfig.setUserId(userId);
		// The token and IM password follow the token-<id> and im<id> pattern, the same password
		// ChatTest logs in with.
		SpConfig.setLoginToken("token-" + userId);
		SpConfig.setUserJson("{\"user_id\":\"" + userId + "\",\"im_password\":\"im" + userId + "\"}");
	}
}
