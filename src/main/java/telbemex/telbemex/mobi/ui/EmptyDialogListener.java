/*
 * Dialog button handler for the friend-request dialog that does nothing, so the button only closes
 * the dialog.
 */
package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    final FriendRequestItemClickListener owner;

    EmptyDialogListener(FriendRequestItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {}
}
