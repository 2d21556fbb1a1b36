/*
 * Routes broadcasts to the web screen's script interface. A WeChat login result passes the user's
 * openid, nickname, avatar address and sex. A review success refreshes the review count. A WeChat
 * payment completion reports the current order. A script delegate runs the named JavaScript
 * function. New chat messages and new friend requests both refresh the badges.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;

import telbemex.telbemex.mobi.utils.LogUtils;

class WebActivityReceiver extends BroadcastReceiver {
	WebActivityReceiver(WebActivity a) {
		this.activity = a;
	}

	final WebActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {

		// 微信登陆成功广播
		if ("filter_wx_auth_success".equals(intent.getAction())) {
			String openid = intent.getStringExtra("openid");
			String nickname = intent.getStringExtra("nickname");
			String sex = intent.getStringExtra("sex");
			String headimgurl = intent.getStringExtra("headimgurl");
			// Note the argument order: the avatar address comes before sex, unlike the order in
			// which the extras are read above.
			activity.scriptInterface.wxlogin(openid, nickname, headimgurl, sex);
			LogUtils.log("nickname = " + nickname);
		}

		// 麦信点评成功广播
		if ("filter_reviews_success".equals(intent.getAction())) {
			activity.scriptInterface.showReviewCount();
		}

		// 微信支付结果广播
		if ("filter_weixin_pay_complete".equals(intent.getAction())) {
			// If orderId is null or empty, the payment result is dropped.
			if (!TextUtils.isEmpty(activity.orderId)) {
				activity.scriptInterface.onWeixinPaySuccess(activity.orderId);
			}
		}

		// JS回调
		if ("filter_javascript_delegate".equals(intent.getAction())) {
			// The function name comes from the broadcast's "function" extra and is passed on
			// unchanged.
			activity.scriptInterface.executeJavascript(intent.getStringExtra("function"));
		}

		// 新消息
		if (EMChatManager.getInstance().getNewMessageBroadcastAction()
				.equals(intent.getAction())) {
			// The action name comes from the chat SDK itself, so it follows whatever the SDK
			// broadcasts for new messages.
			activity.refreshBadges();
		}

		// 好友标记
		if ("filter_new_friend_request".equals(intent.getAction())) {
			activity.refreshBadges();
		}
	}
}
