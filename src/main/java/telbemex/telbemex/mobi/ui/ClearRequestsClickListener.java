/*
 * Opens a confirmation dialog when the clear button is tapped. The positive button runs
 * ConfirmClearListener, which rejects a request, and the negative button runs CancelClearListener,
 * which does nothing.
 */
package telbemex.telbemex.mobi.ui;

import android.app.AlertDialog;
import android.view.View;

class ClearRequestsClickListener implements View.OnClickListener {
	final FriendRequestActivity activity;

	ClearRequestsClickListener(FriendRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new AlertDialog.Builder(activity).setTitle("").setMessage("确定清空有朋自远方来吗?")
				.setPositiveButton("确定", new ConfirmClearListener(this))
				.setNegativeButton("取消", new CancelClearListener(this)).create()
				.show();
	}

}
