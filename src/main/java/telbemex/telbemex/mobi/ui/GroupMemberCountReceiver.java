/*
 * Refreshes the member section title of the group settings screen whenever a broadcast arrives.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupMemberCountReceiver extends BroadcastReceiver {

    final GroupSettingActivity activity;

    GroupMemberCountReceiver(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // update member count
        activity.memberSectionView.setText(String.format("群成员(%d人)", activity.memberAdapter.getCount() - 2));
    }
}
