/*
 * Opens the friend info screen for the tapped row of the friends list, taking the Friend from the
 * activity's adapter.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;
import android.widget.AdapterView;

import telbemex.telbemex.mobi.model.Friend;

class FriendItemClickListener implements AdapterView.OnItemClickListener {

    final FriendsActivity activity;

    FriendItemClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Friend friend = activity.friendListAdapter.getItemAt(position);
        // A null from the adapter for this position is skipped instead of opened.
        if(friend != null) {
            activity.openFriendInfo(friend);
        }
    }
}
