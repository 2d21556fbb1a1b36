/*
 * Turns server JSON replies into model objects. Every parser builds an org.json root, which throws
 * JSONException for text that isn't a JSON object, looks for a "data" member, and maps a named
 * list or object under it through Gson into Friend, Group, NewMessage, News or Subscription. A
 * reply without "data" yields null, while one with "data" but no matching list yields an empty
 * list. The Friend parsers also give each friend a pinyin value built from the nickname.
 */
package telbemex.telbemex.mobi.api;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.model.NewMessage;
import telbemex.telbemex.mobi.model.News;
import telbemex.telbemex.mobi.model.Subscription;
import telbemex.telbemex.mobi.utils.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

	/**
	 * Returns only the "data" string of the first config_list entry; a missing level gives null,
	 * and an entry without "data" gives the empty string that optString returns.
	 */
	public static String parseConfigValue(String json) throws JSONException {
		String result = null;
		JSONObject root = new JSONObject(json);
		if (root != null && root.has("data")) {
			JSONObject data = root.optJSONObject("data");
			if(data != null && data.has("config_list")){
				JSONArray list = data.optJSONArray("config_list");
				if(list != null && list.length() > 0){
					JSONObject object = list.optJSONObject(0);
					if(object != null){
						result = object.optString("data");
					}
				}
			}
		}
		return result;
	}
	
	public static List<Friend> parseFriends(String json) throws JSONException {
		List<Friend> friends = null;
		JSONObject root = new JSONObject(json);
		if (root.has("data")) {
			JSONObject data = root.optJSONObject("data");
			// The list is created as soon as "data" exists, so callers can tell a reply without
			// "data" (null) from one with no friends (empty list).
			friends = new ArrayList<Friend>();
			Gson gson = new Gson();
			if (data != null && data.has("friend_list")) {
				JSONArray lists = data.optJSONArray("friend_list");
				if (lists != null) {
					for (int i = 0; i < lists.length(); i++) {
						// getJSONObject throws JSONException when an element isn't an object,
						// which aborts the whole parse instead of skipping that element.
						final Friend friend = gson.fromJson(lists.getJSONObject(i).toString(), Friend.class);
						if(friend != null){
							// A missing or empty nickname gets "#", so every non-null friend
							// leaves with a pinyin value set.
							if(!TextUtils.isEmpty(friend.getUser_nick())){
								friend.setPinyin(ImageUtils.toPinyin(friend.getUser_nick()));
							}else{
								friend.setPinyin("#");
							}
						}
						friends.add(friend);
					}
				}
			}
		}
		return friends;
	}

	/**
	 * Same mapping and pinyin step as parseFriends, read from the "group_user" array.
	 */
	public static List<Friend> parseGroupMembers(String json) throws JSONException {
		List<Friend> friends = null;
		JSONObject root = new JSONObject(json);
		if (root.has("data")) {
			JSONObject data = root.optJSONObject("data");
			friends = new ArrayList<Friend>();
			Gson gson = new Gson();
			if (data != null && data.has("group_user")) {
				JSONArray lists = data.optJSONArray("group_user");
				if (lists != null) {
					for (int i = 0; i < lists.length(); i++) {
						final Friend friend = gson.fromJson(lists.getJSONObject(i).toString(), Friend.class);
						if(friend != null){
							if(!TextUtils.isEmpty(friend.getUser_nick())){
								friend.setPinyin(ImageUtils.toPinyin(friend.getUser_nick()));
							}else{
								friend.setPinyin("#");
							}
						}
						friends.add(friend);
					}
				}
			}
		}
		return friends;
	}

	/**
	 * Maps the whole "data" object to one Group; returns null when "data" is absent or isn't an
	 * object.
	 */
	public static Group parseGroup(String json) throws JSONException {
		Group group = null;
		JSONObject root = new JSONObject(json);
		if (root.has("data")) {
			JSONObject data = root.optJSONObject("data");
			Gson gson = new Gson();
			if (data != null) {
				group = gson.fromJson(data.toString(), Group.class);
			}
		}
		return group;
	}

	/**
	 * Group elements get no pinyin step, unlike the Friend parsers.
	 */
	public static List<Group> parseGroups(String json) throws JSONException {
		List<Group> groups = null;
		JSONObject root = new JSONObject(json);
		if (root.has("data")) {
			JSONObject data = root.optJSONObject("data");
			groups = new ArrayList<Group>();
			Gson gson = new Gson();
			if (data != null && data.has("group_list")) {
				JSONArray lists = data.optJSONArray("group_list");
				if (lists != null) {
					for (int i = 0; i < lists.length(); i++) {
						groups.add(gson.fromJson(lists.getJSONObject(i).toString(), Group.class));
					}
				}
			}
		}
		return groups;
	}

	/**
	 * Maps the whole "data" object to one News, with the same null cases as parseGroup.
	 */
	public static News parseNews(String json) throws JSONException {
		News news = null;
		JSONObject root = new JSONObject(json);
		if (root.has("data")) {
			JSONObject data = root.optJSONObject("data");
			Gson gson = new Gson();
			if (data != null) {
				news = gson.fromJson(data.toString(), News.class);
			}
		}
		return news;
	}

	/**
	 * Messages come from "new_message_list" and are added exactly as Gson maps them.
	 */
	public static List<NewMessage> parseNewMessages(String json) throws JSONException {
		List<NewMessage> newMessages = null;
		JSONObject root = new JSONObject(json);
		if (root.has("data")) {
			JSONObject data = root.optJSONObject("data");
			newMessages = new ArrayList<NewMessage>();
			Gson gson = new Gson();
			if (data != null && data.has("new_message_list")) {
				JSONArray lists = data.optJSONArray("new_message_list");
				if (lists != null) {
					for (int i = 0; i < lists.length(); i++) {
						newMessages.add(gson.fromJson(lists.getJSONObject(i).toString(), NewMessage.class));
					}
				}
			}
		}
		return newMessages;
	}

	/**
	 * Requests are parsed as Friend objects from "request_list", with the same pinyin step as
	 * parseFriends.
	 */
	public static List<Friend> parseRequests(String json) throws JSONException {
		List<Friend> requests = null;
		JSONObject root = new JSONObject(json);
		if (root.has("data")) {
			JSONObject data = root.optJSONObject("data");
			requests = new ArrayList<Friend>();
			Gson gson = new Gson();
			if (data != null && data.has("request_list")) {
				JSONArray lists = data.optJSONArray("request_list");
				if (lists != null) {
					for (int i = 0; i < lists.length(); i++) {
						final Friend friend = gson.fromJson(lists.getJSONObject(i).toString(), Friend.class);
						if(friend != null){
							if(!TextUtils.isEmpty(friend.getUser_nick())){
								friend.setPinyin(ImageUtils.toPinyin(friend.getUser_nick()));
							}else{
								friend.setPinyin("#");
							}
						}
						requests.add(friend);
					}
				}
			}
		}
		return requests;
	}

	/**
	 * Subscriptions are read from the "news_list" array under "data".
	 */
	public static List<Subscription> parseSubscriptions(String json) throws JSONException {
		List<Subscription> subscribes = null;
		JSONObject root = new JSONObject(json);
		if (root.has("data")) {
			JSONObject data = root.optJSONObject("data");
			subscribes = new ArrayList<Subscription>();
			Gson gson = new Gson();
			if (data != null && data.has("news_list")) {
				JSONArray lists = data.optJSONArray("news_list");
				if (lists != null) {
					for (int i = 0; i < lists.length(); i++) {
						subscribes.add(gson.fromJson(lists.getJSONObject(i).toString(), Subscription.class));
					}
				}
			}
		}
		return subscribes;
	}

	/**
	 * Returns a list holding at most one Friend built from the "user_info" object; no pinyin value
	 * is set here.
	 */
	public static List<Friend> parseUserInfo(String json) throws JSONException {
		List<Friend> users = null;
		JSONObject root = new JSONObject(json);
		if (root.has("data")) {
			JSONObject data = root.optJSONObject("data");
			users = new ArrayList<Friend>();
			Gson gson = new Gson();
			if (data != null && data.has("user_info")) {
				Friend user = gson.fromJson(data.optJSONObject("user_info").toString(), Friend.class);
				if (data.has("is_friend")) {
				}
				users.add(user);
			}
		}
		return users;
	}
}
