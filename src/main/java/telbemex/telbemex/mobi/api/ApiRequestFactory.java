/*
 * Turns each app action into a tagged request object that is sent elsewhere, and the tag tells the
 * callback which reply arrived. GET requests put the login token and every name/value pair into
 * the URL query, and POST requests put them into a string parameter map instead. The image and ids
 * helpers shape bitmap and friend-list arguments before they reach post. Pairs are passed flat as
 * name, value, name, value, so every call must give an even number of strings after the path or
 * images argument.
 */
package telbemex.telbemex.mobi.api;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.command.MultipartPostRequest;
import telbemex.telbemex.mobi.command.TagHttpRequest;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.utils.UrlEncoder;

/**
 * Builds the server requests. Every request carries the stored login token; the server address is
 * the system property telbemex.server, read each time a request is built.
 */
public class ApiRequestFactory {

	/**
	 * The factory has no instance fields, so one shared instance can serve every caller.
	 */
	private static final ApiRequestFactory instance = new ApiRequestFactory();

	public static ApiRequestFactory getInstance() {
		return instance;
	}

	/**
	 * The property is read on every build, so changing it at runtime moves the next request to the
	 * new address. When the property is unset, the built-in default is used.
	 */
	private static String server() {
		return System.getProperty("telbemex.server", "http://m.portal.example/index.php");
	}

