package telbemex.telbemex.mobi.ui;

import com.easemob.chat.EMContactListener;

import java.util.List;

import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.utils.LogUtils;

class MainContactListener implements EMContactListener {

    final MainActivity activity;

    MainContactListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactAdded(List<String> strings) {

    }

    @Override
    public void onContactDeleted(List<String> strings) {

    }

    @Override
    public void onContactInvited(String s, String s2) {
        // s: 用户名; s2: 申请理由
        LogUtils.log(s + "请求加你为好友,reason: " + s2);
        // Every invitation adds one to the stored friend badge count.
        SpConfig.setFriendBadge(SpConfig.getFriendBadge() + 1);
    }

    @Override
    public void onContactAgreed(String s) {
        // Any agreement or refusal resets the badge to zero, even if other invitations are still
        // counted.
        SpConfig.setFriendBadge(0);
    }

    @Override
    public void onContactRefused(String s) {
        SpConfig.setFriendBadge(0);
        LogUtils.log(s, s + "拒绝了你的好友请求");
    }

}
