/*
 * Bridges a WebView page and the native app in both directions. Methods marked
 * @JavascriptInterface are called by page script on a WebView bridge thread, not the UI thread,
 * and turn into saved login values in SpConfig, broadcasts, or started activities. The unmarked
 * methods push events back into the page by loading javascript: URLs. Any string placed inside
 * quotes in that script first passes through jsString. The context must be an Activity for
 * finishWebView and a BaseActivity for uploadImage.
 */
package telbemex.telbemex.mobi.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;

import telbemex.telbemex.mobi.model.UserInfo;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.ui.BaseActivity;
import telbemex.telbemex.mobi.ui.FriendsActivity;
import telbemex.telbemex.mobi.ui.GroupListActivity;
import telbemex.telbemex.mobi.ui.LoginActivity;
import telbemex.telbemex.mobi.ui.MainActivity;
import telbemex.telbemex.mobi.ui.MessageCenterActivity;
import telbemex.telbemex.mobi.ui.ShareInterfaceActivity;
import telbemex.telbemex.mobi.ui.WebActivity;
import telbemex.telbemex.mobi.ui.view.PicSourcePopup;
import telbemex.telbemex.mobi.ui.view.TipsToast;
import telbemex.telbemex.mobi.utils.LogUtils;

public class TelbemexScriptInterface {

	private Context mContext;

	private WebView mWebView;

	private Handler mHandler;

	PicSourcePopup mSelectPicPopupWindow;

	public TelbemexScriptInterface(Context context, WebView webView, PicSourcePopup fromImgPopup) {
		this.mContext = context;
		this.mWebView = webView;
		this.mSelectPicPopupWindow = fromImgPopup;

		// Bound to the looper of the thread that builds this object; uploadImage posts its view
		// work here because bridge methods run on a different thread.
		mHandler = new Handler();
	}

	private static String jsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Several bridge calls store the page's token and user id this way before opening a screen.
	 */
	private void saveToken(String token, String user_id) {
		SpConfig.setLoginToken(token);
		SpConfig.setUserId(user_id);
	}

	/**
	 * The script is inserted unescaped after "javascript:" with a semicolon added, so the caller
	 * must pass well-formed script.
	 */
	public void executeJavascript(String js) {
		if (mWebView != null) {
			mWebView.loadUrl(String.format("javascript:%s;", js));
		}
	}

	public void expandHeader(float ratio) {
		if (mWebView != null) {
			// Locale.ROOT keeps a period as the decimal mark: 0.5 becomes expandHeader(0.500000),
			// where a comma locale would write 0,500000 and the page would get two arguments.
			mWebView.loadUrl(String.format(Locale.ROOT, "javascript:expandHeader(%f)", ratio));
		}
	}

	/**
	 * The cast throws ClassCastException unless the bridge was built with an Activity.
	 */
	@JavascriptInterface
	public void finishWebView() {
		((Activity)mContext).finish();
	}

	/**
	 * Hands the page's function name to whatever receivers listen for
	 * "filter_javascript_delegate".
	 */
	@JavascriptInterface
	public void javascriptDelegate(String function) {
		Intent intent = new Intent("filter_javascript_delegate");
		intent.putExtra("function", function);
		this.mContext.sendBroadcast(intent);
	}

	/**
	 * Token, id and cached user JSON are cleared before the broadcast goes out, so anything
	 * reacting to it already finds them empty; the app then returns to MainActivity with an empty
	 * group id.
	 */
	@JavascriptInterface
	public void logout() {
		SpConfig.setLoginToken("");
		SpConfig.setUserId("");
		SpConfig.setUserJson("");
		Intent intent = new Intent("filter_logou_success");
		this.mContext.sendBroadcast(intent);

		startMainActivity("");
	}

	/**
	 * Like the other push methods, this does nothing when the bridge was built without a WebView.
	 */
	public void messageBadge(int count) {
		if (mWebView != null) {
			mWebView.loadUrl(String.format("javascript:messageBadge(%d);", count));
		}
	}

