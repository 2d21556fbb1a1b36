/*
 * Shows a pop-up grid of share targets and sends a webpage message through the WeChat SDK.
 * initViews turns the configured channel names into menu items, each with its own click listener,
 * and hands them to ShareItemAdapter. The shared content, title, redirect URL and news id all come
 * from the launching intent's extras. shareWebpage uses the launcher icon as the thumbnail, while
 * shareWebpageWithThumb, reached from onImageBitmapLoaded, uses a supplied bitmap. After each send
 * request a filter_share_complete broadcast carries the scene type and news id, and taps on the
 * backdrop, content area or cancel button close the screen.
 */
package telbemex.telbemex.mobi.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.command.ImageListener;
import telbemex.telbemex.mobi.model.ImageType;
import telbemex.telbemex.mobi.model.MenuItem;
import telbemex.telbemex.mobi.storage.StoragePaths;
import telbemex.telbemex.mobi.ui.adapter.ShareItemAdapter;
import telbemex.telbemex.mobi.utils.BitmapUtils;
import telbemex.telbemex.mobi.utils.ImageUtils;

/**
 * @ClassName: ShareInterfaceActivity
 * @Description: 弹出的自定义分享界面
 */
public class ShareInterfaceActivity extends BaseActivity implements
		View.OnClickListener, ImageListener {

	/** 微信开放平台应用ID **/
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	/** 支持分享到朋友圈的最低微信版本 **/
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;

	/** 分享选项适配器 **/
	ShareItemAdapter shareAdapter;

	private GridView shareGridView;

	private RelativeLayout bottomLayout;

	/** 内容布局 **/
	private LinearLayout contentLayout;

	/** 取消分享按钮 **/
	private Button shareCancelButton;

	/**
	 * The scene codes go straight into SendMessageToWX.Req.scene, so they must keep the WeChat SDK
	 * values: 0 for chat, 1 for the Moments timeline and 2 for favorites.
	 */
	final int sceneSession = 0;

	final int sceneTimeline = 1;

	final int sceneFavorite = 2;

	/**
	 * Each entry of shareChannelNames is matched against three fixed labels, so the grid keeps the
	 * configured order. A name that matches no label adds nothing, and a repeated name adds a
	 * second item.
	 */
	private List<MenuItem> buildShareItems() {
		List<MenuItem> shareItems = new ArrayList<MenuItem>();
		MenuItem item = null;
		String label = null;

		for (int index = 0; index < StoragePaths.shareChannelNames.length; index++) {

			label = StoragePaths.shareChannelNames[index];

			if ("微信好友".equals(label)) {
				item = new MenuItem();
				item.setIconResId(R.drawable.share_weixin_icon);
				item.setLabel(label);
				item.setClickListener(new ShareInterfaceSessionClickListener(
						this));
				shareItems.add(item);
			}

			if ("微信朋友圈".equals(label)) {
				item = new MenuItem();
				item.setIconResId(R.drawable.share_weixin_cricle_icon);
				item.setLabel(label);
				item.setClickListener(new ShareInterfaceTimelineClickListener(
						this));
				shareItems.add(item);
			}

			if ("转发麦信".equals(label)) {

				item = new MenuItem();
				item.setIconResId(R.drawable.share_telbemex_icon);
				item.setLabel(label);
				item.setClickListener(new ShareInterfaceClickListener(this));
				shareItems.add(item);

			}

		}

		return shareItems;
	}

	final int sceneTelbemex = 0x03;

	/**
	 * Sends a webpage message to the given scene. For the timeline the content text doubles as the
	 * title; every other scene gets the fixed prefix title. A new API object is created and
	 * registered on each call.
	 */
	void shareWebpage(int scene) {
		String shareContent = getIntent().getStringExtra("share_content");
		getIntent().getStringExtra("share_title");

		String shareTitle = "《麦信》为你分享的消息：";
		if (scene == sceneTimeline) {
			shareTitle = shareContent;
		}

		final String redirectURL = getIntent().getStringExtra(
				"share_redirect_url");
		IWXAPI api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
		api.registerApp(WECHAT_APP_ID);
		// Timeline sharing stops with a toast when the installed WeChat reports a supported-API
		// level below TIMELINE_SUPPORTED_VERSION. Chat sharing is sent without this check.
		if (scene == sceneTimeline
				&& api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
			Toast.makeText(this, "您的微信版本过低，不支持分享到朋友圈，请升级微信",
					Toast.LENGTH_LONG).show();
			return;
		}
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = redirectURL;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpage;

			msg.description = shareContent;

			msg.title = shareTitle;
			msg.thumbData = ImageUtils.bitmapToBytes(BitmapFactory.decodeResource(this.getResources(),
					R.drawable.ic_launcher),
					true);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id, so two sends in the
			// same millisecond get the same id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = scene;
			api.sendReq(req);

			// The broadcast goes out as soon as sendReq returns and does not wait for any WeChat
			// response. Type is "1" for the timeline and "0" for every other scene.
			Intent completeIntent = new Intent("filter_share_complete");

			completeIntent.putExtra("type", scene == sceneTimeline ? "1" : "0");

			completeIntent.putExtra(
					"share_news_id",
					getIntent().getStringExtra("share_news_id"));

			sendBroadcast(completeIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Follows the same flow as shareWebpage, but the thumbnail is the given bitmap resized to
	 * 120x120 instead of the launcher icon.
	 */
	void shareWebpageWithThumb(int scene, Bitmap thumbBitmap) {
		String shareContent = getIntent().getStringExtra("share_content");
		getIntent().getStringExtra("share_title");

		String shareTitle = "《麦信》为你分享的消息：";
		if (scene == sceneTimeline) {
			shareTitle = shareContent;
		}
		final String redirectURL = getIntent().getStringExtra(
				"share_redirect_url");
		IWXAPI api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
		api.registerApp(WECHAT_APP_ID);
		if (scene == sceneTimeline
				&& api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
			Toast.makeText(this, "您的微信版本过低，不支持分享到朋友圈，请升级微信",
					Toast.LENGTH_LONG).show();
			return;
		}
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = redirectURL;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpage;

			msg.description = shareContent;

			msg.title = shareTitle;
			msg.thumbData = ImageUtils.bitmapToBytes(BitmapUtils.resize(thumbBitmap, 120, 120),
					true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = scene;
			api.sendReq(req);
			Intent completeIntent = new Intent("filter_share_complete");

			completeIntent.putExtra("type", scene == sceneTimeline ? "1" : "0");

			completeIntent.putExtra(
					"share_news_id",
					getIntent().getStringExtra("share_news_id"));

			sendBroadcast(completeIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_interface);
		// initListeners attaches listeners to the views found in initViews, so it must run after
		// it.
		initViews();
		initListeners();
	}

	protected void initViews() {
		shareGridView = (GridView) findViewById(R.id.share_interface_gridview);
		bottomLayout = (RelativeLayout) findViewById(R.id.share_interface_bottom_layout);
		contentLayout = (LinearLayout) findViewById(R.id.share_interface_content_layout);
		shareCancelButton = (Button) findViewById(R.id.share_cancel_button);

		shareAdapter = new ShareItemAdapter(buildShareItems(),
				ShareInterfaceActivity.this);
		shareGridView.setAdapter(shareAdapter);
	}

	/**
	 * Copies the four share extras unchanged from this activity's intent into the PickActivity
	 * intent.
	 */
	final void openPickActivity() {
		Intent pickIntent = new Intent(ShareInterfaceActivity.this,
				PickActivity.class);
		String shareContent = getIntent().getStringExtra("share_content");

		String shareTitle = getIntent().getStringExtra("share_title");
		String redirectURL = getIntent().getStringExtra("share_redirect_url");

		String newsId = getIntent().getStringExtra("share_news_id");

		pickIntent.putExtra("share_title", shareTitle);
		pickIntent.putExtra("share_content", shareContent);
		pickIntent.putExtra("share_redirect_url", redirectURL);

		pickIntent.putExtra("share_news_id", newsId);

		startActivity(pickIntent);
	}

	@Override
	public void onImageLoaded(ImageType imageType, Object datatag,
			int imageResId) {
		// datatag must carry the scene code as an Integer; any other type throws
		// ClassCastException when cast.
		shareWebpage((Integer) datatag);
	}

	@Override
	public void onImageBitmapLoaded(ImageType imageType, Object datatag,
			Bitmap bitmap, String imageUrl) {
		// Only SMALL_IMAGE bitmaps start a share; every other image type is ignored.
		switch (imageType) {
		case SMALL_IMAGE:
			shareWebpageWithThumb((Integer) datatag, bitmap);
			break;

		default:
			break;
		}

	}

	@Override
	protected void initListeners() {
		bottomLayout.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		shareCancelButton.setOnClickListener(this);
		shareGridView
				.setOnItemClickListener(new ShareInterfaceItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// All three areas close the screen, so a tap anywhere outside the grid dismisses the share
		// panel.
		switch (v.getId()) {
		case R.id.share_interface_bottom_layout:// 取消分享
		case R.id.share_interface_content_layout:
		case R.id.share_cancel_button:
			closeActivity();
			break;

		default:
			break;
		}

	}
}
