/*
 * Wires a back button on the friends screen to FriendsActivity.closeActivity; the listener keeps
 * the activity it was built with.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

/**
 * Click handler that leaves the friends screen through closeActivity.
 */
class FriendsBackClickListener implements View.OnClickListener {

    final FriendsActivity activity;

    FriendsBackClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