	/**
	 * Builds a UserInfo from the page's fields, stores token and id on their own and the whole
	 * user as Gson JSON, and only then broadcasts the login callback, so receivers find the data
	 * already saved.
	 */
	@JavascriptInterface
	public void onLoginSuccess(String user_id, String user_nick, String user_phone, String wechat_id,
			String user_logo, int create_time, int user_gold, String true_name, String user_nick1, String birthday,
			String industry, String organization, String location, String im_password, String token) {

		UserInfo user = new UserInfo();
		user.setUser_id(user_id);
		user.setUser_nick(user_nick);
		user.setUser_phone(user_phone);
		user.setWechat_id(wechat_id);
		user.setUser_logo(user_logo);
		user.setCreate_time(create_time);
		user.setUser_gold(user_gold);
		user.setTrue_name(true_name);
		user.setUser_nick(user_nick);
		user.setBirthday(birthday);
		user.setIndustry(industry);
		user.setOrganization(organization);
		user.setLocation(location);
		user.setIm_password(im_password);
		user.setToken(token);

		saveToken(token, user_id);

		SpConfig.setUserJson(new Gson().toJson(user));

		LogUtils.log("user_id = ", user_id);

		Intent intent = new Intent("filter_login_success_callback");
		this.mContext.sendBroadcast(intent);
	}

	@JavascriptInterface
	public void onReviewComplete() {
		Intent intent = new Intent("filter_review_notification");
		this.mContext.sendBroadcast(intent);
	}

	@JavascriptInterface
	public void onReviewSuccess() {
		Intent intent = new Intent("filter_reviews_success");
		this.mContext.sendBroadcast(intent);
	}

	/**
	 * Receivers must register this action string exactly as it is spelled here.
	 */
	@JavascriptInterface
	public void onSubscribeSuccess() {
		Intent intent = new Intent("filer_subscribe_success");
		this.mContext.sendBroadcast(intent);
	}

	/**
	 * The URL sits inside single quotes, so jsString escapes it; the page receives the decoded
	 * original text.
	 */
	public void onUploadSuccess(String url) {
		if (mWebView != null) {
			mWebView.loadUrl(String.format("javascript:onUploadSuccess('%s');", jsString(url)));
		}
	}

	public void onWeixinPaySuccess(String data) {
		if (mWebView != null) {
			mWebView.loadUrl("javascript:onWeixinPaySuccess('" + jsString(data) + "');");
		}
	}

	/**
	 * Only stores the credentials and opens no screen.
	 */
	@JavascriptInterface
	public void openBusiness(String token, String user_id) {
		saveToken(token, user_id);
	}

	@JavascriptInterface
	public void openFriendGroup(String token, String user_id) {
		saveToken(token, user_id);
		Intent intent = new Intent(mContext, GroupListActivity.class);
		this.mContext.startActivity(intent);
	}

	@JavascriptInterface
	public void openFriends(String token, String user_id) {
		saveToken(token, user_id);
		Intent intent = new Intent(mContext, FriendsActivity.class);
		this.mContext.startActivity(intent);
	}

	@JavascriptInterface
	public void openLogin(String url) {
		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.putExtra("url", url);
		this.mContext.startActivity(intent);
	}

	@JavascriptInterface
	public void openMessage(String token, String user_id) {
		saveToken(token, user_id);
		Intent intent = new Intent(mContext, MessageCenterActivity.class);
		this.mContext.startActivity(intent);
	}

	/**
	 * With autoRefresh, FLAG_ACTIVITY_CLEAR_TOP makes an existing WebActivity in the task come
	 * forward with the screens above it closed, instead of a new one being stacked on top.
	 */
	@JavascriptInterface
	public void openWebView(String url, boolean autoRefresh) {
		Intent intent = new Intent(this.mContext, WebActivity.class);
		if (autoRefresh) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		intent.putExtra("url", url);
		this.mContext.startActivity(intent);
	}

	/**
	 * Sends raw HTML instead of a URL, under the "html" extra.
	 */
	@JavascriptInterface
	public void openWebViewWithText(String html) {
		Intent intent = new Intent(this.mContext, WebActivity.class);
		intent.putExtra("html", html);
		this.mContext.startActivity(intent);
	}

	@JavascriptInterface
	public void reload() {
		if (mWebView != null) {
			mWebView.reload();
		}
	}

