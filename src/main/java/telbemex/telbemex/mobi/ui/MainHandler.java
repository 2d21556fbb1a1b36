/*
 * Runs when the main screen's delayed message arrives. It hides the splash image and shows the
 * main guide image only if SpConfig says the guide is to be shown.
 */
package telbemex.telbemex.mobi.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import telbemex.telbemex.mobi.prefs.SpConfig;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.splashImageView.setVisibility(View.GONE);
        activity.guideImageView.setVisibility(SpConfig.isShowMainGuide() ? View.VISIBLE : View.GONE);
    }
}
