/*
 * Positive-button handler for the clear-messages dialog that MessageClearClickListener builds; it
 * reaches the message center through its owner and calls clearConversations.
 */
package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {

    final MessageClearClickListener owner;

    ClearConfirmListener(MessageClearClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.clearConversations();
    }
}
