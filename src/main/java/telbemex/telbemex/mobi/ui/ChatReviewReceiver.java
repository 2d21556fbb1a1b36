/*
 * Reacts to three broadcasts in the chat screen. A finished review hides the review banner and
 * reloads the review data. A group edit puts the new group name in the title bar. Picking a friend
 * to mention puts "@nick " in front of the current draft.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import telbemex.telbemex.mobi.model.Friend;

class ChatReviewReceiver extends BroadcastReceiver {
	ChatReviewReceiver(ChatActivity a) {
		activity = a;
	}

	final ChatActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 点评成功广播
		if ("filter_review_notification".equals(intent.getAction())) {
		activity.reviewBanner.setVisibility(View.GONE);
		activity.refreshReview();}

		// 群组修改成功广播
		else if ("filter_edit_group_success".equals(intent.getAction()) && activity.group != null) {
			String gName = intent.getStringExtra("groupName");
			activity.titleBar.setTitle(gName);
		}

		// @ 好友广播
		else if ("filter_at_friend".equals(intent.getAction())) {
			Friend item = intent.getParcelableExtra("telbemex.telbemex.mobi.firend_item");
			String content = activity.inputEditText.getText().toString();
			// For example, nick "Li" and draft "hi" give "@Li hi".
			String newContent = String.format("@%s %s", item.getUser_nick(),
					content);
			activity.inputEditText.setText(newContent);
			// Moves the cursor to the end of the new text.
			if (!TextUtils.isEmpty(newContent))
				activity.inputEditText.setSelection(newContent.length());
		}
	}
}
