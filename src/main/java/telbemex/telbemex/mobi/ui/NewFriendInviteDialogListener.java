/*
 * Handles the choice made in the invite dialog. Item index 1 shares to WeChat. Every other index
 * shows the invitation text, with a download address, through ToastUtils.showMessage.
 */
package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

import telbemex.telbemex.mobi.utils.ToastUtils;

class NewFriendInviteDialogListener implements DialogInterface.OnClickListener {
	NewFriendInviteDialogListener(NewFriendActivity a) {
		activity = a;
	}

	final NewFriendActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// 微信
		case 1:
			activity.shareToWeChat();
			break;
		default:
			ToastUtils
					.showMessage(
							activity,
							"",
							"这是来自麦信好友的亲切邀请，即刻下载安装麦信，与老朋友做新鲜事 http://m.host.example/index.php/news/about/download ");
			break;
		}

	}
}
