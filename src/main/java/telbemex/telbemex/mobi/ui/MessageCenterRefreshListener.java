/*
 * Refresh action on the message center that reloads the conversation list through the activity.
 */
package telbemex.telbemex.mobi.ui;

import telbemex.telbemex.mobi.ui.view.ActionListener;

class MessageCenterRefreshListener implements ActionListener {

    final MessageCenterActivity activity;

    MessageCenterRefreshListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.loadConversations();
    }
}
