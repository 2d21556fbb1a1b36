/*
 * Asks for confirmation before clearing the message center. The click opens a dialog whose confirm
 * button clears conversations through ClearConfirmListener, while its cancel button does nothing.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class MessageClearClickListener implements View.OnClickListener {

    final MessageCenterActivity activity;

    MessageClearClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new android.app.AlertDialog.Builder(activity).setTitle("").setMessage("确定清空新消息吗?")
                .setPositiveButton("确定", new ClearConfirmListener(this)).setNegativeButton("取消", new ClearCancelListener(this)).create().show();
    }
}
