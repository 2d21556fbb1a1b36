/*
 * Wires the group list screen's back button to GroupListActivity.closeActivity; the listener keeps
 * the activity it was built with.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

/**
 * Click handler that leaves the group list screen through closeActivity.
 */
class GroupListBackClickListener implements View.OnClickListener {

    final GroupListActivity activity;

    GroupListBackClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
