/*
 * Opens an action dialog when a friend request row is tapped, but only for requests whose state is
 * the string "0"; null items and other states are ignored. The approve and reject items go to
 * FriendRequestAnswerListener along with the tapped request, and cancel goes to
 * EmptyDialogListener.
 */
package telbemex.telbemex.mobi.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import telbemex.telbemex.mobi.model.Friend;

class FriendRequestItemClickListener implements AdapterView.OnItemClickListener {
	final FriendRequestActivity activity;

	FriendRequestItemClickListener(FriendRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Friend request = (Friend) parent.getAdapter().getItem(position);
		if(request != null && "0".equals(request.getRequest_state())){
			new AlertDialog.Builder(activity)
			.setItems(new String[]{"通过", "拒绝"}, new FriendRequestAnswerListener(this, request))
			.setNegativeButton("取消",
					new EmptyDialogListener(this))
			.show();
		}

	}

}
