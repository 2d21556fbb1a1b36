/*
 * A touch on the chat view hides the keyboard, closes the expression and more panels, shows the
 * emoji button, and hides the voice input view and more button.
 */
package telbemex.telbemex.mobi.ui;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboard();
        activity.expressionPanel.setVisibility(View.GONE);
        activity.emojiButton.setVisibility(View.VISIBLE);
        activity.voiceInputView.setVisibility(View.INVISIBLE);
        activity.morePanel.setVisibility(View.GONE);
        activity.moreButton.setVisibility(View.GONE);
        // Returning false does not consume the touch, so the touched view still handles it.
        return false;
    }
}
