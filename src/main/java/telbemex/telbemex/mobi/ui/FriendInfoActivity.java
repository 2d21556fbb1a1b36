/*
 * Shows a user's profile, with either a verification form for sending a friend request or buttons
 * to chat with or delete the friend. The Friend comes from the intent. When the screen is opened
 * from a chat, the friend is also re-fetched, and the reply replaces it and may switch verify mode
 * off before the views are rebound. Three request kinds (friend request, user search, delete)
 * share this activity as callback. Each callback branches on the HttpTag to pick the handling and
 * toast, and all three callbacks dismiss the progress dialog first.
 */
package telbemex.telbemex.mobi.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.http.HttpEngine;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.view.CircleImageView;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.utils.ToastUtils;

import org.json.JSONObject;

public class FriendInfoActivity extends BaseActivity {

    private CircleImageView headerView;
    private Friend friend;
    private TextView displayNameText;
    private TextView locationText;
    private TextView userIdText;
    private Button sendMessageButton;
    private Button sendVerifyButton;
    private EditText verifyInput;
    private LinearLayout verifyLayout;
    private TopNavigationBar navigationBar;
    private Button deleteButton;
    /**
     * True shows the verification input and hides chat and delete. In this class it only changes
     * from true to false, when a search reply reports is_friend "1".
     */
    private boolean verifyMode;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);
        // This extra must be present, because bindFriendInfo, reached through initViews, reads the
        // friend's fields directly.
        friend = getIntent().getParcelableExtra("telbemex.telbemex.mobi.firend_item");
        verifyMode = getIntent().getBooleanExtra("isVerifyModel", false);
        initViews();
        initListeners();

        // The search reply arrives later and rebinds the views, so the screen first shows the
        // friend passed in.
        if (getIntent().getBooleanExtra("fromChat", false)) {
            requestFriendInfo();
        }
    }

    @Override
    protected void initViews() {
        progressDialog = new ProgressDialog(FriendInfoActivity.this);
        progressDialog.setMessage("正在发送...");
        navigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);
        headerView = (CircleImageView) findViewById(R.id.friend_header_view);
        displayNameText = (TextView) findViewById(R.id.friend_display_name_text);
        locationText = (TextView) findViewById(R.id.friend_location_text);
        userIdText = (TextView) findViewById(R.id.friend_user_id_text);
        sendMessageButton = (Button) findViewById(R.id.friend_send_message_button);
        verifyInput = (EditText) findViewById(R.id.friend_verify_input_text_view);
        verifyLayout = (LinearLayout) findViewById(R.id.friend_verify_layout);
        sendVerifyButton = (Button) findViewById(R.id.friend_send_verify_button);
        deleteButton = (Button) findViewById(R.id.friend_delete_button);
        bindFriendInfo();
    }

    /**
     * Runs on start and again after a search reply, setting every visibility and title from
     * verifyMode each time. The header image is only replaced when the logo URL is non-empty, so a
     * rebind without a logo keeps the earlier image. A null or empty location renders as the
     * region label with nothing after it.
     */
    private void bindFriendInfo() {
        verifyLayout.setVisibility(verifyMode ? View.VISIBLE : View.GONE);
        sendMessageButton.setVisibility(verifyMode ? View.GONE : View.VISIBLE);
        deleteButton.setVisibility(verifyMode ? View.GONE : View.VISIBLE);
        navigationBar.setNavigationModel(TopNavigationBar.Model.BACK);
        navigationBar.setTitle(verifyMode ? "发送验证" : "好友信息");
        if (!TextUtils.isEmpty(friend.getUser_logo())) {
            headerView.setImageWithUrl(friend.getUser_logo());
        }
        displayNameText.setText(friend.getUser_nick());
        userIdText.setText(String.format("用户ID %s", friend.getUser_id()));
        locationText.setText(String.format("地域 %s", TextUtils.isEmpty(friend.getLocation()) ? "" : friend.getLocation()));
    }

    @Override
    protected void initListeners() {
        navigationBar.setOnBackButtonClickListener(new FriendInfoBackListener());
        sendMessageButton.setOnClickListener(new SendMessageClickListener());
        sendVerifyButton.setOnClickListener(new SendVerifyClickListener());
        deleteButton.setOnClickListener(new DeleteFriendClickListener(this));
    }

    class FriendInfoBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class SendMessageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            openChat();
        }
    }

    class SendVerifyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            sendVerifyRequest();
        }
    }

    // 发送聊天信息
    final void openChat() {
        // The friend parcel goes under the same key this activity reads on start, along with the
        // id, the nickname and chatType 1.
        Intent intent = new Intent(FriendInfoActivity.this, ChatActivity.class);
        intent.putExtra("userId", friend.getUser_id());
        intent.putExtra("title", friend.getUser_nick());
        intent.putExtra("telbemex.telbemex.mobi.firend_item", friend);
        intent.putExtra("chatType", 1);
        startActivity(intent);
    }

    // 获取用户信息
    private void requestFriendInfo() {
        // Sends the current user's id, the fixed argument "0" and the friend's id; the reply is
        // handled under the SEARCH_FRIENDS tag.
        TaskRunner.execute(ApiRequestFactory.getInstance().searchFriends(SpConfig.getUserId(), "0", friend.getUser_id()), this);
    }

    // 发送加好友消息
    final void sendVerifyRequest() {
        // The verification message is sent exactly as typed, even if empty. The dialog is shown
        // after the task is queued and is closed by whichever callback arrives.
        TaskRunner.execute(ApiRequestFactory.getInstance().requestFriend(SpConfig.getUserId(), friend.getUser_id(), verifyInput.getText().toString()), this);
        progressDialog.show();
    }

    // 删除好友
    final void deleteFriend() {
        // No progress dialog is shown for this request. A code "0" reply broadcasts
        // filter_del_friend_complete and closes the screen.
        TaskRunner.execute(ApiRequestFactory.getInstance().deleteFriend(friend.getUser_id()), this);
    }

    @Override
    public void onRequestData(HttpTagDispatch.HttpTag tag, Object data) {
        // Dismissing before branching closes the dialog for every tag, including tags that none of
        // the branches handle.
        progressDialog.dismiss();
        if (tag == HttpTagDispatch.HttpTag.REQUEST_FRIEND) {
            String json = (String) data;
            try {
                JSONObject jObject = new JSONObject(json);
                if ("0".equals(jObject.optString("code"))) {
                    ToastUtils.show(this, "发送成功，请等待对方验证");
                } else {
                    ToastUtils.show(this, "发送验证失败：" + jObject.optString("info"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag == HttpTagDispatch.HttpTag.SEARCH_FRIENDS) {
            String json = (String) data;
            try {
                JSONObject jObject = new JSONObject(json);
                if ("0".equals(jObject.optString("code"))) {
                    JSONObject userData = jObject.optJSONObject("data");
                    // user_info replaces the current friend. If data or user_info is missing, the
                    // resulting exception is caught and only logged, leaving the old friend on
                    // screen.
                    friend = new Gson().fromJson(userData.optJSONObject("user_info").toString(), Friend.class);
                    // Only "1" clears verify mode; any other value keeps the current mode, so a
                    // screen opened in verify mode stays in it for non-friends.
                    if ("1".equals(userData.optString("is_friend"))) {
                        verifyMode = false;
                    }
                    if (friend != null) {
                        bindFriendInfo();
                    } else {
                        ToastUtils.show(this, "未找到用户");
                    }
                } else {
                    ToastUtils.show(this, jObject.optString("info"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag == HttpTagDispatch.HttpTag.DELETE_FRIEND) {
            String json = (String) data;
            try {
                JSONObject jObject = new JSONObject(json);
                if ("0".equals(jObject.optString("code"))) {
                    // The deletion is announced by broadcast before the screen closes, so
                    // receivers registered for this action hear of it.
                    sendBroadcast(new Intent("filter_del_friend_complete"));
                    closeActivity();
                } else {
                    ToastUtils.show(this, jObject.optString("info"));
                }
            } catch (Exception e) {
                // Unlike the other branches, a parse failure here is reported to the user instead
                // of only logged.
                ToastUtils.show(this, "删除失败，请稍后再试");
            }
        }
    }

    @Override
    public void onRequestSuccess(HttpTagDispatch.HttpTag tag) {
        // Each known tag gets its own try-again-later toast, and a tag outside the three shows
        // nothing.
        progressDialog.dismiss();
        if (tag == HttpTagDispatch.HttpTag.REQUEST_FRIEND) {
            ToastUtils.show(this, "发送验证失败，请稍候再试");
        } else if (tag == HttpTagDispatch.HttpTag.SEARCH_FRIENDS) {
            ToastUtils.show(this, "获取用户信息失败，请稍候再试");
        } else if (tag == HttpTagDispatch.HttpTag.DELETE_FRIEND) {
            ToastUtils.show(this, "删除失败，请稍候再试");
        }
    }

    @Override
    public void onRequestFailed(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode httpCode, String errorInfo) {
        // The errorInfo from the HTTP layer is appended to a failure message chosen by tag.
        progressDialog.dismiss();
        if (tag == HttpTagDispatch.HttpTag.REQUEST_FRIEND) {
            ToastUtils.show(this, "发送验证失败：" + errorInfo);
        } else if (tag == HttpTagDispatch.HttpTag.SEARCH_FRIENDS) {
            ToastUtils.show(this, "取用户信息失败：" + errorInfo);
        } else if (tag == HttpTagDispatch.HttpTag.DELETE_FRIEND) {
            ToastUtils.show(this, "删除失败：" + errorInfo);
        }
    }
}
