package telbemex.telbemex.mobi.ui;

import telbemex.telbemex.mobi.ui.view.RefreshListener;

class MessageCenterLoadListener implements RefreshListener {

    final MessageCenterActivity activity;

    MessageCenterLoadListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // onConversationListChanged runs on a new background thread for each refresh, not on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.onConversationListChanged();
            }
        }).start();
    }
}
