/*
 * Hosts a WebView that loads an HTML string or a URL from the launching intent, and exposes native
 * features to page scripts through a TelbemexScriptInterface. onCreate reads the extras, and
 * initViews must then build the views and script interface before initListeners attaches clients
 * to them. TaskRunner requests report back to the three onRequest callbacks, and each callback
 * dismisses the loading dialog first. WeChat payment chains two requests: a charge that yields an
 * order id, then a pay request whose fields feed the WeChat SDK. Camera or gallery photos are
 * uploaded as a news image or a user logo, chosen by the photo popup's tag.
 */
package telbemex.telbemex.mobi.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.easemob.chat.EMChatManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.UUID;

import telbemex.telbemex.mobi.AppConstants;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.api.TelbemexScriptInterface;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.storage.StoragePaths;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.view.PicSourcePopup;
import telbemex.telbemex.mobi.ui.view.PopupItemClickListener;
import telbemex.telbemex.mobi.ui.view.WindowStateView;
import telbemex.telbemex.mobi.utils.BitmapUtils;
import telbemex.telbemex.mobi.utils.LogUtils;
import telbemex.telbemex.mobi.utils.ToastUtils;

import org.json.JSONObject;

public class WebActivity extends BaseActivity implements PopupItemClickListener {
	/**
	 * Created in initViews. refreshBadges and the upload callbacks push results into the page
	 * through it, so it must exist before onResume.
	 */
	TelbemexScriptInterface scriptInterface;
	/**
	 * Shown by showLoading and dismissed at the start of every request callback.
	 */
	ProgressDialog loadingDialog;
	private String html;
	private PicSourcePopup photoDialog;
	private Handler handler;
	/**
	 * Set from data.id in a successful charge reply and passed to the pay request.
	 */
	String orderId;
	WebView webView;
	/**
	 * Taken from the intent's url extra. appendNavParams rewrites it in place before it is loaded.
	 */
	private String url;

	WindowStateView windowStateView;
	
	/**
	 * Built with the instance, so it exists both when onCreate registers it and when onDestroy
	 * unregisters it.
	 */
	BroadcastReceiver receiver = new WebActivityReceiver(this);


	private void sendWeixinPay(String partnerId, String prepayId,
			String packageValue, String nonceStr, String timeStamp, String sign) {
		// A new SDK handle is made on every call. Support is checked before any request is built,
		// so an older client gets a toast instead of a request.
		IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// minimum WeChat API level that supports payment
		boolean isPaySupported = mWxApi.getWXAppSupportAPI() >= 570425345;

		if (!isPaySupported) {
			ToastUtils.show(this, "微信不支持，请下载最新版微信。");
		} else {
			// Any exception while building or sending the request is swallowed, and the user sees
			// no message in that case.
			try {
				PayReq request = new PayReq();
				request.appId = "YOUR_WECHAT_APP_ID";
				request.partnerId = partnerId;
				request.prepayId = prepayId;
				request.packageValue = packageValue;
				request.nonceStr = nonceStr;
				request.timeStamp = timeStamp;
				request.sign = sign;

				mWxApi.sendReq(request);
			} catch (Exception ex) {
			}
		}
	}

	final void refreshBadges() {
		int newMessageCnt = EMChatManager.getInstance().getUnreadMsgsCount();
		// The unread count is sent even when it is zero, while the friend badge below is sent only
		// when it is positive.
		if(newMessageCnt >= 0){
			scriptInterface.messageBadge(newMessageCnt);
		}
		
		if (SpConfig.getFriendBadge() > 0) {
			scriptInterface.showFriendBadge(SpConfig.getFriendBadge());
		}
	}

	private void appendNavParams() {
		StringBuilder sb = new StringBuilder();
		// For example, page?id=3 becomes page?id=3&navHeight=48&source=Android when the bar height
		// resolves to 48 pixels; a URL with no query gets ? in place of the first &.
		if (url.contains("?")) {
			sb.append(url + "&");
		} else {
			sb.append(url + "?");
		}
		sb.append("navHeight="
				+ this.getResources().getDimensionPixelSize(R.dimen.navigationlbar_height));
		sb.append("&source=Android");
		url = sb.toString();
	}

