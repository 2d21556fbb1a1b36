/*
 * Reloads the web fragment's page on tap and sets its state view back to state 0 while the page
 * loads again.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {
    final WebFragment fragment;

    WebReloadClickListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.webView.reload();
        fragment.stateView.showState(0);
    }
}
