/*
 * Touch handler on the popup's content view that dismisses the popup when a finger lifts above the
 * button panel.
 */
package telbemex.telbemex.mobi.ui.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final PicSourcePopup popup;

    PopupTouchListener(PicSourcePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int top = popup.popLayout.getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // y and top are both in the content view's coordinates, so y < top means the lift was
            // above the panel.
            if (y < top) {
                popup.dismiss();
            }
        }
        // Returns true for every event, so the content view consumes all touches.
        return true;
    }

}
