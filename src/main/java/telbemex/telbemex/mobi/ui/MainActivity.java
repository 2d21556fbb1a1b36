package telbemex.telbemex.mobi.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.AppConstants;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.api.ResponseParser;
import telbemex.telbemex.mobi.chat.ChatSdkHelper;
import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Subscription;
import telbemex.telbemex.mobi.model.UserInfo;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.adapter.WebFragmentPagerAdapter;
import telbemex.telbemex.mobi.ui.fragment.WebFragment;
import telbemex.telbemex.mobi.ui.view.CircleImageView;
import telbemex.telbemex.mobi.ui.view.SimpleImageView;
import telbemex.telbemex.mobi.ui.view.WindowStateView;
import telbemex.telbemex.mobi.utils.LogUtils;
import telbemex.telbemex.mobi.utils.MessageUtils;
import telbemex.telbemex.mobi.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Hosts one WebFragment per subscribed column in a pager, and keeps the chat badge and
 * friend-request badge up to date.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener,
		HttpCallback {

	private WebFragmentPagerAdapter pagerAdapter;

	private ViewPager viewPager;
	private ImageButton mySubscriptionButton;
	private CircleImageView userCenterButton;
	ImageButton publishButton;
	ImageView guideImageView;
	private ImageView badgeMarkIcon;

	private ChatMessageReceiver messageReceiver;

	/**
	 * Index-aligned with the pager's fragments: the publish button looks up the current page
	 * position in this list.
	 */
	List<Subscription> subscriptions;

	// 启动参数
	private String groupId;

	long interval = 2L;

	BroadcastReceiver actionReceiver = new MainReceiver(this);
	Handler uiHandler = new MainHandler(this);

	WindowStateView stateView; // 全局loading
	SimpleImageView splashImageView; // 闪屏

	/**
	 * 刷新用户头像
	 */
	final void refreshUserLogo() {
		// Resets to the default icon first, so a user with no logo does not keep a previous
		// picture.
		UserInfo userInfo = SpConfig.getUserInfo();
		this.userCenterButton.setImageResource(R.drawable.navi_user_center_icon);
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getUser_logo())) {
			this.userCenterButton.setImageWithUrl(userInfo.getUser_logo());
		}
	}

	private void registerChatListeners() {
		messageReceiver = new ChatMessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		// The new-message receiver is registered with a set priority of 3.
		intentFilter.setPriority(3);
		registerReceiver(messageReceiver, intentFilter, AppConstants.BROADCAST_PERMISSION, null);

		EMContactManager.getInstance().setContactListener(
				new MainContactListener(this));
		EMGroupManager.getInstance().addGroupChangeListener(
				new MainGroupChangeListener(this));
		// Called last, once the receiver and listeners above are in place.
		EMChat.getInstance().setAppInited();
	}

	final void loadUserSubscriptions() {
		TaskRunner.execute(ApiRequestFactory.getInstance()
				.getUserSubscribeRequest(SpConfig.getUserId()), this);
	}

	private void loadSplashImage() {
		TaskRunner.execute(ApiRequestFactory.getInstance()
				.getSplashConfigRequest(), this);
	}

	final void loginChat() {
		// Skipped when already logged in; the user id doubles as the chat user name.
		if (!ChatSdkHelper.getInstance().isLoggedIn()) {
			UserInfo userInfo = SpConfig.getUserInfo();
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getUser_id())) {
				String imUser = userInfo.getUser_id();
				String imPwd = userInfo.getIm_password();
				ChatSdkHelper.getInstance().login(imUser, imPwd);
			}
		}
	}

	final void logoutChat() {
		ChatSdkHelper.getInstance().logout(new MainLogoutListener(this));
	}

	private void goToLogin() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	private void startPolling() {
		TaskRunner.execute(new PollingTask(this));
	}

	// 定时消息拉取新加好友信息
	final void pollFriendRequests() {
		TaskRunner.execute(ApiRequestFactory.getInstance()
				.getFriendRequestListRequest(SpConfig.getUserId()), this);
	}

	final void updateBadgeMark() {
		int chatMsgCount = EMChatManager.getInstance().getUnreadMsgsCount();
		int friendBadgeCount = SpConfig.getFriendBadge();
		// Shown when either count is positive and hidden only when both are zero.
		if (chatMsgCount>0||friendBadgeCount>0 ) {
			this.badgeMarkIcon.setVisibility(View.VISIBLE);
		}else {
			this.badgeMarkIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestSuccess(HttpTag tag) {
		switch (tag) {
		case USER_SUBSCRIBE:
		case MY_SUBSCRIPTION:
			this.stateView.showState(2);
			break;
		case SPLASH_IMAGE:
			this.stateView.showState(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestData(HttpTag tag, Object object) {
		switch (tag) {
		case USER_SUBSCRIBE:
		case MY_SUBSCRIPTION:
			String retString = (String) object;
			JSONObject json;
			try {
				json = new JSONObject(retString);
				String code = json.optString("code");
				if ("0".equals(code)) {
					List<Subscription> subscriptions = ResponseParser
							.parseSubscriptions(retString);
					// Cleared once the new list is parsed, so entries and fragments are rebuilt
					// together; any other reply keeps both the old entries and the old pages.
					this.subscriptions.clear();
					// Counts only subscribed entries with a group id, so it equals the pager
					// position. Example: A subscribed, B not, C subscribed, launch groupId C gives
					// selectedIndex 1.
					int index = 0;
					// 默认选中
					int selectedIndex = 0;
					List<WebFragment> fragments = new ArrayList<WebFragment>();
					if (subscriptions != null) {
						for (Subscription subscription : subscriptions) {
							if (subscription != null
									&& !TextUtils.isEmpty(subscription
											.getGroup_id())) {
								if ("1".equals(subscription
										.getIs_subscription())) {
									// The publish button is revealed only if the first tab is not
									// the "9999" column.
									if (index == 0
											&& !"9999"
													.equals(subscription
															.getGroup_id())) {
										publishButton.setVisibility(View.VISIBLE);
									}
									String groupId = subscription.getGroup_id();
									WebFragment fragment = new WebFragment();
									Bundle bundle = new Bundle();
									bundle.putSerializable(
											"telbemex.telbemex.mobi.subscription_item",
											subscription);
									bundle.putString("url", String
											.format("http://m.portal.example/index.php/news/index/%s",
													groupId));
									fragment.setArguments(bundle);
									fragments.add(fragment);
									// Added in the same order as the fragment, keeping both lists
									// aligned.
									this.subscriptions.add(subscription);
									if (!TextUtils.isEmpty(this.groupId)) {
										if (this.groupId.equals(groupId)) {
											selectedIndex = index;
										}
									}
									index += 1;
								}
							}
						}
					}

					// Without subscribed columns a single "9999" tab is used, so the pager is
					// never empty.
					if (fragments.size() == 0) {
						WebFragment fragment = new WebFragment();
						Bundle bundle = new Bundle();

						Subscription subscription = new Subscription();
						subscription
								.setGroup_id("9999");
						subscription.setTitle("头条");
						subscription.setColor("#c72c00");

						bundle.putSerializable(
								"telbemex.telbemex.mobi.subscription_item", subscription);
						bundle.putString("url",
								"http://m.portal.example/index.php");
						fragment.setArguments(bundle);
						fragments.add(fragment);
						this.subscriptions.add(subscription);
					}
					pagerAdapter.setFragments(fragments);
					pagerAdapter.notifyDataSetChanged();

					// 默认选中
					viewPager.setCurrentItem(selectedIndex, false);

					stateView.showState(0);

				} else if ("4".equals(code)) {
					goToLogin();
				}
			} catch (Exception e) {
				e.printStackTrace();
				stateView.showState(2);
			}
			break;
		case SPLASH_IMAGE:
			String splashImageUrl = (String) object;
			if (!TextUtils.isEmpty(splashImageUrl)) {
				this.splashImageView.setImageWithUrl(splashImageUrl);
			}
			break;
		case GET_FRIEND_REQUEST:
			List<Friend> requestList = (List<Friend>) object;
			if (requestList!=null) {
				int count=0;
				for (Friend friend : requestList) {
					//请求未处理
					if ("0".equals(friend.getRequest_state())) {
						count++;
					}
				}
				SpConfig.setFriendBadge(count);
				updateBadgeMark();
				// Lets other screens refresh their friend-request view.
				sendBroadcast(new Intent("filter_new_friend_request"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed(HttpTag tag, HttpCode httpCode, String msg) {
		switch (tag) {
		case USER_SUBSCRIBE:
		case MY_SUBSCRIPTION:
			stateView.showState(2);
			break;
		case SPLASH_IMAGE:
			this.stateView.showState(2);
			break;
		default:
			break;
		}
	}

	float touchStartX;
	float touchStartY;

	float touchX;
	float touchY;

	/**
	 * Vertical travel in pixels from the touch-down point before the header reacts.
	 */
	private final float swipeThreshold = 20.0f;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Only the first down event opens the dialog, so holding back does not reopen it;
				// every back event is consumed here.
				if (event.getRepeatCount() == 0) {
					// Must match the id handled in onCreateDialog.
					showDialog(155);
				}
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartX = ev.getX();
			touchStartY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				|| ev.getAction() == MotionEvent.ACTION_UP) {
			touchX = ev.getX();
			touchY = ev.getY();
			if (Math.abs(touchY - touchStartY) > swipeThreshold) {
				float offsetY = touchY - this.touchStartY;
				WebFragment currentFragment = (WebFragment) pagerAdapter
						.instantiateItem(viewPager,
								viewPager.getCurrentItem());
				// Moving down scrolls the header; moving up stretches it.
				if (offsetY > 0) {
					if (currentFragment != null) {
						currentFragment.onHeaderScroll(offsetY);
					}
				} else {
					if (currentFragment != null) {
						currentFragment.onHeaderStretch(offsetY);

					}
				}
			}
		}
		// Always passed on, so pager swipes and page touches still work.
		return super.dispatchTouchEvent(ev);
	}

	protected void initViews() {
		this.stateView = (WindowStateView) findViewById(R.id.window_state_view);
		this.splashImageView = (SimpleImageView) findViewById(R.id.splash_image_view);
		this.guideImageView = (ImageView) findViewById(R.id.main_guid_image_view);

		// Shown while the initial requests run.
		this.stateView.showState(3);
		this.viewPager = (ViewPager) findViewById(R.id.view_pager);

		this.pagerAdapter = new WebFragmentPagerAdapter(
				getSupportFragmentManager());

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		this.mySubscriptionButton = (ImageButton) findViewById(R.id.navi_my_sub_button);
		this.userCenterButton = (CircleImageView) findViewById(R.id.navi_user_center_button);
		this.publishButton = (ImageButton) findViewById(R.id.navi_publish_button);
		this.badgeMarkIcon = (ImageView) findViewById(R.id.navi_badge_mark_icon_view);
		
		// Kept hidden until the subscription response decides.
		this.publishButton.setVisibility(View.GONE);
		
		refreshUserLogo();
	}

	protected void bindListeners() {
		this.stateView
				.setLoadFailedClickListener(new MainClickListener(this));
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

		this.guideImageView.setOnClickListener(this);
		this.mySubscriptionButton.setOnClickListener(this);
		this.userCenterButton.setOnClickListener(this);
		this.publishButton.setOnClickListener(this);
		this.splashImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_my_sub_button: // 我的栏目
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url",
					"http://m.portal.example/index.php/user/subscribe");
			startActivity(intent);
			break;
		case R.id.navi_user_center_button: // 个人中心
			Intent userCenterIntent = new Intent(this, WebActivity.class);
			// Unread chat count is handed to the user page as "badge".
			userCenterIntent.putExtra("badge", EMChatManager.getInstance().getUnreadMsgsCount());
			userCenterIntent.putExtra("url","http://m.portal.example/index.php/user/setting");
			startActivity(userCenterIntent);
			break;
		case R.id.navi_publish_button: // 发表
			if (this.subscriptions != null) {
				Subscription subscription = subscriptions.get(this.viewPager.getCurrentItem());
				if (subscription != null
						&& !TextUtils.isEmpty(subscription.getGroup_id())) {
					// The "9999" column has no publish page.
					if (!"9999".equals(subscription.getGroup_id())) {
						Intent publishIntent = new Intent(this, WebActivity.class);
						publishIntent.putExtra("url", String.format("http://m.portal.example/index.php/user/publish?group_id=%s", subscription.getGroup_id()));
						startActivity(publishIntent);
					}
				}
			}
			break;
		case R.id.main_guid_image_view: // 引导页点击
			this.guideImageView.setVisibility(View.GONE);
			SpConfig.setShowMainGuide(false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Created before any request starts, since the response callbacks write into it.
		subscriptions = new ArrayList<Subscription>();
		// Read before loading so the matching column can be preselected.
		this.groupId = getIntent().getStringExtra("groupId");
		initViews();
		bindListeners();
		registerChatListeners();
		loginChat();
		loadSplashImage();
		loadUserSubscriptions();
		IntentFilter intentFilter = new IntentFilter(
				"filer_subscribe_success");
		intentFilter.addAction("filter_login_success_callback");
		// Action strings must match the senders exactly, including their spelling.
		intentFilter.addAction("filter_logou_success");
		intentFilter.addAction("filter_webview_load_complete");
		intentFilter.addAction("filter_share_complete");
		registerReceiver(actionReceiver, intentFilter, AppConstants.BROADCAST_PERMISSION, null);
		startPolling();
		
		if (!MessageUtils.isNetworkAvailable(this)) {
			ToastUtils.show(this, "亲，你尚未接入互联网");
		}
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 155:
			dialog = new AlertDialog.Builder(MainActivity.this)
					.setTitle("")
					.setMessage(
							"确定关闭" + ToastUtils.getAppName() + "吗?")
					.setPositiveButton("确定", new MainExitClickListener(this))
					.setNegativeButton("取消", new MainCancelClickListener(this))
					.create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// Each receiver is unregistered separately so a failure on one does not skip the other or
		// super.onDestroy.
		try {
			unregisterReceiver(messageReceiver);
		} catch (Exception e) {

		}

		try {
			unregisterReceiver(actionReceiver);
		} catch (Exception e) {

		}

		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() pointing at the latest launch.
		setIntent(intent);
		// Updated before reloading so the new column is preselected.
		this.groupId = intent.getStringExtra("groupId");
		loadUserSubscriptions();
		LogUtils.debug("MainActivity onNewIntent");
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateBadgeMark();
		// Checked on every resume, so clearing the token anywhere leads back to login.
		if (TextUtils.isEmpty(SpConfig.getLoginToken())) {
			goToLogin();
		}
	}

}
