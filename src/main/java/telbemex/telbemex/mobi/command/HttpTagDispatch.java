/*
 * Turns a raw response string into the result handed back for a tagged request, choosing a
 * ResponseParser method by the request's HttpTag. Tags that need no parsing get the string itself
 * back.
 */
package telbemex.telbemex.mobi.command;

import org.json.JSONException;

import telbemex.telbemex.mobi.api.ResponseParser;

public class HttpTagDispatch
{
	/**
	 * A JSONException from a parser goes to the caller; the tags that need no parsing cannot raise
	 * it.
	 */
	public static Object dispatch(final TagHttpRequest request, final String response) throws JSONException
	{
		// Defaults to the raw string, which the no-parse cases below return unchanged.
		Object obj = response;
		switch (request.getTag())
		{
		case UPLOAD_NEWS_IMAGE:
		case WEIXIN_ACCESS_TOKEN:
		case WEIXIN_USER_INFO:
		case LOGIN_WITH_WECHAT:
		case SEARCH_FRIENDS:
		case DEAL_REQUEST:
		case CLEAR_REQUEST:
		case REQUEST_FRIEND:
		case MY_SUBSCRIPTION:
		case CREATE_GROUP:
		case EDIT_GROUP:
		case QUITE_GROUP:
		case CREATE_NEWS_MEDIA:
		case WEIXIN_CHARGE:
		case WEIXIN_PAY:
		case EDIT_USER_LOGO:
		case GET_NEWS_DETAIL:
		case NEWS_SHARE:
		case USER_SUBSCRIBE:
		case DELETE_FRIEND:
			break;

		case GET_FRIENDS:
			obj = ResponseParser.parseFriends(response);
			break;
		case GET_FRIEND_REQUEST:
			obj = ResponseParser.parseRequests(response);
			break;
		case LOOP_NEW_MESSAGE:
			obj = ResponseParser.parseNewMessages(response);
			break;
		case SPLASH_IMAGE:
			obj = ResponseParser.parseConfigValue(response);
			break;
		case GET_GROUP_LIST:
			obj = ResponseParser.parseGroups(response);
			break;
		case GET_GROUP_DETAIL:
			obj = ResponseParser.parseGroup(response);
			break;

		// Fetching, adding and removing members all answer with a member list, so the three share
		// one parser.
		case GET_GROUP_MEMBER:
		case ADD_GROUP_MEMBR:
		case REMOVE_GROUP_MEMBER:
			obj = ResponseParser.parseGroupMembers(response);
			break;
		case GET_REVIEW_NEWS:
			obj = ResponseParser.parseNews(response);
			break;
		// Every current constant has a case, so only a constant added later without a case reaches
		// this line; a null tag throws NullPointerException at the switch instead.
		default:
			throw new IllegalArgumentException("Unknown HttpTag for request: " + request.getTag());
		}
		return obj;
	}

	/**
	 * Identifies which server call a TagHttpRequest makes, and so how dispatch parses its
	 * response.
	 */
	public enum HttpTag
	{
		UPLOAD_NEWS_IMAGE, // 上传新闻图片
		WEIXIN_ACCESS_TOKEN, // 获取微信ACCESS_TOKEN
		WEIXIN_USER_INFO, // 获取微信用户资料
		LOGIN_WITH_WECHAT, // 微信登录

		GET_FRIENDS, // 朋友列表
		SEARCH_FRIENDS, // 查找朋友
		GET_FRIEND_REQUEST, // 获取好友请求
		DEAL_REQUEST, // 处理好友请求
		CLEAR_REQUEST, // 清空请求
		REQUEST_FRIEND, // 请求加好友

		LOOP_NEW_MESSAGE, // 轮询新消息
		SPLASH_IMAGE, // 启动界面图片
		MY_SUBSCRIPTION, // 我的关注

		GET_GROUP_LIST, // 获取圈子列表
		GET_GROUP_DETAIL, // 获取圈子的详情
		CREATE_GROUP, // 创建圈子
		EDIT_GROUP, // 编辑圈子
		GET_GROUP_MEMBER, // 获取群圈子的成员
		ADD_GROUP_MEMBR, // 添加群圈子的成员
		REMOVE_GROUP_MEMBER, // 移除群圈子的成员
		QUITE_GROUP, // 退出群圈子
		CREATE_NEWS_MEDIA, // 添加新闻媒体
		WEIXIN_CHARGE, // 微信充值
		WEIXIN_PAY, // 微信支付

		EDIT_USER_LOGO, // 修改用户logo
		GET_REVIEW_NEWS,

		GET_NEWS_DETAIL, // 获取新闻详情
		NEWS_SHARE, // 分享
		USER_SUBSCRIBE, // 用户关注
		DELETE_FRIEND, // 删除好友

	}
}
