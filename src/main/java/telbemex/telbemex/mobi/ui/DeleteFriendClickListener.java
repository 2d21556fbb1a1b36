/*
 * Shows a confirmation dialog on the friend info screen when the delete view is clicked.
 */
package telbemex.telbemex.mobi.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks before deleting the shown friend; the confirm button deletes, the cancel button does nothing.
 */
class DeleteFriendClickListener implements View.OnClickListener {
	final FriendInfoActivity activity;

	DeleteFriendClickListener(FriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Each dialog button gets a listener built with this object, so it can reach the activity
		// through the activity field.
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定删除该好友吗?")
				.setPositiveButton("确定", new ConfirmClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).show();
	}

}
