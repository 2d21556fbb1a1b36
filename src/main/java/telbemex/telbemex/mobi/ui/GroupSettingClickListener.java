/*
 * Click handler on the group settings screen that closes the activity through its closeActivity
 * method.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class GroupSettingClickListener implements View.OnClickListener {

    final GroupSettingActivity activity;

    GroupSettingClickListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
