package telbemex.telbemex.mobi.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import telbemex.telbemex.mobi.AppTest;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.api.TelbemexScriptInterface;
import telbemex.telbemex.mobi.command.MultipartPostRequest;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.ui.FriendsActivity;
import telbemex.telbemex.mobi.ui.WebActivity;

public class WebActivityTest extends AppTest {
	private WebActivity activity;
	private WebView webView;

	/** Opens the web screen and answers the bridge object its page reaches as TelbemexAPI. */
	private TelbemexScriptInterface open() {
		// Signs in before the activity exists, because setup() runs create, start and resume in
		// one go; the upload tests later send token-10001 for this user.
		signIn("10001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("url", portal.baseUrl() + "/page");
		activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		webView = (WebView) activity.findViewById(R.id.web_webview);
		// Gives the object registered under that name with addJavascriptInterface; the cast fails
		// if some other type was registered there.
		return (TelbemexScriptInterface) shadowOf(webView).getJavascriptInterface("TelbemexAPI");
	}

	/** The page asks for an upload; the user takes a photo with the camera. */
	private void takePhoto(TelbemexScriptInterface bridge, String token, String tag) {
		bridge.uploadImage(token, "10001", tag);
		// Runs what is queued on the main looper so the upload popup is up before
		// getLatestPopupWindow is asked for it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_take_photo).performClick();
		// Pops the camera intent the click started; receiveResult needs that same intent to route
		// the result back to the activity.
		Intent camera = shadowOf(activity).getNextStartedActivity();
		// A small 40x30 bitmap goes in the "data" extra, where a camera returns its thumbnail.
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	private String lastScript() {
		String url = shadowOf(webView).getLastLoadedUrl();
		Matcher m = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(url);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
		}
		return m.appendTail(sb).toString();
	}

	private void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aTappedLinkLoadsInThePage() {
		open();
		// False means the WebView loads the tapped link itself instead of handing it off.
		assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(webView, portal.baseUrl() + "/other"));
	}

	@Test
	public void thePageGetsTheLocationOnlyWhenTheUserAllows() {
		open();
		// A one-element array lets the lambda record the answer; null means the callback has not
		// been called yet.
		final Boolean[] allowed = new Boolean[1];
		webView.getWebChromeClient().onGeolocationPermissionsShowPrompt(portal.baseUrl(), (origin, allow, retain) -> allowed[0] = allow);
		// The client must ask first, so no answer may exist before the dialog is used.
		assertNull(allowed[0]);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Pressing the negative button must reach the callback with allow set to false.
		assertEquals(Boolean.FALSE, allowed[0]);
	}

	@Test
	public void pageOpensFriends() {
		// Opens friends for another account; the friend screen must start, and its id must replace
		// the signed-in 10001 in SpConfig.
		open().openFriends("token-10002", "10002");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FriendsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10002", SpConfig.getUserId());
	}

	@Test
	public void uploadReachesPortalAndPageGetsUrl() throws Exception {
		takePhoto(open(), "token-10001", "NEWS");
		String prefix = "javascript:onUploadSuccess('" + portal.baseUrl() + "/files/";
		waitFor(() -> lastScript().startsWith(prefix));
		// Cuts the prefix and the closing "');", so "javascript:onUploadSuccess('…/files/a.jpg');"
		// yields "…/files/a.jpg".
		String url = lastScript().substring("javascript:onUploadSuccess('".length(), lastScript().length() - 3);
		try (InputStream in = new URL(url).openStream()) {
			byte[] jpeg = in.readAllBytes();
			// The fetched file must begin with 0xFF 0xD8, the JPEG start-of-image marker, so the
			// photo went up as JPEG.
			assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
		}
	}

	@Test
	public void chargeEndsInUnsupportedPay() throws Exception {
		open().weixinPay(100, 1, 1f);
		waitForToast("微信不支持，请下载最新版微信。");
	}

	@Test
	public void serverRefusalsAreShown() throws Exception {
		TelbemexScriptInterface bridge = open();
		// A first argument of 0 must end in the invalid-amount toast.
		bridge.weixinPay(0, 1, 0f);
		waitForToast("充值金额无效");
		// A stale token on the avatar (USER_LOGO) upload must end in the upload-failed toast.
		takePhoto(bridge, "token-stale", "USER_LOGO");
		waitForToast("上传头像失败：请先登录");
	}

	@Test
	public void delegatedScriptRunsInPage() throws Exception {
		open().javascriptDelegate("refreshList()");
		// The expression arrives wrapped: "refreshList()" becomes "javascript:refreshList();".
		waitFor(() -> "javascript:refreshList();".equals(shadowOf(webView).getLastLoadedUrl()));
	}

	@Test
	public void multipartBodyCarriesPictureAndUser() throws Exception {
		signIn("10001");
		// Built straight from the factory; the signed-in 10001 supplies the user_id and token
		// fields checked below.
		MultipartPostRequest request = ApiRequestFactory.getInstance()
				.uploadNewsImageRequest(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		request.getMultipartEntity().writeTo(out);
		// ISO-8859-1 maps each byte to one char, so the binary JPEG part cannot break decoding and
		// the regexes can scan the whole body.
		String body = out.toString("ISO-8859-1");
		assertEquals("POST_MULTI", request.getMethod());
		// (?s) lets "." cross line breaks, so a match may span the other parts.
		assertTrue(body.matches("(?s).*name=\"pic\"; filename=\"[^\"]+\\.jpg\".*"));
		// The blank CRLF line ends the part's headers, so the value must be exactly 10001.
		assertTrue(body.matches("(?s).*name=\"user_id\".*\r\n\r\n10001\r\n.*"));
		assertTrue(body.matches("(?s).*name=\"token\".*\r\n\r\ntoken-10001\r\n.*"));
	}
}