	private void showLoading() {
		// Posting through the handler created in onCreate runs the show on the main thread, so
		// callers on other threads can use this method. The isShowing check skips calling show on
		// a dialog that is already visible.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
		});

	}

	public void weixinCharge(int billId) {
		showLoading();
		// The bill id is sent as text. Its reply starts the charge-then-pay chain handled in
		// onRequestData.
		TaskRunner.execute(ApiRequestFactory.getInstance()
				.weixinChargeRequest(String.valueOf(billId)), this);
	}

	@Override
	public void onRequestSuccess(HttpTag tag) {
		loadingDialog.dismiss();
		// Each listed tag shows its own failure message here; any other tag only dismisses the
		// dialog.
		switch (tag) {
		case WEIXIN_CHARGE:
			ToastUtils.show(this, "下单失败，请稍后再试");
			break;
		case WEIXIN_PAY:
			ToastUtils.show(this, "生成微信预付单失败，请稍后再试");
			break;
		case UPLOAD_NEWS_IMAGE:
		case EDIT_USER_LOGO:
			ToastUtils.show(this, "上传图片失败，请稍后再试");
			break;
		}
	}

	@Override
	public void onRequestData(HttpTag tag, Object obj) {
		loadingDialog.dismiss();
		LogUtils.info("tad is " + tag);
		LogUtils.info("tag == UPLOAD_NEWS_IMAGE" + (tag == HttpTag.UPLOAD_NEWS_IMAGE));
		switch (tag) {
		// Code 0 stores the order id and starts the pay request, and any other code shows the
		// server's info text. If code is 0 but data is missing, the code throws inside the try and
		// ends in the generic toast.
		case WEIXIN_CHARGE: {
			String response = (String) obj;
			try {
				JSONObject jsonResp = new JSONObject(response);
				int code = jsonResp.optInt("code");
				JSONObject data = jsonResp.optJSONObject("data");
				if (code == 0) {
					orderId = data.optString("id");
					TaskRunner.execute(ApiRequestFactory.getInstance()
							.weixinPayRequest(orderId), this);
				} else {
					ToastUtils.show(this, jsonResp.optString("info"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtils.show(this, "下单失败，请稍后再试");
			}
			break;
		}
		case WEIXIN_PAY: {
			String response = (String) obj;
			try {
				JSONObject jsonResp = new JSONObject(response);
				int code = jsonResp.optInt("code");
				JSONObject data = jsonResp.optJSONObject("data");
				// optString does not throw on a missing key, so a reply with some fields missing
				// still reaches sendWeixinPay.
				if (code == 0) {
					sendWeixinPay(data.optString("partnerid"),
							data.optString("prepayid"),
							data.optString("package"),
							data.optString("noncestr"),
							data.optString("timestamp"), data.optString("sign"));
				} else {
					ToastUtils.show(this, jsonResp.optString("info"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtils.show(this, "生成微信预付单失败，请稍后再试");
			}
			break;
		}

		case UPLOAD_NEWS_IMAGE: {
			String response = (String) obj;
			try {
				JSONObject jsonObject = new JSONObject(response);
				int code = jsonObject.optInt("code");
				JSONObject data = jsonObject.optJSONObject("data");
				// Success needs code 0, a data object and an image_url key. The URL is then handed
				// to the page through the script interface.
				if (code == 0 && data != null && data.has("image_url")) {
					scriptInterface.onUploadSuccess(data.optString("image_url"));
				} else {
					ToastUtils.show(this, "上传图片失败：" + jsonObject.optString("info"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtils.show(this, "上传图片失败，请稍后再试");
			}
			break;
		}

		case EDIT_USER_LOGO: {
			String response = (String) obj;
			try {
				JSONObject jsonObject = new JSONObject(response);
				int code = jsonObject.optInt("code");
				JSONObject data = jsonObject.optJSONObject("data");
				// Same checks as the news image case, but the reply key is user_logo.
				if (code == 0 && data != null && data.has("user_logo")) {
					scriptInterface.onUploadSuccess(data.optString("user_logo"));
				} else {
					ToastUtils.show(this, "上传头像失败：" + jsonObject.optString("info"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtils.show(this, "上传头像失败，请稍后再试");
			}
			break;
		}
		}
	}

	@Override
	public void onRequestFailed(HttpTag tag, HttpCode code, String info) {
		loadingDialog.dismiss();
		switch (tag) {
		case WEIXIN_CHARGE:
			ToastUtils.show(this, "下单失败：" + info);
			break;
		case WEIXIN_PAY:
			ToastUtils.show(this, "生成微信预付单失败：" + info);
			break;
		case UPLOAD_NEWS_IMAGE:
		// Both upload tags share one message, so a failed avatar upload is also reported as an
		// image upload failure.
		case EDIT_USER_LOGO:
			ToastUtils.show(this, "上传图片失败：" + info);
			break;
		}
	}

	@Override
	protected void initViews() {
		// The popup must exist before the script interface, which receives it, and before
		// initListeners sets its click listener.
		photoDialog = new PicSourcePopup(this);

		webView = (WebView) this.findViewById(R.id.web_webview);
		windowStateView = (WindowStateView) this
				.findViewById(R.id.window_state_view);
		scriptInterface = new TelbemexScriptInterface(this, webView, photoDialog);

		// JavaScript must be on for page scripts and for the TelbemexAPI bridge added in
		// initListeners.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Geolocation permissions are stored in the app-private database directory.
		webView.getSettings()
				.setGeolocationDatabasePath(
						getApplicationContext().getDir("database",
								Context.MODE_PRIVATE).getPath());
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.getSettings().setDomStorageEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);

		// One webcache folder under internal files holds both the WebView databases and the
		// application cache.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		LogUtils.debug("cachedir", "cacheDirPath=" + cacheDirPath);

		webView.getSettings().setDatabasePath(cacheDirPath);

		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAppCacheEnabled(true);

		windowStateView.showState(0);

		// An html extra takes precedence over url. It is loaded with the bundled template.html as
		// its base, so relative references resolve from the assets. With neither extra, nothing is
		// loaded.
		if (!TextUtils.isEmpty(html)) {
			webView.loadDataWithBaseURL(
					"file:///android_asset/template.html", html, "text/html",
					"UTF-8", null);
		} else if (!TextUtils.isEmpty(url)) {
			// Query parameters are appended only for URL loads, never to inline HTML.
			appendNavParams();
			webView.loadUrl(url);
		}
	}

	@Override
	protected void initListeners() {
		photoDialog.setClickListener(this);

		windowStateView
				.setLoadFailedClickListener(new WebReloadClickListener(this));

		webView.setWebChromeClient(new WebGeolocationChromeClient(this));

		webView.setDownloadListener(new DownloadHandler(this));

		webView.setWebViewClient(new WebViewStateClient(this));

		// Page scripts call the script interface as the global object TelbemexAPI.
		webView.addJavascriptInterface(scriptInterface, "TelbemexAPI");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The popup is closed on every result, including a cancelled one, before the early return.
		if (photoDialog.isShowing()) {
			photoDialog.dismiss();
		}

		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}

		// 100 dp converted to pixels; used only to scale down a decoded gallery image.
		int maxSize = ToastUtils.dpToPx(100);
		Uri uri = null;

		Bitmap cameraBitmap = null;
		// Code 10 comes from the take-photo button. The camera returns a bitmap in the data extra,
		// which is also saved as a uniquely named JPEG at quality 100 in the upload directory. A
		// failed save is only logged, and the bitmap is still uploaded.
		if (requestCode == 10) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = (Bitmap) extras.get("data");
				cameraBitmap = photo;

				try {
					String path = StoragePaths.uploadDir + UUID.randomUUID().toString() + ".jpg";
					BitmapUtils.saveBitmap(photo, path, 100);
					uri = Uri.fromFile(new File(path));

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		// Code 11 comes from the pick-photo button. The chosen image's content URI is decoded and
		// scaled by maxSize.
		if (requestCode == 11) {
			if (data != null) {
				uri = data.getData();
				cameraBitmap = BitmapUtils.decodeBitmap(this.getContentResolver(),
						uri, maxSize);
			}
		}

		// The popup tag picks the upload: NEWS for a post image, USER_LOGO for the avatar. Any
		// other tag, or a bitmap that failed to load, uploads nothing.
		if (cameraBitmap != null) {
			if ("NEWS".equals(photoDialog.getTag())) {
				TaskRunner.execute(ApiRequestFactory.getInstance()
						.uploadNewsImageRequest(cameraBitmap), this);
			} else if ("USER_LOGO".equals(photoDialog.getTag())) {
				TaskRunner.execute(ApiRequestFactory.getInstance()
						.editUserLogoRequest(cameraBitmap), this);
			}
		}
	}

	@Override
	public void onClick(View v, int position) {
		// These request codes must match the checks for 10 and 11 in onActivityResult.
		switch (v.getId()) {
		case R.id.btn_take_photo:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 10);
			break;
		case R.id.btn_pick_photo:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 11);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews looks up the web view and the state view.
		setContentView(R.layout.activity_web_view);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在处理...");
		handler = new Handler();

		orderId = null;
		url = getIntent().getStringExtra("url");
		html = getIntent().getStringExtra("html");

		initViews();
		initListeners();

		// Listens for WeChat auth and pay completion, review success, JavaScript delegation, new
		// chat messages and friend requests. Maximum priority puts it first for ordered
		// broadcasts, and the permission limits senders to holders of
		// AppConstants.BROADCAST_PERMISSION.
		IntentFilter filter = new IntentFilter("filter_wx_auth_success");
		filter.addAction("filter_reviews_success");
		filter.addAction("filter_weixin_pay_complete");
		filter.addAction("filter_javascript_delegate");
		filter.addAction(EMChatManager.getInstance().getNewMessageBroadcastAction());
		filter.addAction("filter_new_friend_request");
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, filter, AppConstants.BROADCAST_PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		// Each teardown step has its own try, so a failure such as unregistering twice does not
		// skip the WebView destroy or super.onDestroy.
		try {
			unregisterReceiver(receiver);
		} catch (Exception ex) {
		}
		try {
			webView.destroy();
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The WebView is paused before the activity's own onPause, and any failure is ignored so
		// the super call still runs.
		try {
			webView.onPause();
		} catch (Exception ex) {
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			webView.onResume();
		} catch (Exception ex) {
		}
		// Badges are refreshed each time the activity comes back to the foreground, so counts that
		// changed while it was away reach the page.
		refreshBadges();
	}
}
