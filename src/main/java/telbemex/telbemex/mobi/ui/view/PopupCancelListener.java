/*
 * Click handler that dismisses the given PicSourcePopup; the popup attaches it to its cancel
 * button.
 */
package telbemex.telbemex.mobi.ui.view;

import android.view.View;

class PopupCancelListener implements android.view.View.OnClickListener {

    final PicSourcePopup popup;

    PopupCancelListener(PicSourcePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }

}
