/*
 * Handles taps on the add-member cell by asking the group member adapter to open its friend
 * picker.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.view.View;

class AddMemberClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;

	AddMemberClickListener(GroupMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.pickFriends();
	}
}
