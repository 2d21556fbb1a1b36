/*
 * Shows a subscription's web page under an expandable header. onCreateView reads the url and the
 * Subscription from the arguments. initViews then fills the header, configures the WebView and
 * loads the url with the navigation bar height appended. bindListeners attaches the page,
 * download, geolocation and header-sort handlers and the TelbemexAPI script bridge, and the
 * popup's camera and gallery choices arrive through onClick.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.TelbemexScriptInterface;
import telbemex.telbemex.mobi.model.Subscription;
import telbemex.telbemex.mobi.ui.view.ExpandHeaderView;
import telbemex.telbemex.mobi.ui.view.PicSourcePopup;
import telbemex.telbemex.mobi.ui.view.PopupItemClickListener;
import telbemex.telbemex.mobi.ui.view.WindowStateView;
import telbemex.telbemex.mobi.utils.LogUtils;

public class WebFragment extends Fragment implements PopupItemClickListener {

	WebView webView;
	private Subscription subscription;
	private ExpandHeaderView headerView;
	TelbemexScriptInterface scriptInterface;
	WindowStateView stateView;
	private PicSourcePopup picSourcePopup;
	private String url;

	/**
	 * 将导航栏的高度追加到url上得到的结果结果形如(http://www.baidu.com?param1=value&param2
	 * =vaule2&navHeight=44&source=Android)
	 */
	private void appendNavHeight() {
		// Rewrites url in place, so it must run only once per load. A url that already has a query
		// gets & as its separator, otherwise ?. With a 132-pixel bar, a url ending in ?a=1 becomes
		// ...?a=1&navHeight=132&source=Android.
		StringBuilder sb = new StringBuilder();
		if (this.url.contains("?")) {
			sb.append(url + "&");
		} else {
			sb.append(url + "?");
		}

		// The height is the dimension resource converted to pixels for the current screen density.
		int size = getResources().getDimensionPixelSize(R.dimen.navigationlbar_height);
		url = sb.append("navHeight=" + size).append("&source=Android").toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_web_view, container, false);
		// Both arguments must be present: initViews reads the subscription without a null check,
		// while a missing or empty url only skips loading.
		url = getArguments().getString("url");
		subscription = (Subscription) getArguments().getSerializable("telbemex.telbemex.mobi.subscription_item");

		initViews(rootView);
		bindListeners();

		return rootView;
	}

	/**
	 * Receives the scroll progress from the caller. The null check covers calls made before
	 * initViews has found the header view.
	 */
	public void onHeaderScroll(float progress) {
		if (headerView != null)
			headerView.updateLayoutForOffset(progress);
	}

	protected void initViews(View rootView) {
		stateView = (WindowStateView) rootView.findViewById(R.id.window_state_view);
		picSourcePopup = new PicSourcePopup(getActivity());
		webView = (WebView) rootView.findViewById(R.id.web_webview);
		headerView = (ExpandHeaderView) rootView.findViewById(R.id.expand_header_view);
		headerView.setVisibility(View.VISIBLE);
		headerView.setTitle(subscription.getTitle());

		String description = subscription.getSlogan();
		
		// A non-empty editor name adds a line before the slogan: editor X and slogan S give the
		// summary 主编：X, then a newline, then S.
		if (!TextUtils.isEmpty(subscription.getEditor())) {
			description = String.format("主编：%s\n", subscription.getEditor()) + description; 
		}
		headerView.setSummary(description);
		// The subscription colour must be a string that Color.parseColor accepts, otherwise that
		// call throws IllegalArgumentException.
		headerView.setBackgroundColor(Color.parseColor(subscription.getColor()));
		
		// The script interface is built here so that bindListeners, which runs after initViews,
		// can register it on the WebView as TelbemexAPI.
		scriptInterface = new TelbemexScriptInterface(getActivity(), webView, picSourcePopup);

		webView.getSettings().setJavaScriptEnabled(true);// 可用JS
		webView.getSettings().setSavePassword(false);// 不保存密码
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口

		// 设置可以访问地理位置
		webView.getSettings().setGeolocationEnabled(true);

		// 提高渲染的优先级
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// 启用DOM存储和数据库
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);

		// 设置定位的数据库路径
		webView.getSettings().setGeolocationDatabasePath(getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

		// 设置缓存工作模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.getSettings().setDomStorageEnabled(true);

		webView.getSettings().setDatabaseEnabled(true); // 开启Database支持

		// The same webcache folder under the app's files directory serves as both the database
		// path and the application cache path.
		String appCacheDir = getActivity().getFilesDir().getAbsolutePath() + "/webcache";

		LogUtils.debug("cachedir", "cacheDirPath=" + appCacheDir);

		webView.getSettings().setDatabasePath(appCacheDir);// 数据库文件所在目录。它同时适用WebStorage特性

		// 设置Application Caches缓存目录
		webView.getSettings().setAppCachePath(appCacheDir);
		webView.getSettings().setAppCacheEnabled(true);

		if (!TextUtils.isEmpty(url)) {
			appendNavHeight();
			webView.loadUrl(url);
		}

		stateView.showState(0);
	}

	/**
	 * Passes the stretch scale on to the header, again only once the header view exists.
	 */
	public void onHeaderStretch(float scale) {
		if (headerView != null)
			headerView.onScrollFinished(scale);
	}

	@Override
	public void onClick(View v, int position) {
		// The popup button's view id picks the image source; both choices start with request code
		// 0, and any other id does nothing.
		switch (v.getId()) {
		case R.id.btn_take_photo:
			Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");

			startActivityForResult(getImageByCamera, 0);
			break;
		case R.id.btn_pick_photo:
			Intent getImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(getImage, 0);
			break;
		}
	}

	protected void bindListeners() {
		stateView.setLoadFailedClickListener(new WebReloadClickListener(this));
		picSourcePopup.setClickListener(this);
		webView.setWebChromeClient(new WebGeolocationChromeClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.setWebViewClient(new WebPageViewClient(this));
		webView.addJavascriptInterface(scriptInterface, "TelbemexAPI");
		headerView.getSortLayoutView().setOnSortButtonClickListener(new WebSortClickListener(this));
	}
}
