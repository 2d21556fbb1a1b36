package telbemex.telbemex.mobi.ui.view;

/**
 * Called when the user requests a refresh.
 */
public interface RefreshListener {

    void onRefresh();
}
