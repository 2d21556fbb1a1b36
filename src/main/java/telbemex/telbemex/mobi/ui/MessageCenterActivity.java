/*
 * Shows the user's chat conversations as a pull-to-refresh list, opens a chat screen for a tapped
 * row, and can delete every listed conversation. onCreate builds the friend store and group cache,
 * wires the views and listeners, and then calls loadConversations. That method fills the adapter
 * and asks the server for the group or friend list when a conversation has no local match. Server
 * replies arrive in onRequestData, which saves them and redraws the list. A receiver registered in
 * onCreate and removed in onDestroy listens for new-message and read broadcasts.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import telbemex.telbemex.mobi.AppConstants;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.cache.GroupCache;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.sync.FriendDao;
import telbemex.telbemex.mobi.sync.NewFriendMsgDao;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.adapter.ConversationListAdapter;
import telbemex.telbemex.mobi.ui.view.PullRefreshListView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar.Model;

/**
 * 新消息页
 */
public class MessageCenterActivity extends BaseActivity {

	PullToRefreshFrameLayout refreshLayout;
	private TopNavigationBar navigationBar;
	private PullRefreshListView listView;
	ConversationListAdapter conversationAdapter;

	private FriendDao friendDao;
	private GroupCache groupCache;

	private BroadcastReceiver messageReceiver = new MessageCenterReceiver(this);

	/**
	 * 加载会话列表
	 */
	final List<EMConversation> loadConversations() {
		// Each flag is only raised during the scan, so each server request is made at most once
		// per call, and only after the list is already shown.
		boolean hasUnknownFriend = false;  // 有未找到数据的好友
		boolean hasUnknownGroup = false;  // 有未找到数据的群

		// A Hashtable gives its values in no defined order, which is why the list is sorted before
		// it reaches the adapter.
		Hashtable<String, EMConversation> convers = EMChatManager.getInstance().getAllConversations();
		List<EMConversation> conversations = new ArrayList<EMConversation>();

		// This is read once before the loop. When it is null, no group conversation is flagged as
		// unknown, so no group request comes from here; onCreate covers that case.
		List<Group> groupList = groupCache.getGroupItems();

		// Conversations with zero messages are left out of both the list and the unknown-data
		// checks.
		for (EMConversation conversation : convers.values()) {
			// 过滤掉messages size为0的conversation
			if (conversation.getAllMessages().size() != 0) {
				conversations.add(conversation);

				if (conversation != null) {

					if (conversation.getIsGroup()) {
						if (groupList != null) { // 在群组中找与当前消息通信的群
							boolean found = false;
							// The conversation's user name is compared with each group's IM id.
							// For example, a conversation "g1" with no Group whose im_group_id is
							// "g1" sets hasUnknownGroup.
							for (Group item : groupList) {
								if (item != null && item.getIm_group_id() != null && //
										item.getIm_group_id().equals(conversation.getUserName())) {
									found = true;
								}
							}

							if (found == false) { // 群信息未找到
								hasUnknownGroup = true;
							}
						}

					} else { // 是私聊信息
						// For private chats, the conversation user name is looked up as the
						// friend's id.
						if (!friendDao.hasFriend(conversation.getUserName())) {
							hasUnknownFriend = true;
						}
					}
				}
			}
		}
		sortConversations(conversations);
		conversationAdapter.setData(conversations);
		conversationAdapter.notifyDataSetChanged();

		refreshLayout.showState(0);

		// Both requests start only after the adapter already holds the list; their results come
		// back through onRequestData.
		if (hasUnknownGroup) {
			requestGroupList();  // 获取群信息
		}

		if (hasUnknownFriend) { // 有未找到好友的聊天信息
			requestFriendList(); // 重新加载好友列表
		}
		// The returned list is the same one that was handed to the adapter.
		return conversations;
	}

	/**
	 * 进入会话
	 */
	void openConversation(EMConversation conversation) {
		if (conversation.getIsGroup()) {
			Group group = groupCache.getGroupByImId(conversation.getUserName());

			if (group == null) {
				group = new Group();
				group.setIm_group_id(conversation.getUserName());
				// With no messages, the logo and name stay unset.
				if (conversation.getMsgCount() != 0) {
					EMMessage lastMessage = conversation.getLastMessage();
					group.setLogo(lastMessage.getStringAttribute("logo", ""));
					group.setGroup_name(lastMessage.getStringAttribute("name", ""));
				}

			}

			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("groupId", group.getIm_group_id());
			intent.putExtra("title", group.getGroup_name());
			intent.putExtra("telbemex.telbemex.mobi.group_item", group);
			// chatType 2 marks a group chat, and 1 in the private branch marks a one-to-one chat.
			intent.putExtra("chatType", 2);
			startActivity(intent);

		} else {
			Friend friend = friendDao.getFriend(conversation.getUserName());

			// Same fallback as for groups: the friend's id comes from the user name, and the nick
			// and logo come from the last message.
			if (friend == null) {
				friend = new Friend();
				friend.setUser_id(conversation.getUserName());
				if (conversation.getMsgCount() != 0) {
					EMMessage lastMessage = conversation.getLastMessage();
					friend.setUser_logo(lastMessage.getStringAttribute("logo", ""));
					friend.setUser_nick(lastMessage.getStringAttribute("name", ""));
				}
			}

			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("userId", friend.getUser_id());
			intent.putExtra("title", friend.getUser_nick());
			intent.putExtra("telbemex.telbemex.mobi.firend_item", friend);
			intent.putExtra("chatType", 1);
			startActivity(intent);
		}

	}

