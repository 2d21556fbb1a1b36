package telbemex.telbemex.mobi.ui.view;

/**
 * Called when the list should load more items.
 */
public interface RefreshListener {

    void onLoadMore();
}
