/*
 * Click handler that starts a load-more on a PullRefreshListView by reading and writing that
 * list's package-private fields directly.
 */
package telbemex.telbemex.mobi.ui.view;

import android.view.View;

class LoadMoreClickListener implements android.view.View.OnClickListener {

    final PullRefreshListView listView;

    LoadMoreClickListener(PullRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // Acts only while a load is already under way or auto-loading is off; otherwise the click
        // does nothing.
        if (listView.loadingMore || !listView.autoLoading) {
            if (listView.hasMoreData) {
                listView.footView.showLoading();
            }
            if (listView.loadMoreListener != null) {
                listView.loadMoreListener.onLoadMore();
            }
            // Cleared after each handled click, even when no listener is set.
            listView.canLoadMore = false;
        }
    }

}
