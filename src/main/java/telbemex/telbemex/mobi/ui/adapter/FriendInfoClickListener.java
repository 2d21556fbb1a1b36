/*
 * Opens the friend-info screen for a tapped message sender, passing the Friend under the
 * firend_item extra and always flagging the launch as coming from chat.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Intent;
import android.view.View;

import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.ui.FriendInfoActivity;

/**
 * 进入好友信息界面
 * 
 */
class FriendInfoClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	
	private final Friend friend;

	FriendInfoClickListener(MessageAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, FriendInfoActivity.class);
		intent.putExtra("telbemex.telbemex.mobi.firend_item", friend);
		
		// When the adapter has no chatFriend, the info screen also gets isVerifyModel set to true.
		if (adapter.chatFriend == null) {
			intent.putExtra("isVerifyModel", true);
		}

		intent.putExtra("fromChat", true);
		adapter.activity.startActivity(intent);
	}
}
