/*
 * Removes a member in delete mode: it drops the friend from the adapter's list, sends a removal
 * request when a group is set, redraws, and broadcasts a member count refresh.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.task.TaskRunner;

class RemoveMemberClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	private final Friend friend;

	RemoveMemberClickListener(GroupMemberAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		// The local list changes at once, without waiting for the request's result.
		adapter.items.remove(friend);
		if (adapter.group != null) {
			List<Friend> rmFriends = new ArrayList<Friend>();
			rmFriends.add(friend);
			TaskRunner.execute(
					ApiRequestFactory.getInstance().removeGroupMemberRequest(adapter.group.getGroup_id(),
							rmFriends), adapter);
		}
		adapter.notifyDataSetChanged();
		Intent intent = new Intent("refresh_group_member_count_action");
		adapter.context.sendBroadcast(intent);
	}
}
