/*
 * Passes the tapped position from the sort layout straight to the fragment's script interface,
 * which shows the matching main sort page.
 */
package telbemex.telbemex.mobi.ui.fragment;

import telbemex.telbemex.mobi.ui.view.SortClickListener;

class WebSortClickListener implements SortClickListener {
    final WebFragment fragment;

    WebSortClickListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onClick(int position) {
        fragment.scriptInterface.showMainSortPage(position);
    }
}
