/*
 * Answers a pending friend request from a list dialog, using the Friend captured when the dialog
 * was built. Accepting passes the user id and nickname; rejecting passes only the id.
 */
package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

import telbemex.telbemex.mobi.model.Friend;

class FriendRequestAnswerListener implements DialogInterface.OnClickListener {

    final FriendRequestItemClickListener owner;

    /**
     * Requester that this dialog answers for; fixed at construction.
     */
    private final Friend friend;

    FriendRequestAnswerListener(FriendRequestItemClickListener owner, Friend friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // Item 0 accepts the request and item 1 rejects it; any other index does nothing.
        switch(which) {
            case 0: owner.activity.acceptFriendRequest(friend.getUser_id(), friend.getUser_nick()); break;
            case 1: owner.activity.rejectFriendRequest(friend.getUser_id()); break;
        }

    }
}
