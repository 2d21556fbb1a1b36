/*
 * Keeps the friends screen in step with friend broadcasts. A new request shows or hides the top
 * bar badge, and a finished delete or a handled request reloads the list.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import telbemex.telbemex.mobi.prefs.SpConfig;

class FriendsReceiver extends BroadcastReceiver {

    final FriendsActivity activity;

    FriendsReceiver(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("filter_new_friend_request".equals(intent.getAction())) {
            // The badge shows only while the stored friend badge count is above 0.
            activity.topNavigationBar.setBadgeViewVisibility(SpConfig.getFriendBadge() > 0 ? View.VISIBLE : View.GONE);
        }

        if("filter_del_friend_complete".equals(intent.getAction())
                || "filter_deal_friend_request".equals(intent.getAction())) {
            activity.loadFriends();
        }
    }
}
