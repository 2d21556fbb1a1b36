/*
 * Reloads the group list on every broadcast it receives. The action is not inspected, so its
 * registration alone decides what triggers it.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupListReceiver extends BroadcastReceiver {

    final GroupListActivity activity;

    GroupListReceiver(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadGroups();
    }
}
