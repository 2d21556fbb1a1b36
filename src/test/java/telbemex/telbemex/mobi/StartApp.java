/*
 * Follows a full launch: the launcher activity, the screen it opens next, then the main screen
 * after the script-bridge calls. Each step builds the activity named by the most recently started
 * intent and prints its name.
 */
package telbemex.telbemex.mobi;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import telbemex.telbemex.mobi.api.TelbemexScriptInterface;

/**
 * The app's start under Robolectric (README: mvn test -Dtest=StartApp): the portal stand-in runs,
 * the Application is created, the launcher activity starts as Android starts it, and each screen
 * the app opens is printed. Where the login page would call the script bridge, this class calls it.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher intent comes from the manifest, as the home screen would resolve it.
		Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Advances the main looper's clock 3 s so that the first screen's delayed work runs and it
		// starts its next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		screen = open(shadowOf(app).getNextStartedActivity());

		System.out.println("login page: onLoginSuccess(10001 张三), startMainActivity(\"\")");
		TelbemexScriptInterface page = new TelbemexScriptInterface(screen, null, null);
		// Arguments are passed as the page would pass them; the IM password and token match the
		// im<id> and token-<id> pattern used by signIn.
		page.onLoginSuccess("10001", "张三", "13800000001", "", "", 0, 0, "", "", "", "", "", "", "im10001", "token-10001");
		page.startMainActivity("");
		screen = open(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Shows whether the last screen closed itself during the final second.
		System.out.println("screens still open: " + (screen.isFinishing() ? "none" : screen.getLocalClassName()));
	}

	private static Activity open(Intent intent) throws Exception {
		System.out.println("screen: " + intent.getComponent().getShortClassName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// A condition that is already true makes waitFor idle the main looper exactly once.
		waitFor(() -> true);
		return activity;
	}
}