	/**
	 * Turns null into an empty string, so a missing argument is sent as an empty value instead of
	 * the text null.
	 */
	private static String value(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Builds server + path + "?token=", then "&name=value" for each pair. Only the token and the
	 * values are encoded, and names are appended as given. Example: path "/news/detail" with pairs
	 * "news_id", "42" gives server/news/detail?token=<encoded token>&news_id=42. Pairs are read
	 * two at a time, so an odd count would index past the end of the array.
	 */
	private static TagHttpRequest get(HttpTag tag, String path, String... pairs) {
		StringBuilder url = new StringBuilder(server()).append(path).append("?token=");
		try {
			url.append(UrlEncoder.encode(SpConfig.getLoginToken()));
			for (int i = 0; i < pairs.length; i += 2) {
				url.append('&').append(pairs[i]).append('=').append(UrlEncoder.encode(value(pairs[i + 1])));
			}
		} catch (UnsupportedEncodingException e) {
		}
		TagHttpRequest request = new TagHttpRequest();
		request.setUrl(url.toString());
		request.setMethod("GET");
		request.setTag(tag);
		return request;
	}

	/** A POST of form fields, or a multipart POST when images is not null. */
	private static MultipartPostRequest post(HttpTag tag, String path, Map<String, Bitmap> images, String... pairs) {
		// The token goes in first, so a pair named token would replace it. In this HashMap a later
		// duplicate name overwrites an earlier one.
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SpConfig.getLoginToken());
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], value(pairs[i + 1]));
		}
		MultipartPostRequest request = new MultipartPostRequest();
		request.setUrl(server() + path);
		// Any non-null image map, even an empty one returned by image for a null bitmap, marks the
		// request POST_MULTI. Only a null map keeps plain POST.
		request.setMethod(images == null ? "POST" : "POST_MULTI");
		request.setTag(tag);
		request.setStringParams(params);
		request.setBitmapParams(images);
		return request;
	}

	/**
	 * Returns an empty, non-null map when bitmap is null, so a caller that passes image(...)
	 * always gets a multipart request, with no file part in that case.
	 */
	private static Map<String, Bitmap> image(String name, Bitmap bitmap) {
		Map<String, Bitmap> images = new HashMap<String, Bitmap>();
		if (bitmap != null) {
			images.put(name, bitmap);
		}
		return images;
	}

	/**
	 * Joins user ids with commas and no trailing separator. Friends with ids 7, 9 and 12 give
	 * "7,9,12", and an empty list gives "".
	 */
	private static String ids(List<Friend> friends) {
		StringBuilder sb = new StringBuilder();
		for (Friend friend : friends) {
			sb.append(sb.length() == 0 ? "" : ",").append(friend.getUser_id());
		}
		return sb.toString();
	}

	public TagHttpRequest getSplashConfigRequest() {
		return get(HttpTag.SPLASH_IMAGE, "/config/splash");
	}

	public TagHttpRequest getUserSubscribeRequest(String userId) {
		return get(HttpTag.USER_SUBSCRIBE, "/user/subscribe", "user_id", userId);
	}

	public TagHttpRequest getNewsDetailRequest(String newsId) {
		return get(HttpTag.GET_NEWS_DETAIL, "/news/detail", "news_id", newsId);
	}

	public MultipartPostRequest newsShareRequest(String newsId, String type) {
		// The user id comes from stored config here, unlike requestFriend, which takes it from the
		// caller.
		return post(HttpTag.NEWS_SHARE, "/news/share", null, "user_id", SpConfig.getUserId(), "news_id", newsId, "type", type);
	}

	public MultipartPostRequest createNewsMediaRequest(String groupId, String title, String color, String summary) {
		// The summary argument is sent under the field name slogan.
		return post(HttpTag.CREATE_NEWS_MEDIA, "/news/create_media", null, "user_id", SpConfig.getUserId(), "group_id", groupId,
				"title", title, "color", color, "slogan", summary);
	}

	public MultipartPostRequest uploadNewsImageRequest(Bitmap bitmap) {
		// The image is sent as part pic. A null bitmap still produces a multipart request that
		// carries only the string fields.
		return post(HttpTag.UPLOAD_NEWS_IMAGE, "/upload/news_image", image("pic", bitmap), "user_id", SpConfig.getUserId());
	}

	public MultipartPostRequest editUserLogoRequest(Bitmap bitmap) {
		return post(HttpTag.EDIT_USER_LOGO, "/user/edit_logo", image("pic", bitmap), "user_id", SpConfig.getUserId());
	}

	public MultipartPostRequest weixinChargeRequest(String amount) {
		// The amount is passed through as text, with no format check here.
		return post(HttpTag.WEIXIN_CHARGE, "/pay/charge", null, "user_id", SpConfig.getUserId(), "amount", amount);
	}

	public MultipartPostRequest weixinPayRequest(String orderId) {
		return post(HttpTag.WEIXIN_PAY, "/pay/prepay", null, "user_id", SpConfig.getUserId(), "order_id", orderId);
	}

	public TagHttpRequest getWeixinAccessTokenRequest(String code) {
		// Goes to a path on the app's own server and carries the stored token like any other GET.
		return get(HttpTag.WEIXIN_ACCESS_TOKEN, "/oauth/access_token", "code", code);
	}

	public TagHttpRequest getWeixinUserInfoRequest(String accessToken, String openId) {
		return get(HttpTag.WEIXIN_USER_INFO, "/oauth/userinfo", "access_token", accessToken, "openid", openId);
	}

	public TagHttpRequest getFriendsRequest(String userId) {
		return get(HttpTag.GET_FRIENDS, "/friend/list", "user_id", userId);
	}

	/** type "0" looks the keyword up as a user id, any other type as a phone number or nickname. */
	public TagHttpRequest searchFriends(String userId, String type, String keyword) {
		return get(HttpTag.SEARCH_FRIENDS, "/friend/search", "user_id", userId, "type", type, "keyword", keyword);
	}

	public MultipartPostRequest requestFriend(String userId, String friendId, String content) {
		return post(HttpTag.REQUEST_FRIEND, "/friend/request", null, "user_id", userId, "friend_id", friendId, "content", content);
	}

	public MultipartPostRequest deleteFriend(String friendId) {
		return post(HttpTag.DELETE_FRIEND, "/friend/delete", null, "user_id", SpConfig.getUserId(), "friend_id", friendId);
	}

	public TagHttpRequest getFriendRequests(String userId) {
		return get(HttpTag.GET_FRIEND_REQUEST, "/friend/requests", "user_id", userId);
	}

	public TagHttpRequest getFriendRequestListRequest(String userId) {
		// Builds exactly the same request and tag as getFriendRequests.
		return getFriendRequests(userId);
	}

	/** A request id is the id of the user who asked; this accepts it, rejectFriendRequest refuses it. */
	public MultipartPostRequest dealFriendRequest(String userId, String requestId, String nickName, String reason) {
		return post(HttpTag.DEAL_REQUEST, "/friend/deal_request", null, "user_id", userId, "request_id", requestId,
				"nick_name", nickName, "reason", reason);
	}

	public MultipartPostRequest rejectFriendRequest(String userId, String friendId) {
		// Uses the same DEAL_REQUEST tag as dealFriendRequest, so a callback cannot tell accept
		// from reject by tag alone. friendId is sent under the name request_id.
		return post(HttpTag.DEAL_REQUEST, "/friend/reject_request", null, "user_id", userId, "request_id", friendId);
	}

	public MultipartPostRequest clearFriendRequests(String userId) {
		return post(HttpTag.CLEAR_REQUEST, "/friend/clear_requests", null, "user_id", userId);
	}

	public TagHttpRequest getGroupListRequest(String userId) {
		return get(HttpTag.GET_GROUP_LIST, "/group/list", "user_id", userId);
	}

	public TagHttpRequest getGroupDetailRequest(String groupId) {
		return get(HttpTag.GET_GROUP_DETAIL, "/group/detail", "user_id", SpConfig.getUserId(), "group_id", groupId);
	}

	public TagHttpRequest getGroupMemberRequest(String groupId) {
		return get(HttpTag.GET_GROUP_MEMBER, "/group/members", "user_id", SpConfig.getUserId(), "group_id", groupId);
	}

	public MultipartPostRequest createGroupRequest(String name, List<Friend> members, Bitmap logo) {
		// Members are sent as one comma-joined id string, and the logo image travels as part logo.
		return post(HttpTag.CREATE_GROUP, "/group/create", image("logo", logo), "user_id", SpConfig.getUserId(),
				"group_name", name, "members", ids(members));
	}

	public MultipartPostRequest editGroupRequest(String groupId, String name, Bitmap logo) {
		return post(HttpTag.EDIT_GROUP, "/group/edit", image("logo", logo), "user_id", SpConfig.getUserId(), "group_id", groupId,
				"group_name", name);
	}

	public MultipartPostRequest addGroupMemberRequest(String groupId, List<Friend> friends) {
		return post(HttpTag.ADD_GROUP_MEMBR, "/group/add_member", null, "user_id", SpConfig.getUserId(), "group_id", groupId,
				"members", ids(friends));
	}

	public MultipartPostRequest removeGroupMemberRequest(String groupId, List<Friend> friends) {
		return post(HttpTag.REMOVE_GROUP_MEMBER, "/group/remove_member", null, "user_id", SpConfig.getUserId(), "group_id",
				groupId, "members", ids(friends));
	}

	public TagHttpRequest getReviewNewsRequest(String groupId) {
		return get(HttpTag.GET_REVIEW_NEWS, "/group/review_news", "user_id", SpConfig.getUserId(), "group_id", groupId);
	}

	/** The owner quitting dissolves the group. */
	public MultipartPostRequest quitGroupRequest(String groupId) {
		return post(HttpTag.QUITE_GROUP, "/group/quit", null, "user_id", SpConfig.getUserId(), "group_id", groupId);
	}
}
