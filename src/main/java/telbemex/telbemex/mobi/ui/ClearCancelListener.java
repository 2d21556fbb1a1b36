/*
 * Negative-button handler for the clear-messages dialog; it does nothing, so pressing it only
 * dismisses the dialog.
 */
package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {

    final MessageClearClickListener owner;

    ClearCancelListener(MessageClearClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
