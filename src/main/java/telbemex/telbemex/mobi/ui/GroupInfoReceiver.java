/*
 * Reloads the group info screen on any broadcast it receives. The action is not checked, so its
 * registration alone decides what triggers it.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupInfoReceiver extends BroadcastReceiver {

    final GroupInfoActivity activity;

    GroupInfoReceiver(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadGroup();
    }
}
