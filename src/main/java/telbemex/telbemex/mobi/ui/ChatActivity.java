/*
 * Shows one chat-SDK conversation, with a single user or with a group, and lets the user send
 * text, pick emoji and act on messages. onCreate reads the chat kind and target from the intent,
 * loads the conversation, builds the views and listeners, registers broadcast receivers and asks
 * the server for news awaiting review. A sent message is added to the conversation and the adapter
 * refresh shows it. The helper listener and receiver classes call back into package-private fields
 * and methods. currentInstance points at this screen only while it is resumed.
 */
package telbemex.telbemex.mobi.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import telbemex.telbemex.mobi.AppConstants;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.model.News;
import telbemex.telbemex.mobi.model.UserInfo;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.adapter.ExpressionAdapter;
import telbemex.telbemex.mobi.ui.adapter.MessageAdapter;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.utils.MessageUtils;
import telbemex.telbemex.mobi.utils.ToastUtils;

/**
 * One-to-one (chatType 1, extra "userId") or group chat (chatType 2, extra "groupId").
 */
public class ChatActivity extends BaseActivity {
	/**
	 * Request code for the message context menu.
	 */
	private static final int REQUEST_CODE_CONTEXT_MENU = 3;
	/**
	 * Result code from the context menu that asks to delete the chosen message. Being 2, it
	 * differs from RESULT_OK, which is -1.
	 */
	static final int RESULT_CODE_DELETE = 2;

	/** The chat on screen, for the receivers that decide whether a message is for it. */
	public static ChatActivity currentInstance;

	/**
	 * 1 means a one-to-one chat. Any other value is treated as a group chat throughout.
	 */
	int chatType;
	/**
	 * The user id or group id, which is also the conversation id and the message receiver.
	 */
	String chatTarget;
	Group group;
	Friend friend;
	EMConversation conversation;
	MessageAdapter messageAdapter;
	ListView messageListView;
	View loadingView;
	boolean loadingMore;
	boolean hasMore = true;
	TopNavigationBar titleBar;
	EditText inputEditText;
	View inputBarLayout;
	View voiceInputView;
	View keyboardButton;
	View emojiButton;
	View moreButton;
	View sendButton;
	View extraPanel;
	View expressionPanel;
	View morePanel;
	View reviewBanner;
	private TextView reviewText;
	/** Microphone level image and its frames, for ChatImageHandler. */
	ImageView imageView;
	Drawable[] drawables;
	public String playingMessageId;

