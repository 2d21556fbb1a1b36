/*
 * Tests of app start. The launcher intent resolves to SplashActivity, which shows the loaded
 * splash bitmap, then after three seconds of main-looper time starts LoginActivity and finishes.
 * LoginActivity loads its login page in a WebView with the navigation bar height and source in the
 * query, consumes the back key, and reloads when the error layout is tapped.
 */
package telbemex.telbemex.mobi.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import telbemex.telbemex.mobi.AppTest;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.ui.LoginActivity;
import telbemex.telbemex.mobi.ui.SplashActivity;
import telbemex.telbemex.mobi.ui.view.SimpleImageView;

public class StartTest extends AppTest {

	@Test
	public void launcherShowsTheSplashImageThenOpensLoginAfterThreeSeconds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

		final SimpleImageView image = (SimpleImageView) splash.findViewById(R.id.splash_image_view);
		// The splash bitmap is loaded asynchronously, so the test waits for a BitmapDrawable that
		// holds a bitmap.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);

		assertFalse(splash.isFinishing());
		// Moves the main looper's clock forward three seconds, which runs the delayed switch to
		// login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void loginPageLoadsItsUrlSwallowsBackAndReloadsOnRetry() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		WebView web = (WebView) login.findViewById(R.id.web_webview);
		// The height is read in pixels and placed into the expected query string.
		int navHeight = login.getResources().getDimensionPixelSize(R.dimen.navigationlbar_height);
		assertEquals("https://m.service.example/index.php/user/login?navHeight=" + navHeight + "&source=Android",
				shadowOf(web).getLastLoadedUrl());

		// Returning true means the back key was consumed, so the activity stays open.
		assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(login.isFinishing());

		login.findViewById(R.id.error_layout).performClick();
		// One tap on the error layout gives exactly one reload.
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}
}
