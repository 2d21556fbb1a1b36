/*
 * Pull-to-refresh action on the friends screen that reloads the friend list through the activity.
 */
package telbemex.telbemex.mobi.ui;

import telbemex.telbemex.mobi.ui.view.ActionListener;

class FriendsRefreshListener implements ActionListener {

    final FriendsActivity activity;

    FriendsRefreshListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.loadFriends();
    }
}
