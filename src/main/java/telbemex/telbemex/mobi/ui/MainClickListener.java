/*
 * Click handler on the main screen that puts the state view in state 3 and reloads the user's
 * subscriptions.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.stateView.showState(3);
        activity.loadUserSubscriptions();
    }
}
