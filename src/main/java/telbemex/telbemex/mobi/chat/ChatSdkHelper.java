/*
 * Adapts HXSDKHelper to this app by supplying a ChatModel as the user provider, MessageNotifier
 * for notification text and NotificationClickHandler for taps. The base init calls
 * createUserProvider after it sets context, so ChatModel receives the application context. Logout
 * adds a ChatCallbackWrapper between the base LogoutCallback and the caller's callback.
 */
package telbemex.telbemex.mobi.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;

import java.util.Map;

import telbemex.telbemex.mobi.cache.GroupCache;
import telbemex.telbemex.mobi.model.User;
import telbemex.telbemex.mobi.sync.FriendDao;

public class ChatSdkHelper extends HXSDKHelper {
	
	/**
	 * Both fields start null and are created lazily by NotificationClickHandler the first time a
	 * tap needs them.
	 */
	FriendDao friendDao;
	GroupCache groupCache;
	private Map<String, User> userCache;

	@Override
	protected OnMessageNotifyListener createMessageNotifyListener() {
		// 设置消息通知栏的内容
		return new MessageNotifier(ChatSdkHelper.this);
	}
	
	@Override
	protected OnNotificationClickListener createNotificationClickListener() {
		return new NotificationClickHandler(ChatSdkHelper.this);
	}

	@Override
	protected ChatModel createUserProvider() {
		return new ChatModel(context);
	}
	

	/**
	 * init options
	 */
	@Override
	protected void initOptions() {
		
		super.initOptions();

	}

	public void setUserCache(Map<String, User> userCache){
	    this.userCache = userCache;
	}

	public ChatModel getUserProvider() {
		// The cast holds because createUserProvider returns a ChatModel. userProvider is null
		// until init runs.
		return (ChatModel) userProvider;
	}
	
	/**
	 * set global listener
	 */
	@Override
	protected void initListener() {
		super.initListener();
	}
	

	
	/**
	 * the account has logged onto another device
	 */
	@Override
	protected void onAccountConflict() {
		
	}
	

	/**
	 * the current account has been removed
	 */
	@Override
	protected void onAccountRemoved() {
		
	}

	void endCurrentCall() {
		try {
			EMChatManager.getInstance().endCall();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void logout(EMCallBack callback) {
		// The base logout wraps this again in a LogoutCallback, so the SDK result reaches
		// LogoutCallback first, then the ChatCallbackWrapper, then the caller.
		super.logout(new ChatCallbackWrapper(this, callback));
	}

}
