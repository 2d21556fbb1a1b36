/*
 * Receives group events from the chat SDK for MainActivity. Being removed from a group and a group
 * being destroyed are only logged, with the group's id and name; nothing else changes.
 */
package telbemex.telbemex.mobi.ui;

import com.easemob.chat.GroupChangeListener;

import telbemex.telbemex.mobi.utils.LogUtils;

class MainGroupChangeListener implements GroupChangeListener {

    final MainActivity activity;

    MainGroupChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        LogUtils.log("removed from group " + groupId + " " + groupName);
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        LogUtils.log("group destroyed " + groupId + " " + groupName);
    }
}
