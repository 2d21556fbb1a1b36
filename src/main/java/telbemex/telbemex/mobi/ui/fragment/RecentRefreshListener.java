/*
 * Pull-to-refresh on the recent list only reloads the fragment's conversations through
 * loadConversations.
 */
package telbemex.telbemex.mobi.ui.fragment;

import telbemex.telbemex.mobi.ui.view.ActionListener;

class RecentRefreshListener implements ActionListener {

    final RecentFragment fragment;

    RecentRefreshListener(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }

    @Override
    public void onAction() {
        fragment.loadConversations();
    }
}
