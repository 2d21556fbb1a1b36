/*
 * Any broadcast it receives makes the message center list redraw from the adapter's current data.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageCenterReceiver extends BroadcastReceiver {

    final MessageCenterActivity activity;

    MessageCenterReceiver(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 直接刷新，不重新加载
        activity.conversationAdapter.notifyDataSetChanged();
    }
}
