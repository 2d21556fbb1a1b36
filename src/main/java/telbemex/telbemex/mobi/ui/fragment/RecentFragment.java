/*
 * Shows recent chat conversations as share targets. The conversation list is read synchronously
 * from the chat SDK's local store. Group and friend lists are fetched from the server only to fill
 * GroupCache and FriendDao, which openConversation uses to resolve a conversation's name and logo.
 * Picking a row shares the pending item into that conversation, opens its chat and finishes the
 * host activity.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.cache.GroupCache;
import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.sync.FriendDao;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.ChatActivity;
import telbemex.telbemex.mobi.ui.adapter.ConversationListAdapter;
import telbemex.telbemex.mobi.ui.view.PullRefreshListView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;

public class RecentFragment extends BaseFragment implements HttpCallback {
	private TopNavigationBar navigationBar;
	PullToRefreshFrameLayout refreshLayout;
	private PullRefreshListView listView;
	private FriendDao friendDao;
	private GroupCache groupCache;
	ConversationListAdapter adapter;

	/**
	 * Rebuilds the adapter from every stored conversation that holds at least one message, sorted
	 * with ConversationTimeComparator, and returns that same list. RecentLoadRunnable runs it
	 * again on demand.
	 */
	final List<EMConversation> loadConversations() {
		// get all conversations
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<EMConversation> conversationList = new ArrayList<EMConversation>();

		// filter out the conversation which has no message
		for (EMConversation conversation : conversations.values()) {
			// Empty conversations are skipped, so two stored conversations holding 3 and 0
			// messages yield a one-item list.
			if (conversation.getAllMessages().size() != 0)
				conversationList.add(conversation);
		}

		// sort the conversation list
		sortConversations(conversationList);
		adapter.setData(conversationList);
		adapter.notifyDataSetChanged();

		refreshLayout.showState(0);

		return conversationList;
	}

	void openConversation(EMConversation conversation) {
		// For a group, the conversation user name is the IM group id, which is looked up in the
		// cache that the group-list response fills.
		if (conversation.getIsGroup()) {
			Group group = groupCache.getGroupByImId(conversation.getUserName());
			if (group == null) {
				group = new Group();
				group.setIm_group_id(conversation.getUserName());
				// With no cached group, a placeholder takes its logo and name from the last
				// message's logo and name attributes, which attachShareInfo writes on shared
				// messages. In an empty conversation only the id gets set.
				if (conversation.getMsgCount() != 0) {
					EMMessage lastMessage = conversation.getLastMessage();
					group.setLogo(lastMessage.getStringAttribute("logo", ""));
					group.setGroup_name(lastMessage.getStringAttribute("name", ""));
				}
			}

			// The share always goes to conversation.getUserName(), the same key the conversation
			// is stored under, even when the placeholder is used.
			sendShare(group, conversation.getUserName(), 2);
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			intent.putExtra("groupId", group.getIm_group_id());
			intent.putExtra("title", group.getGroup_name());
			intent.putExtra("telbemex.telbemex.mobi.group_item", group);
			intent.putExtra("chatType", 2);
			startActivity(intent);
		} else {
			// Friends missing from FriendDao fall back to a placeholder built the same way from
			// the last message.
			Friend friend = friendDao.getFriend(conversation.getUserName());
			if (friend == null) {
				friend = new Friend();
				friend.setUser_id(conversation.getUserName());
				if (conversation.getMsgCount() != 0) {
					EMMessage lastMessage = conversation.getLastMessage();
					friend.setUser_logo(lastMessage.getStringAttribute("logo", ""));
					friend.setUser_nick(lastMessage.getStringAttribute("name", ""));
				}
			}

			sendShare(friend, conversation.getUserName(), 1);
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			intent.putExtra("userId", friend.getUser_id());
			intent.putExtra("title", friend.getUser_nick());
			intent.putExtra("chatType", 1);
			startActivity(intent);
		}

		// Runs after both branches, so the picker always closes after it launches a chat.
		finishActivity();
	}

	private void sortConversations(List<EMConversation> conversationList) {
		Collections.sort(conversationList, new ConversationTimeComparator(this));
	}

	/**
	 * 获取群聊列表
	 */
	private void loadGroups() {
		TaskRunner.execute(ApiRequestFactory.getInstance().getGroupListRequest(SpConfig.getUserId()), this);
	}

	/**
	 * 获取好友列表
	 */
	private void loadFriends() {
		TaskRunner.execute(ApiRequestFactory.getInstance().getFriendsRequest(SpConfig.getUserId()), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_message_center, null);

		// The DAO and the cache must exist before the requests start, because the response
		// callbacks write into them.
		friendDao = new FriendDao(getActivity());
		groupCache = new GroupCache();

		initViews(rootView);
		bindListeners();
		loadGroups();
		loadFriends();
		// Conversations load last and synchronously, so the list shows at once while the two
		// requests are still pending.
		loadConversations();

		return rootView;
	}

	protected void initViews(View rootView) {
		navigationBar = (TopNavigationBar) rootView.findViewById(R.id.top_navigation_bar);
		refreshLayout = (PullToRefreshFrameLayout) rootView.findViewById(R.id.message_center_list_view);
		listView = refreshLayout.getPullToRefreshListView();
		listView.setSelector(android.R.color.transparent);
		navigationBar.setVisibility(View.GONE);
		adapter = new ConversationListAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	public void onRequestSuccess(HttpTag tag) {
	}

	@Override
	public void onRequestData(HttpTag tag, Object data) {
		if (tag == HttpTag.GET_GROUP_LIST) {
			@SuppressWarnings("unchecked")
			List<Group> list = (List<Group>) data;
			if (list != null) {
				groupCache.saveGroupItems(list);
				// Group and friend responses only redraw rows already shown; they never rebuild
				// the conversation list.
				adapter.notifyDataSetChanged();
			}
		} else if (tag == HttpTag.GET_FRIENDS) {
			@SuppressWarnings("unchecked")
			List<Friend> list = (List<Friend>) data;
			if (list != null) {
				friendDao.saveFriends(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRequestFailed(HttpTag tag, HttpCode httpCode, String desc) {

	}

	protected void bindListeners() {
		// Pull-to-refresh, the footer load, row taps and the retry button each get a listener that
		// holds this fragment.
		listView.setOnRefreshListener(new RecentRefreshListener(this));
		listView.setOnClickFootViewListener(new RecentLoadListener(this));
		listView.setOnItemClickListener(new RecentItemClickListener(this));
		refreshLayout.setRetryButtonClickedListener(new RecentRetryClickListener(this));
	}

}
