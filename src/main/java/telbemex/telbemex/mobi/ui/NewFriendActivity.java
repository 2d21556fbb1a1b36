/*
 * Shows the add-friend screen. A search request goes out through TaskRunner, and its answer comes
 * back in onRequestData, where it fills the result list. Tapping a result opens
 * FriendInfoActivity. A receiver registered for the screen's whole life keeps the request badge
 * current while the screen is open, and onResume rereads the stored count each time the screen
 * returns. All clicks are routed back into this activity by small listener classes in the same
 * package.
 */
package telbemex.telbemex.mobi.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.AppConstants;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.adapter.SearchFriendListAdapter;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.utils.ToastUtils;

/**
 * Finds a user by the typed id and opens it in FriendInfoActivity, opens the friend requests
 * (with their badge), and invites people by text message or through the messenger.
 */
public class NewFriendActivity extends BaseActivity {

	/**
	 * The same id is used both to create the messenger API object and to register the app with it.
	 */
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	private TopNavigationBar navigationBar;
	private EditText searchInput;
	private Button searchButton;
	private ListView resultListView;
	private View requestsEntry;
	private View inviteEntry;
	/**
	 * Left package-private so that other classes in this package can change it, unlike the private
	 * views.
	 */
	View badgeIcon;
	/**
	 * Left package-private for the same reason; search results replace its data in onRequestData.
	 */
	SearchFriendListAdapter resultAdapter;
	/**
	 * Built at field initialisation with this activity; it is registered in onCreate and
	 * unregistered in onDestroy, so the two calls must stay paired.
	 */
	private BroadcastReceiver badgeReceiver = new NewFriendBadgeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friend);
		initViews();
		initListeners();
		// Only senders that hold AppConstants.BROADCAST_PERMISSION can reach the badge receiver.
		registerReceiver(badgeReceiver, new IntentFilter("filter_new_friend_request"), AppConstants.BROADCAST_PERMISSION, null);
	}

	@Override
	protected void initViews() {
		navigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);
		navigationBar.setTitle("添加朋友");
		navigationBar.setNavigationModel(TopNavigationBar.Model.BACK);
		searchInput = (EditText) findViewById(R.id.new_friend_search_input);
		searchButton = (Button) findViewById(R.id.new_friend_search_button);
		requestsEntry = findViewById(R.id.new_friend_requests_layout);
		badgeIcon = findViewById(R.id.new_friend_badge_icon);
		inviteEntry = findViewById(R.id.new_friend_invite_layout);
		resultListView = (ListView) findViewById(R.id.new_friend_result_list);
		resultAdapter = new SearchFriendListAdapter(this);
		resultListView.setAdapter(resultAdapter);
	}

	@Override
	protected void initListeners() {
		// One listener serves back, requests and invite, telling them apart by view id, so any
		// view added to it that is not one of the two entries closes the screen.
		NewFriendEntryClickListener entryListener = new NewFriendEntryClickListener(this);
		navigationBar.setOnBackButtonClickListener(entryListener);
		requestsEntry.setOnClickListener(entryListener);
		inviteEntry.setOnClickListener(entryListener);
		searchButton.setOnClickListener(new NewFriendClickListener(this));
		resultListView.setOnItemClickListener(new NewFriendItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored badge count is read again on every resume, so the badge also updates after
		// leaving the friend request screen.
		badgeIcon.setVisibility(SpConfig.getFriendBadge() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(badgeReceiver);
		super.onDestroy();
	}

	// The typed text is looked up as a user id; the answer arrives as SEARCH_FRIENDS.
	final void submitSearch() {
		hideKeyboard();
		// Surrounding spaces are trimmed before the id is sent; this activity is the callback that
		// receives the answer.
		TaskRunner.execute(ApiRequestFactory.getInstance().searchFriends(SpConfig.getUserId(), "0", searchInput.getText().toString().trim()), this);
	}

	// A user who is not yet a friend opens in verify mode, so a friend request can be sent.
	final void openFriendInfo(Friend friend) {
		Intent intent = new Intent(this, FriendInfoActivity.class);
		// The key is read as written by the receiving screen, so both sides must keep the same
		// spelling.
		intent.putExtra("telbemex.telbemex.mobi.firend_item", friend);
		intent.putExtra("isVerifyModel", !friend.isFriend());
		startActivity(intent);
	}

	final void openFriendRequests() {
		startActivity(new Intent(this, FriendRequestActivity.class));
	}

	final void showInviteDialog() {
		new AlertDialog.Builder(this).setTitle("邀请好友")
				.setItems(new String[]{"短信邀请", "微信邀请"}, new NewFriendInviteDialogListener(this)).show();
	}

	final void shareToWeChat() {
		// Each call creates and registers a new API object before sending.
		IWXAPI api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
		api.registerApp(WECHAT_APP_ID);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://m.host.example/index.php/news/about/download";
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = "麦信好友邀请";
		msg.description = "即刻下载安装麦信，与老朋友做新鲜事";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time makes each request's transaction string distinct.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = 0;
		api.sendReq(req);
	}

	@Override
	public void onRequestData(HttpTagDispatch.HttpTag tag, Object data) {
		if (tag == HttpTagDispatch.HttpTag.SEARCH_FRIENDS) {
			// The list holds the one user found, or nothing when the answer is an error.
			List<Friend> result = new ArrayList<Friend>();
			try {
				JSONObject jObject = new JSONObject((String) data);
				// Only the code "0" counts as success; any other code shows the server's "info"
				// text as a toast.
				if ("0".equals(jObject.optString("code"))) {
					JSONObject userData = jObject.optJSONObject("data");
					// Fails into the catch below when "data" or "user_info" is missing, because
					// userData or its object is then null.
					Friend friend = new Gson().fromJson(userData.optJSONObject("user_info").toString(), Friend.class);
					// For example, is_friend "1" marks a friend, so openFriendInfo later passes
					// isVerifyModel false; any other value opens the user in verify mode.
					friend.setFriend("1".equals(userData.optString("is_friend")));
					result.add(friend);
				} else {
					ToastUtils.show(this, jObject.optString("info"));
				}
			} catch (Exception e) {
				// A malformed answer leaves the result list empty.
				e.printStackTrace();
			}
			// The adapter is updated on every answer, so an earlier result is cleared even when
			// this search fails.
			resultAdapter.setData(result);
			resultAdapter.notifyDataSetChanged();
		}
	}
}
