/*
 * Shows or hides the new-friend badge icon when a new-friend-request broadcast arrives, based on
 * the stored badge count.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import telbemex.telbemex.mobi.prefs.SpConfig;

class NewFriendBadgeReceiver extends BroadcastReceiver {
	NewFriendBadgeReceiver(NewFriendActivity a) {
		this.activity = a;
	}

	final NewFriendActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {

		// 好友标记
		if ("filter_new_friend_request".equals(intent.getAction())) {
			// Any positive count shows the icon; zero or a negative count hides it.
			if (SpConfig.getFriendBadge() > 0) {
				activity.badgeIcon.setVisibility(View.VISIBLE);
			} else {
				activity.badgeIcon.setVisibility(View.GONE);
			}
		}

	}
}
