/*
 * Retries loading the message center's conversations when its retry view is clicked.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class MessageCenterRetryClickListener implements View.OnClickListener {

    final MessageCenterActivity activity;

    MessageCenterRetryClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set the refresh layout to state 3 before reloading the conversations.
        activity.refreshLayout.showState(3);
        activity.loadConversations();
    }
}
