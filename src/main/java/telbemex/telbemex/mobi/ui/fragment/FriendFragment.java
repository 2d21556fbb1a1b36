/*
 * Lists the current user's friends as share targets, with a search box that filters them.
 * onCreateView builds the views, binds listeners and starts the friends request. The response
 * callback stores the sorted list in friends, which filterFriends later reads. Tapping a row
 * shares the pending item to that friend, opens the chat and finishes the host activity.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.ChatActivity;
import telbemex.telbemex.mobi.ui.adapter.PickFriendAdapter;
import telbemex.telbemex.mobi.ui.view.PullRefreshListView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;
import telbemex.telbemex.mobi.utils.FriendComparator;

public class FriendFragment extends BaseFragment implements HttpCallback {
	PickFriendAdapter adapter;
	private PullRefreshListView listView;
	private TopNavigationBar navigationBar;
	private PullToRefreshFrameLayout refreshLayout;
	private EditText searchEditText;
	private List<Friend> friends;

	/**
	 * Does nothing until the first friends response has arrived, because friends stays null until
	 * then.
	 */
	void filterFriends(String filterText) {
		if (friends != null) {
			List<Friend> filterFriends = new ArrayList<Friend>();

			if (!TextUtils.isEmpty(filterText)) {
				filterFriends.clear();
				for (Friend f : friends) {
					String nickName = f.getUser_nick();
					// A friend matches when the nickname contains the text, ignoring case, or when
					// the pinyin starts with the upper-cased text. Typing "zh" matches pinyin
					// starting with "ZH" but not pinyin starting with "zh".
					if ((!TextUtils.isEmpty(nickName) && nickName.toUpperCase().indexOf(filterText.toString().toUpperCase()) != -1)
							|| f.getPinyin().startsWith(filterText.toString().toUpperCase())) {
						filterFriends.add(f);
					}
				}
			} else {
				// An empty filter shows the full list, so the sort below reorders friends itself
				// rather than a copy.
				filterFriends = friends;
			}

			Collections.sort(filterFriends, new FriendComparator());
			adapter.setData(filterFriends);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 进入到聊天界面
	 * 
	 * @param friend
	 *            聊天对象
	 */
	void openChat(Friend friend) {
		// The share message is added to the friend's conversation before the chat screen starts;
		// chatType 1 takes the one-to-one path in sendShare.
		sendShare(friend, friend.getUser_id(), 1);

		Intent intent = new Intent(getActivity(), ChatActivity.class);
		intent.putExtra("userId", friend.getUser_id());
		intent.putExtra("title", friend.getUser_nick());
		intent.putExtra("chatType", 1);
		startActivity(intent);
		// Finishing the host activity closes the picker once the chat has been launched.
		finishActivity();
	}

	/**
	 * 获取好友列表
	 */
	private void loadFriends() {
		TaskRunner.execute(ApiRequestFactory.getInstance().getFriendsRequest(SpConfig.getUserId()), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_firends, null);
		initViews(rootView);
		bindListeners();
		loadFriends();

		return rootView;
	}

	protected void initViews(View rootView) {
		navigationBar = (TopNavigationBar) rootView.findViewById(R.id.top_navigation_bar);
		searchEditText = (EditText) rootView.findViewById(R.id.search_bar_edit_text);
		refreshLayout = (PullToRefreshFrameLayout) rootView.findViewById(R.id.friends_listview);
		listView = refreshLayout.getPullToRefreshListView();

		navigationBar.setVisibility(View.GONE);

		adapter = new PickFriendAdapter(getActivity(), null);

		listView.setAdapter(adapter);
		listView.setSelector(android.R.color.transparent);
	}

	@Override
	public void onRequestSuccess(HttpTag tag) {

	}

	@Override
	public void onRequestData(HttpTag tag, Object data) {
		if (tag == HttpTag.GET_FRIENDS) {
			@SuppressWarnings("unchecked")
			List<Friend> list = (List<Friend>) data;
			// A null payload leaves the previous list and adapter untouched, and the failure and
			// plain-success callbacks change nothing either.
			if (list != null) {
				friends = list;
				Collections.sort(friends, new FriendComparator());

				adapter.setData(friends);
				adapter.notifyDataSetChanged();
				refreshLayout.showState(0);
			}
		}
	}

	@Override
	public void onRequestFailed(HttpTag tag, HttpCode httpCode, String desc) {

	}

	protected void bindListeners() {
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		searchEditText.addTextChangedListener(new FriendSearchWatcher(this));
	}
}
