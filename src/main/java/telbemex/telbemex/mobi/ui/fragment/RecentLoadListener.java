/*
 * Answers a load-more request on the recent list: a background thread waits 200 ms, then posts to
 * the refresh layout a state chosen by whether the adapter has any rows.
 */
package telbemex.telbemex.mobi.ui.fragment;

import telbemex.telbemex.mobi.ui.view.RefreshListener;

class RecentLoadListener implements RefreshListener {
    final RecentFragment fragment;

    RecentLoadListener(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }

    @Override
    public void onLoadMore() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // An interrupt only cuts the wait short; the state update still runs.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                if (fragment.adapter != null) {
                    // The view state changes on the UI thread.
                    fragment.refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            // State 0 when the adapter holds at least one conversation, 1 when it
                            // is empty.
                            fragment.refreshLayout.showState(fragment.adapter.getCount() > 0 ? 0 : 1);
                        }
                    });
                }
            }
        }).start();
    }
}
