package telbemex.telbemex.mobi.ui;

import telbemex.telbemex.mobi.ui.view.RefreshListener;

class MessageCenterLoadListener implements RefreshListener {

    final MessageCenterActivity activity;

    MessageCenterLoadListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // A new background thread posts the reload to the UI thread for each refresh.
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new MessageCenterLoadRunnable(MessageCenterLoadListener.this));
            }
        }).start();
    }
}
