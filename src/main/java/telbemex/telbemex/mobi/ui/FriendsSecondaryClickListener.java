package telbemex.telbemex.mobi.ui;

import android.view.View;

/**
 * Click handler that opens the new-friend screen from the friend list.
 */
class FriendsSecondaryClickListener implements View.OnClickListener {

    final FriendsActivity activity;

    FriendsSecondaryClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openNewFriend();
    }
}
