package telbemex.telbemex.mobi.ui;

import android.view.View;

/**
 * Click handler that opens the screen for creating a new group.
 */
class GroupListSecondaryClickListener implements View.OnClickListener {

    final GroupListActivity activity;

    GroupListSecondaryClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openNewGroup();
    }
}
