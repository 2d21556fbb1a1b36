/*
 * Dialog button handler for the main screen that does nothing, so pressing it only dismisses the
 * dialog.
 */
package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

class MainCancelClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
