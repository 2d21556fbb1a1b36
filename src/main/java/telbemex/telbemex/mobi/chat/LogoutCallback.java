package telbemex.telbemex.mobi.chat;

import com.easemob.EMCallBack;

/**
 * On success, clears the username through setUsername and then forwards to the wrapped callback.
 * Errors and progress are forwarded too, and the callback may be null.
 */
class LogoutCallback implements EMCallBack{
	
	
	final HXSDKHelper owner;
	private final EMCallBack callback;
	
	LogoutCallback(HXSDKHelper owner, EMCallBack callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {

		owner.setUsername(null);
		if(callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onError(int code, String message) {
		if(callback != null) {
			callback.onError(code, message);
		}
	}

	@Override
	public void onProgress(int progress, String status) {
		if(callback != null) {
			callback.onProgress(progress, status);
		}
	}
}
