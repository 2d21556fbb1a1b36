/*
 * Wires the message center's back button to MessageCenterActivity.closeActivity; the listener
 * keeps the activity it was built with.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

/**
 * Click handler that leaves the message center through closeActivity.
 */
class MessageCenterBackClickListener implements View.OnClickListener {

    final MessageCenterActivity activity;

    MessageCenterBackClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
