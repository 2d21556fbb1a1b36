/*
 * Dispatches the main screen's broadcasts by action. Subscribe and login events reload
 * subscriptions, and login also starts chat and refreshes the user logo. Logout ends chat and
 * empties the subscriptions. A finished web view load schedules hiding the splash, and a finished
 * share sends a news share request.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import telbemex.telbemex.mobi.api.ApiRequestFactory;
import telbemex.telbemex.mobi.task.TaskRunner;

class MainReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The action strings differ, so although these are separate ifs, only one block runs per
        // broadcast.
        if ("filer_subscribe_success".equals(intent.getAction())) {
            activity.loadUserSubscriptions();
        }
        if ("filter_login_success_callback".equals(intent.getAction())) {
            activity.loginChat();
            activity.loadUserSubscriptions();
            activity.refreshUserLogo();
        }
        if ("filter_logou_success".equals(intent.getAction())) {
            activity.logoutChat();
            // Clears the subscription list in place; the list must already exist, since it is used
            // here without a null check.
            activity.subscriptions.clear();
        }

        if ("filter_webview_load_complete".equals(intent.getAction())) {
            // The splash is hidden only if it is still showing, and only after a delay of
            // interval milliseconds.
            if (activity.splashImageView.getVisibility() == View.VISIBLE) {
                // The delayed empty message reaches MainHandler, which hides the splash and
                // decides whether to show the guide.
                activity.uiHandler.sendEmptyMessageDelayed(0, activity.interval);
            }
        }

        if ("filter_share_complete".equals(intent.getAction())) {
            String type = intent.getStringExtra("type");
            String shareNewsId = intent.getStringExtra("share_news_id");
            // The share type and news id from the extras go straight into the request, and the
            // activity is passed to the task runner along with it.
            TaskRunner.execute(ApiRequestFactory.getInstance().newsShareRequest(shareNewsId, type), activity);
        }

    }
}
