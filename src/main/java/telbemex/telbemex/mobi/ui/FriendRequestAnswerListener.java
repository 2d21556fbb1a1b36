package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

import telbemex.telbemex.mobi.model.Friend;

class FriendRequestAnswerListener implements DialogInterface.OnClickListener {

    final FriendRequestItemClickListener owner;

    private final Friend friend;

    FriendRequestAnswerListener(FriendRequestItemClickListener owner, Friend friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Item 0 answers the request with "0" and item 1 with "1"; any other index does nothing.
        switch(i) {
            case 0: owner.activity.acceptFriendRequest(friend.getRequest_id(), "0"); break;
            case 1: owner.activity.acceptFriendRequest(friend.getRequest_id(), "1"); break;
        }

    }
}
