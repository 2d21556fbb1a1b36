/*
 * Wires the group list screen's new-group button to GroupListActivity.openNewGroup; the listener
 * keeps the activity it was built with.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

/**
 * Click handler that opens the screen for creating a new group.
 */
class GroupListNewGroupClickListener implements View.OnClickListener {

    final GroupListActivity activity;

    GroupListNewGroupClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openNewGroup();
    }
}