	/**
	 * One flag sets the combined option and the separate sound and vibration options, keeping all
	 * three in step.
	 */
	@JavascriptInterface
	public void setNotifySoundAndVibrate(boolean noticeBySoundAndVibrate) {
		EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
		chatOptions.setNotifyBySoundAndVibrate(noticeBySoundAndVibrate);

		chatOptions.setNoticeBySound(noticeBySoundAndVibrate);
		chatOptions.setNoticedByVibrate(noticeBySoundAndVibrate);
	}

	@JavascriptInterface
	public void share(String share_title, String share_content, String share_redirect_url, String share_news_id,
			String share_image_url) {
		Intent intent = new Intent(this.mContext, ShareInterfaceActivity.class);

		intent.putExtra("share_content", share_content);
		intent.putExtra("share_title", share_title);
		intent.putExtra("share_redirect_url", share_redirect_url);
		intent.putExtra("share_news_id", share_news_id);
		intent.putExtra("share_image_url", share_image_url);

		this.mContext.startActivity(intent);
	}

	/**
	 * count is an int, so concatenating it needs no escaping.
	 */
	public void showFriendBadge(int count) {
		if (mWebView != null) {
			mWebView.loadUrl("javascript:showFriendBadge(" + count + ");");
		}
	}

	@JavascriptInterface
	public void showImage(final String imageBase64) {

	}

	public void showMainSortPage(int pageIndex) {
		if (mWebView != null) {
			mWebView.loadUrl("javascript:showMainSortPage(" + pageIndex + ");");
		}
	}

	public void showReviewCount() {
		if (mWebView != null) {
			mWebView.loadUrl("javascript:showReviewCount();");
		}
	}

	@JavascriptInterface
	public void showTips(final String message) {
		TipsToast.getInstance().showTips(message);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity and closes the screens above it;
	 * groupId may be empty, as logout passes.
	 */
	@JavascriptInterface
	public void startMainActivity(String groupId) {
		Intent intent = new Intent(this.mContext, MainActivity.class);
		intent.putExtra("groupId", groupId);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.mContext.startActivity(intent);
	}

	public void unexpandedHeader(float ratio) {
		if (mWebView != null) {
			mWebView.loadUrl(String.format(Locale.ROOT, "javascript:unexpandedHeader(%f)", ratio));
		}
	}

	/**
	 * Does nothing, not even saving credentials, when no picture popup was supplied. The popup is
	 * set up on the bridge thread, but hiding the keyboard and showing the popup are posted to
	 * mHandler because views must be touched on the thread that owns them.
	 */
	@JavascriptInterface
	public void uploadImage(String token, String user_id, String tag) {
		if (mSelectPicPopupWindow != null) {
			saveToken(token, user_id);
			mSelectPicPopupWindow.setPickSource(0);
			mSelectPicPopupWindow.setTag(tag);

			final BaseActivity activity = (BaseActivity) this.mContext;

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					activity.hideKeyboard();
					mSelectPicPopupWindow.showAtLocation(activity.getWindow().getDecorView(),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});
		}
	}

	/**
	 * Only sends the authorization request with userinfo scope; no result comes back through this
	 * method.
	 */
	@JavascriptInterface
	public void weixinAuth() {
		IWXAPI api = WXAPIFactory.createWXAPI(this.mContext, "YOUR_WEIXIN_APP_ID");
		api.registerApp("YOUR_WEIXIN_APP_ID");
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "telbemex.telbemex.mobi.auth";
		api.sendReq(req);
	}

	/**
	 * Acts only when hosted in a WebActivity, and passes billId alone to its weixinCharge.
	 */
	@JavascriptInterface
	public void weixinPay(int billId, int orderType, float money) {
		if (this.mContext instanceof WebActivity) {
			((WebActivity) this.mContext).weixinCharge(billId);
		}
	}

	/**
	 * Each of the four values is escaped by jsString and passed as a quoted argument to the page's
	 * wxlogin.
	 */
	public void wxlogin(String token, String user_id, String im_user, String im_password) {
		if (mWebView != null) {
			mWebView.loadUrl(String.format("javascript:wxlogin('%s','%s','%s','%s');", jsString(token),
					jsString(user_id), jsString(im_user), jsString(im_password)));
		}
	}
}