	/**
	 * 会话列表排序
	 * 
	 * @param conversationList
	 */
	private void sortConversations(List<EMConversation> conversationList) {
		Collections.sort(conversationList, new ConversationComparator(this));

	}

	/**
	 * 获取群信息
	 */
	private void requestGroupList() {
		// This activity is passed as the result handler, and the reply is matched by
		// HttpTag.GET_GROUP_LIST in onRequestData.
		TaskRunner.execute(ApiRequestFactory.getInstance().getGroupListRequest(SpConfig.getUserId()), this);
	}

	/**
	 * 获取好友信息
	 */
	private void requestFriendList() {
		TaskRunner.execute(ApiRequestFactory.getInstance().getFriendsRequest(SpConfig.getUserId()), this);
	}

	/**
	 * 清空列表
	 */
	final void clearConversations() {

		// Each listed conversation is deleted from the chat SDK along with its NewFriendMsgDao
		// records by user name. When the adapter has no items, nothing happens.
		if (conversationAdapter.getItems() != null) {
			// 清空聊天消息
			NewFriendMsgDao dao = new NewFriendMsgDao(this);
			for (EMConversation conversation : conversationAdapter.getItems()) {
				EMChatManager.getInstance().deleteConversation(conversation.getUserName(), conversation.isGroup());
				dao.deleteByUsername(conversation.getUserName());
			}

			// 清空list
			conversationAdapter.clear();
			conversationAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestData(HttpTag tag, Object result) {		
		// A null result is ignored. Otherwise the data is saved and the list is redrawn, without
		// rebuilding the conversation list.
		if (tag == HttpTag.GET_GROUP_LIST) {
			List<Group> list = (List<Group>) result;
			if (list != null) {
				groupCache.saveGroupItems(list);
				conversationAdapter.notifyDataSetChanged();
			}
		} else if (tag == HttpTag.GET_FRIENDS) {
			List<Friend> friends = (List<Friend>) result;

			if (friends != null) {
				friendDao.saveFriends(friends);
				conversationAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void initViews() {
		navigationBar = (TopNavigationBar) findViewById(R.id.top_navigation_bar);

		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.message_center_list_view);
		listView = refreshLayout.getPullToRefreshListView();
		listView.setSelector(android.R.color.transparent);

		navigationBar.setTitle("新消息");
		navigationBar.setNavigationModel(Model.RIGHTTEXTBUTTON);
		navigationBar.setRightButtonText("清空");

		conversationAdapter = new ConversationListAdapter(this);
		listView.setAdapter(conversationAdapter);
		// The class name keys the stored last-pull time for this list.
		listView.setPullTimeTag(MessageCenterActivity.class.getName());
	}

	@Override
	protected void initListeners() {

		navigationBar.setOnBackButtonClickListener(new MessageCenterBackClickListener(this));

		navigationBar.setOnRightButtonClickListener(new MessageClearClickListener(this));

		listView.setOnRefreshListener(new MessageCenterRefreshListener(this));

		listView.setOnClickFootViewListener(new MessageCenterLoadListener(this));

		listView.setOnItemClickListener(new ConversationClickListener(this));

		refreshLayout.setRetryButtonClickedListener(new MessageCenterRetryClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		// The store and cache must exist, and initViews must have created the adapter and refresh
		// layout, before loadConversations runs below.
		friendDao = new FriendDao(this);
		groupCache = new GroupCache();
		initViews();
		initListeners();

		// 加载好友群信息
		if (groupCache.getGroupItems() == null) {
			// The cached group list is fetched only when none is held yet.
			requestGroupList();
		}

		// 加载用户信息
		if (friendDao.isEmpty()) {
			requestFriendList();
		}

		// 加载聊天消息
		loadConversations();

		// The filter combines the app's read notice with the chat SDK's new-message action.
		IntentFilter filter = new IntentFilter("filter_message_readed");
		filter.addAction(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// The highest priority makes this receiver run first for ordered broadcasts.
		filter.setPriority(Integer.MAX_VALUE);
		// Only senders holding AppConstants.BROADCAST_PERMISSION can reach this receiver.
		registerReceiver(messageReceiver, filter, AppConstants.BROADCAST_PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// Any exception from unregistering is ignored so that destruction still completes.
			unregisterReceiver(messageReceiver);
		} catch (Exception e) {
		}
	}
}
