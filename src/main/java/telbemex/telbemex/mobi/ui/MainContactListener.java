/*
 * Tracks friend requests for the main screen through the chat SDK's contact callbacks and keeps a
 * pending-request count in SpConfig. Contact additions and deletions are ignored.
 */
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
    public void onContactInvited(String username, String reason) {
        LogUtils.log(username + "请求加你为好友,reason: " + reason);
        // Each invitation raises the stored count by one; for example, 2 becomes 3.
        SpConfig.setFriendBadge(SpConfig.getFriendBadge() + 1);
    }

    @Override
    public void onContactAgreed(String username) {
        // An agreed or refused request resets the count to 0 rather than lowering it by one.
        SpConfig.setFriendBadge(0);
    }

    @Override
    public void onContactRefused(String username) {
        SpConfig.setFriendBadge(0);
        LogUtils.log(username, username + "拒绝了你的好友请求");
    }

}