	private ChatNewMessageReceiver messageReceiver;
	private ChatMessageAckReceiver ackReceiver;
	private ChatMessageDeliveredReceiver deliveredReceiver;
	private ChatReviewReceiver reviewReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// A missing extra defaults to 1, so it opens a one-to-one chat.
		chatType = getIntent().getIntExtra("chatType", 1);
		if (chatType == 1) {
			chatTarget = getIntent().getStringExtra("userId");
			friend = getIntent().getParcelableExtra("telbemex.telbemex.mobi.firend_item");
			// Without a parcelled friend, a minimal one is built from the id and title, so the
			// adapter and sendMessage still have a name to use.
			if (friend == null) {
				friend = new Friend();
				friend.setUser_id(chatTarget);
				friend.setUser_nick(getIntent().getStringExtra("title"));
			}
		} else {
			chatTarget = getIntent().getStringExtra("groupId");
			// This may be null. The group attributes and the review request are then skipped.
			group = (Group) getIntent().getSerializableExtra("telbemex.telbemex.mobi.group_item");
		}
		// Opening the chat marks its existing messages as read.
		conversation = EMChatManager.getInstance().getConversation(chatTarget);
		conversation.resetUnreadMsgCount();
		initViews();
		initListeners();
		registerReceivers();
		EMGroupManager.getInstance().addGroupChangeListener(new ChatGroupRemoveListener(this));
		refreshReview();
	}

	@Override
	protected void initViews() {
		titleBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);
		titleBar.setTitle(getIntent().getStringExtra("title"));
		reviewBanner = findViewById(R.id.chat_review_banner);
		reviewText = (TextView) findViewById(R.id.chat_review_text);
		messageListView = (ListView) findViewById(R.id.chat_message_list);
		loadingView = findViewById(R.id.chat_loading_view);
		inputBarLayout = findViewById(R.id.chat_input_bar);
		inputEditText = (EditText) findViewById(R.id.chat_input_edit);
		voiceInputView = findViewById(R.id.chat_voice_input);
		keyboardButton = findViewById(R.id.chat_keyboard_button);
		emojiButton = findViewById(R.id.chat_emoji_button);
		moreButton = findViewById(R.id.chat_more_button);
		sendButton = findViewById(R.id.chat_send_button);
		extraPanel = findViewById(R.id.chat_extra_panel);
		expressionPanel = findViewById(R.id.chat_expression_panel);
		morePanel = findViewById(R.id.chat_more_panel);

		messageAdapter = new MessageAdapter(this, chatTarget, friend);
		messageListView.setAdapter(messageAdapter);
		// Selects the last item so the newest message is in view.
		messageListView.setSelection(messageListView.getCount() - 1);
	}

	@Override
	protected void initListeners() {
		// Only group chats get the common title button, which opens the group details.
		if (chatType != 1) {
			titleBar.setNavigationModel(TopNavigationBar.Model.COMMON);
			titleBar.setOnCommonButtonClickListener(new ChatGroupDetailsClickListener(this));
		}
		titleBar.setOnBackButtonClickListener(new ChatBackClickListener(this));
		titleBar.setOnTitleClickListener(new ChatScrollToBottomClickListener(this));
		messageListView.setOnScrollListener(new ChatScrollListener(this));
		messageListView.setOnTouchListener(new ChatTouchListener(this));
		inputEditText.addTextChangedListener(new ChatInputTextWatcher(this));
		sendButton.setOnClickListener(new ChatClickListener(this));
		findViewById(R.id.chat_voice_mode_button).setOnClickListener(new ChatInputModeClickListener(this));
		ChatPanelClickListener panelListener = new ChatPanelClickListener(this);
		emojiButton.setOnClickListener(panelListener);
		moreButton.setOnClickListener(panelListener);
		GridView expressionGrid = (GridView) findViewById(R.id.chat_expression_grid);
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this);
		expressionGrid.setAdapter(expressionAdapter);
		expressionGrid.setOnItemClickListener(new ExpressionClickListener(this, expressionAdapter));
	}

	private void registerReceivers() {
		messageReceiver = new ChatNewMessageReceiver(this);
		IntentFilter messageFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Below the main screen's receiver (3), which stops messages of other chats first.
		messageFilter.setPriority(2);
		// Only broadcasts from senders that hold this permission are delivered to the receiver.
		registerReceiver(messageReceiver, messageFilter, AppConstants.BROADCAST_PERMISSION, null);

		ackReceiver = new ChatMessageAckReceiver(this);
		IntentFilter ackFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackFilter.setPriority(5);
		registerReceiver(ackReceiver, ackFilter, AppConstants.BROADCAST_PERMISSION, null);

		deliveredReceiver = new ChatMessageDeliveredReceiver(this);
		IntentFilter deliveredFilter = new IntentFilter(EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
		deliveredFilter.setPriority(5);
		registerReceiver(deliveredReceiver, deliveredFilter, AppConstants.BROADCAST_PERMISSION, null);

		reviewReceiver = new ChatReviewReceiver(this);
		// One receiver handles three actions: review notices, group edits and friend mentions.
		IntentFilter reviewFilter = new IntentFilter("filter_review_notification");
		reviewFilter.addAction("filter_edit_group_success");
		reviewFilter.addAction("filter_at_friend");
		registerReceiver(reviewReceiver, reviewFilter, AppConstants.BROADCAST_PERMISSION, null);
	}

	public String getChatId() {
		return chatTarget;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks this screen as the visible chat while it is resumed.
		currentInstance = this;
		// Refreshes so that messages which arrived while the screen was paused are shown.
		messageAdapter.refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Messages that arrived while the chat was open have been read.
		conversation.resetUnreadMsgCount();
		sendBroadcast(new Intent("filter_message_readed"));
		// This check keeps a pause of this screen from clearing another chat that has already
		// become current.
		if (currentInstance == this) {
			currentInstance = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the four registrations made in onCreate. Each must be unregistered here, or the
		// receivers outlive the screen.
		unregisterReceiver(messageReceiver);
		unregisterReceiver(ackReceiver);
		unregisterReceiver(deliveredReceiver);
		unregisterReceiver(reviewReceiver);
	}

	/** Sends the typed text (emoji stay as their text keys); the adapter sends it on showing. */
	void sendMessage() {
		String content = inputEditText.getText().toString();
		// Empty input returns here: nothing is sent and the input is left as it is.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// Group messages must be marked GroupChat. Without that, the message uses the SDK's
		// default, which is used for one-to-one chats.
		if (chatType != 1) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		message.setReceipt(chatTarget);
		UserInfo userInfo = SpConfig.getUserInfo();
		// The logo and name attributes describe the chat target (the group or the friend).
		// sendIcon and sendName describe the sender, taken from the stored user info. If a group
		// chat has no group object and no friend, neither target attribute is set.
		if (group != null) {
			message.setAttribute("logo", group.getLogo());
			message.setAttribute("name", group.getGroup_name());
		} else if (friend != null) {
			message.setAttribute("logo", friend.getUser_logo());
			message.setAttribute("name", friend.getUser_nick());
		}
		if (userInfo != null) {
			message.setAttribute("sendIcon", userInfo.getUser_logo());
			message.setAttribute("sendName", userInfo.getUser_nick());
		}
		conversation.addMessage(message);
		messageAdapter.refresh();
		// Scrolls to the new message. The input is cleared only after the message has been added.
		messageListView.setSelection(messageListView.getCount() - 1);
		inputEditText.setText("");
	}

	/** A message for another chat: the SDK has posted its notice; a toast names it here. */
	void handleIncomingMessage(EMMessage message) {
		// Falls back to the sender id when the sendName attribute is missing, giving "<sender>:
		// <text>".
		ToastUtils.show(this, message.getStringAttribute("sendName", message.getFrom()) + ": "
				+ MessageUtils.getMessageText(message, this));
	}

	void toGroupDetails(View view) {
		Intent intent = new Intent(this, GroupSettingActivity.class);
		// The group may be null, so the id is passed as well and the settings screen always gets
		// at least that.
		intent.putExtra("telbemex.telbemex.mobi.group_item", group);
		intent.putExtra("groupId", chatTarget);
		startActivity(intent);
	}

	/** Asks for the group's shared news waiting for review (not in a one-to-one chat, nor for a group known by its chat id only). */
	void refreshReview() {
		if (group == null || group.getGroup_id() == null) {
			return;
		}
		TaskRunner.execute(ApiRequestFactory.getInstance().getReviewNewsRequest(group.getGroup_id()), this);
	}

	@Override
	public void onRequestData(HttpTag tag, Object data) {
		if (tag == HttpTag.GET_REVIEW_NEWS) {
			News news = (News) data;
			// A news item with an empty id counts as nothing to review, so the banner is hidden.
			if (news != null && !TextUtils.isEmpty(news.getNews_id())) {
				reviewText.setText(news.getTitle());
				reviewBanner.setOnClickListener(new ChatAuditClickListener(this, news));
				reviewBanner.setVisibility(View.VISIBLE);
			} else {
				reviewBanner.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns when data is null, or when the result is not OK and the request is not the
		// context menu. Context-menu results of any code pass. Example: the delete result 2 is not
		// RESULT_OK, but request code 3 lets it through.
		if (resultCode != RESULT_OK && requestCode != REQUEST_CODE_CONTEXT_MENU || data == null) {
			return;
		}
		int position = data.getIntExtra("position", -1);
		// The default -1, or a position past the current list, is ignored.
		if (position < 0 || position >= messageAdapter.getCount()) {
			return;
		}
		EMMessage message = messageAdapter.getItem(position);
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			if (resultCode == RESULT_CODE_DELETE) {
				// Removes the message by id, refreshes the list and selects the item just above
				// the removed one.
				conversation.removeMessage(message.getMsgId());
				messageAdapter.refresh();
				messageListView.setSelection(position - 1);
			}
		} else {
			// Resend (request codes 5 to 14 by type): the adapter sends a message in CREATE again.
			message.status = EMMessage.Status.CREATE;
			messageAdapter.refresh();
		}
	}
}
