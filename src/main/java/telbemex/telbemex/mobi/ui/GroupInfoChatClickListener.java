/*
 * Wires the group info screen's chat button to GroupInfoActivity.openGroupChat; the listener keeps
 * the activity it was built with.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

/**
 * Click handler that opens the chat for the group shown.
 */
class GroupInfoChatClickListener implements View.OnClickListener {

    final GroupInfoActivity activity;

    GroupInfoChatClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openGroupChat();
    }
}
