/*
 * Reacts to login broadcasts for the login screen. filter_wx_auth_success passes the open id,
 * nickname, avatar URL and sex from the extras to the page's script interface.
 * filter_login_success_callback closes the screen.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import telbemex.telbemex.mobi.utils.LogUtils;

class LoginReceiver extends BroadcastReceiver {

    final LoginActivity activity;

    LoginReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("filter_wx_auth_success".equals(intent.getAction())) {
            String openId = intent.getStringExtra("openid");
            String nickname = intent.getStringExtra("nickname");
            String sex = intent.getStringExtra("sex");
            String headimgurl = intent.getStringExtra("headimgurl");
            // The argument order differs from the extraction order: the avatar URL goes third and
            // sex goes last.
            activity.scriptInterface.wxlogin(openId, nickname, headimgurl, sex);
            LogUtils.log("LoginActivity nickname = " + nickname);
        } else if ("filter_login_success_callback".equals(intent.getAction())) {
            activity.closeActivity();
            LogUtils.log("LoginActivity quitActivity  ");
        }

    }
}
