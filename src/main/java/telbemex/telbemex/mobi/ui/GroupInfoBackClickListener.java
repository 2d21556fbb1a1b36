/*
 * Wires the group info screen's back button to GroupInfoActivity.closeActivity; the listener keeps
 * the activity it was built with.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

/**
 * Click handler that leaves the group info screen through closeActivity.
 */
class GroupInfoBackClickListener implements View.OnClickListener {

    final GroupInfoActivity activity;

    GroupInfoBackClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
