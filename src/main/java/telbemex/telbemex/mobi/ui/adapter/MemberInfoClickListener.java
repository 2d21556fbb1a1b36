/*
 * Opens the info screen of the tapped group member; a cell bound with a null friend ignores the
 * tap.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.view.View;

import telbemex.telbemex.mobi.model.Friend;

class MemberInfoClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	private final Friend friend;

	MemberInfoClickListener(GroupMemberAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		if (null != friend) {
			adapter.showFriendInfo(friend);
		}
	}
}
