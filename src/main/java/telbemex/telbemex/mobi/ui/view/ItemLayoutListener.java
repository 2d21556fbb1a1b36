package telbemex.telbemex.mobi.ui.view;

import android.view.ViewGroup;

/**
 * Receives a tap on a list item: the tap's x and y, the item's position and its row view; onReset
 * comes first, on every touch down.
 */
public interface ItemLayoutListener {

    void onItemClick(int x, int y, int position, ViewGroup view);

    void onReset();
}
