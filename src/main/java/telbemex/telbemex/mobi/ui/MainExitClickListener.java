/*
 * Confirm button of the main screen's dialog; pressing it finishes the main activity.
 */
package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

class MainExitClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
