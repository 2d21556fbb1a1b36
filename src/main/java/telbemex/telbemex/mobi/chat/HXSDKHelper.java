package telbemex.telbemex.mobi.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.easemob.exceptions.EaseMobException;

import java.util.Iterator;
import java.util.List;

import telbemex.telbemex.mobi.model.LocalAccountStore;
import telbemex.telbemex.mobi.model.UserProvider;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.utils.LogUtils;

/**
 * Base wrapper around the EaseMob chat SDK. The most recently constructed subclass becomes the
 * global instance, and getInstance returns null until one exists.
 */
public abstract class HXSDKHelper {

	private static HXSDKHelper instance = null;
	
	/**
	 * application context
	 */
	protected Context context = null;

	/**
	 * init flag: test if the sdk has been inited before, we don't need to init
	 * again
	 */
	private boolean initialized = false;

	/**
	 * HuanXin sdk help functions class
	 */
	protected UserProvider userProvider = null;

	protected EMConnectionListener connectionListener = null;

	protected String username = null;

	protected String pendingUsername = null;

	protected abstract UserProvider createUserProvider();

	protected OnMessageNotifyListener createMessageNotifyListener(){
		return null;
	}
	
	protected OnNotificationClickListener createNotificationClickListener(){
		return null;
	}
	
	/**
	 * Returns the name of the process with this pid, or null. An entry whose name is not an
	 * installed package throws in the lookup and is skipped, so such a process also yields null.
	 */
	private String getProcessName(int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
		PackageManager pm = context.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = i.next();
			try {
				if (info.pid == pid) {
					CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
					return info.processName;
				}
			} catch (Exception e) {
				// 查不到应用信息时跳过该进程
			}
		}
		return null;
	}

	public HXSDKHelper() {
		instance = this;
	}

	public static HXSDKHelper getInstance() {
		return instance;
	}

	/**
	 * this function will initialize the HuanXin SDK
	 * 
	 * @return boolean true if caller can continue to call HuanXin related APIs
	 *         after calling init, otherwise false.
	 */
	public synchronized boolean init(Context context) {
		// Repeat calls return true only after a successful init. A failed attempt leaves the flag
		// false, so the next call tries again.
		if (initialized) {
			return true;
		}

		// 设置全局变量
		this.context = context;

		// 获取user provider, 如果app要指定自定义的user provider，重载createUserProvider()方法即可。
		userProvider = createUserProvider();
		if (userProvider == null) {
			// 如果user provider为null，使用LocalAccountStore
			userProvider = new LocalAccountStore(context);
		}

		// 校验包名判断是否UI进程
		boolean ret = false;
		int pid = android.os.Process.myPid();
		String processAppName = getProcessName(pid);

		// 进程名与应用进程名不一致时不初始化SDK
		LogUtils.debug("HXSDKHelper", "process app name : " + processAppName);
		// Only the process named by the provider initialises the SDK. Any other process gets
		// false, but context and userProvider have already been set by then.
		if (processAppName == null || !processAppName.equalsIgnoreCase(userProvider.getAppProcessName())) {
			LogUtils.warn("HXSDKHelper", "enter the service process!");

			return false;
		}
		EMChat.getInstance().init(context);

		if (userProvider.isSandboxMode()) {
			EMChat.getInstance().setEnv(com.easemob.chat.EMChatConfig.EMEnvMode.EMSandboxMode);
		}

		if (userProvider.isDebugMode()) {
			// set debug mode in development process
			EMChat.getInstance().setDebugMode(true);
		}

		LogUtils.debug("HXSDKHelper", "initialize EMChat SDK");

		initOptions();

		// add connection listener
		initListener();

		// Set only after options and listeners are in place, so a throw during setup leaves the
		// helper uninitialised.
		initialized = true;

		return true;
	}

	/**
	 * init HuanXin SDK options. HuanXin SDK offers parameters for customer to
	 * configure the behaviors of the SDK.
	 */
	protected void initOptions() {
		Log.d("HXSDKHelper", "init HuanXin Options");

		// get easemob sdk options
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();

		// change default options here if needed
		options.setAcceptInvitationAlways(userProvider.isAcceptInvitationAlways());

		options.setUseRoster(userProvider.isUseRoster());
		options.setNotifyBySoundAndVibrate(userProvider.isNotifyBySoundAndVibrate());

		options.setNoticeBySound(userProvider.isNoticeBySound());

		options.setNoticedByVibrate(userProvider.isNoticedByVibrate());

		options.setUseSpeaker(userProvider.isUseSpeaker());

		options.setRequireAck(userProvider.isRequireAck());

		options.setRequireDeliveryAck(userProvider.isRequireDeliveryAck());

		// Both listener factories return null in this class. Subclasses supply the real ones.
		options.setOnNotificationClickListener(createNotificationClickListener());
		
		options.setNotifyText(createMessageNotifyListener());
	}

	protected void initListener() {
		Log.d("HXSDKHelper", "init listener");
		// Each call adds a new listener. init prevents repeat calls only once it has succeeded.
		connectionListener = new ConnectionListener(this);
		// Connect with EaseMob SDK to get callback of the network status
		EMChatManager.getInstance().addConnectionListener(connectionListener);
	}

	public String getUsername() {
		// Cached after the first non-null answer. A null from the provider is asked for again on
		// the next call.
		if (username == null) {
			username = userProvider.getUsername();
		}

		return username;
	}

	public void setUsername(String username) {
		// Only a name the provider accepts is stored; null (on logout) clears the cached name.
		if (username == null || userProvider.isValidUsername(username)) {
			this.username = username;
		}
	}


	/**
	 * register hook
	 */
	public void register(final String username, final String password) {
		// Runs off the caller's thread. Once the server account is created it logs in at once.
		// Failures are only logged.
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				try {
					EMChatManager.getInstance().createAccountOnServer(username, password);
					login(username, password);
					LogUtils.debug("hx register success");
				} catch (EaseMobException e) {
					LogUtils.debug("hx register error", "error = " + e.getMessage());
				}
			}
		});
	}

	public boolean isLoggedIn() {
		// Logged in means the provider holds both a username and a password. No server state is
		// checked.
		return userProvider.getUsername() != null && userProvider.getPassword() != null;
	}

	/**
	 * login hook
	 */

	public void login(final String username, final String password) {
		// The result arrives asynchronously in LoginCallback, which may fall back to register.
		EMChatManager.getInstance().login(username, password, new LoginCallback(this, username, password));
	}

	/**
	 * logout hook
	 */
	public void logout(final EMCallBack callback) {
		EMChatManager.getInstance().logout(new LogoutCallback(this, callback));
	}

	/**
	 * These hooks do nothing here. ConnectionListener calls them, and subclasses override them.
	 */
	protected void onAccountConflict() {

	}

	protected void onAccountRemoved() {

	}

	protected void onConnectedHook() {

	}

	protected void onDisconnectedOther(int error) {

	}
}
