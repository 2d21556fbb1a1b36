/*
 * Lists the user's groups as share targets. onCreateView inflates the views, binds the row click
 * listener and requests the group list, and the response fills the adapter. Picking a group shares
 * the pending item into its group conversation, opens the group chat and finishes the host
 * activity.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.ui.ChatActivity;
import telbemex.telbemex.mobi.ui.adapter.GroupListAdapter;
import telbemex.telbemex.mobi.ui.view.PullRefreshListView;
import telbemex.telbemex.mobi.ui.view.PullToRefreshFrameLayout;
import telbemex.telbemex.mobi.ui.view.TopNavigationBar;

public class GroupFragment extends BaseFragment implements HttpCallback {
	private PullRefreshListView listView;
	private TopNavigationBar navigationBar;
	private PullToRefreshFrameLayout refreshLayout;
	GroupListAdapter groupAdapter;

	void openGroupChat(Group group) {
		// The group's IM id keys both the receipt of the shared message and the conversation the
		// message is stored in.
		sendShare(group, group.getIm_group_id(), 2);
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		intent.putExtra("groupId", group.getIm_group_id());
		intent.putExtra("title", group.getGroup_name());
		// The whole Group record is passed along with chatType 2, so the chat screen receives the
		// record as well as the id and name.
		intent.putExtra("telbemex.telbemex.mobi.group_item", group);
		intent.putExtra("chatType", 2);
		startActivity(intent);
		finishActivity();
	}

	/**
	 * 获取群聊列表
	 */
	private void loadGroups() {
		TaskRunner.execute(ApiRequestFactory.getInstance().getGroupListRequest(SpConfig.getUserId()), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_groups, null);
		initViews(rootView);
		bindListeners();
		loadGroups();
		return rootView;
	}

	@Override
	public void onRequestSuccess(HttpTag tag) {

	}

	@Override
	public void onRequestData(HttpTag tag, Object data) {
		// Only the group-list response is handled; other tags are ignored.
		if (tag == HttpTag.GET_GROUP_LIST) {
			@SuppressWarnings("unchecked")
			List<Group> list = (List<Group>) data;
			// Unlike the friend list, groups are shown unsorted, in the order received; a null
			// payload keeps the current rows.
			if (list != null) {
				groupAdapter.setData(list);
				groupAdapter.notifyDataSetChanged();
				refreshLayout.showState(0);
			}
		}
	}

	@Override
	public void onRequestFailed(HttpTag tag, HttpCode httpCode, String desc) {

	}

	protected void initViews(View rootView) {
		navigationBar = (TopNavigationBar) rootView.findViewById(R.id.top_navigation_bar);
		refreshLayout = (PullToRefreshFrameLayout) rootView.findViewById(R.id.groups_listview);
		listView = refreshLayout.getPullToRefreshListView();

		navigationBar.setVisibility(View.GONE);

		// The adapter starts with null data and is filled only by the GET_GROUP_LIST response.
		groupAdapter = new GroupListAdapter(getActivity(), null);

		listView.setAdapter(groupAdapter);
		listView.setSelector(android.R.color.transparent);
	}

	protected void bindListeners() {
		listView.setOnItemClickListener(new GroupItemClickListener(this));
	}
}
