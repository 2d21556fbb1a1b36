/*
 * Wires the friends screen's new-friend entry to FriendsActivity.openNewFriend; the listener keeps
 * the activity it was built with.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

/**
 * Click handler that opens the new-friend screen from the friend list.
 */
class FriendsNewFriendClickListener implements View.OnClickListener {

    final FriendsActivity activity;

    FriendsNewFriendClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openNewFriend();
    }
}
