/*
 * Base class for the share-target pickers. sendShare builds a text message from the share_title
 * argument and tags it with display attributes of the chosen group or friend and of the current
 * user. It adds news data when share_news_item is present, stores the message in that target's
 * conversation and broadcasts filter_share_complete with share_news_id. Subclasses call sendShare
 * and then finishActivity, so the fragment must have arguments set before either runs.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;

import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.model.News;
import telbemex.telbemex.mobi.model.UserInfo;
import telbemex.telbemex.mobi.prefs.SpConfig;

public class BaseFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	/**
	 * attach the news url or group information or news parsed result
	 * 
	 * @param group
	 * @param friend
	 * @param message
	 */
	private void attachShareInfo(Group group, Friend friend, EMMessage message) {
		// Nothing is attached unless a user is stored. Group attributes take precedence over
		// friend attributes, though sendShare passes only one of the two.
		UserInfo userInfo = SpConfig.getUserInfo();

		if (userInfo != null) {
			if (group != null) {
				message.setAttribute("logo", group.getLogo());
				message.setAttribute("name", group.getGroup_name());
				// Group state "2" maps to isEditGroup "1"; every other state, null included, maps
				// to "0".
				message.setAttribute("isEditGroup", "2".equals(group.getGroup_state()) ? "1" : "0");
			} else if (friend != null) {
				message.setAttribute("logo", friend.getUser_logo());
				message.setAttribute("name", friend.getUser_nick());
			}
			message.setAttribute("sendIcon", userInfo.getUser_logo());
			message.setAttribute("sendName", userInfo.getUser_nick());
			message.setAttribute("IsFenXiangMessage", "YES");

			// The news item is optional; without it the message carries only the share flag and
			// the sender and target attributes.
			News newsItem = (News) getArguments().getSerializable("share_news_item");
			if (newsItem != null) {
				String thumbImagePath = newsItem.getThumb_image();
				message.setAttribute("IsImageMessage", "YES");
				message.setAttribute("ImageURL", thumbImagePath);
				message.setAttribute("newsData", new Gson().toJson(newsItem));

			}
		}
	}

	protected void sendShare(Object target, String userId, int chatType) {
		Friend friend = null;
		Group group = null;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		// chatType 2 means a group target and switches the message to group chat. Any other value
		// treats the target as a Friend, so a target of the wrong type fails the cast.
		if (chatType == 2) {
			message.setChatType(EMMessage.ChatType.GroupChat);
			group = (Group) target;
		} else {
			friend = (Friend) target;
		}

		// send share title
		String shareTitle = getArguments().getString("share_title");
		TextMessageBody messageBody = new TextMessageBody(shareTitle);
		message.addBody(messageBody);
		message.setReceipt(userId);
		attachShareInfo(group, friend, message);

		EMConversation conversation = EMChatManager.getInstance().getConversation(userId);
		conversation.addMessage(message);

		// 广播分享完成
		Intent intent = new Intent("filter_share_complete");
		intent.putExtra("type", "2");
		intent.putExtra("share_news_id", getArguments().getString("share_news_id"));
		getActivity().sendBroadcast(intent);
	}
	
	protected void finishActivity() {
		getActivity().finish();
	}
}
