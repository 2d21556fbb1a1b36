/*
 * A retry tap on the recent list shows state 3 on the refresh layout, then reloads the
 * conversations.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.view.View;

class RecentRetryClickListener implements View.OnClickListener {
    final RecentFragment fragment;

    RecentRetryClickListener(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshLayout.showState(3);
        fragment.loadConversations();
    }
}
