/*
 * Click handler on the friends screen; it switches the refresh layout to state 3 and reloads the
 * friend list.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class FriendsAddClickListener implements View.OnClickListener {

    final FriendsActivity activity;

    FriendsAddClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pullRefreshLayout.showState(3);
        activity.loadFriends();
    }
}
