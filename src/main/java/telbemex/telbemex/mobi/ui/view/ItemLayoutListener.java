package telbemex.telbemex.mobi.ui.view;

import android.view.ViewGroup;

/**
 * Receives per-item position, screen width, ithPos and view; onReset follows.
 */
public interface ItemLayoutListener {

    void onItemLayout(int pos, int screenWidth, int ithPos, ViewGroup view);

    void onReset();
}
