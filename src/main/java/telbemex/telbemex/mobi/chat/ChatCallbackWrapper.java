package telbemex.telbemex.mobi.chat;

import com.easemob.EMCallBack;

class ChatCallbackWrapper implements EMCallBack
{
	private final EMCallBack callback;

	final ChatSdkHelper target;

	ChatCallbackWrapper(final ChatSdkHelper target, final EMCallBack callback)
	{
		this.target = target;
		this.callback = callback;
	}

	@Override
	public void onError(final int code, final String message)
	{
		if (null != callback)
		{
			callback.onError(code, message);
		}
	}

	@Override
	public void onProgress(final int progress, final String status)
	{
		if (null != callback)
		{
			callback.onProgress(progress, status);
		}
	}

	/**
	 * On success, clears the user cache, ends the current call and closes the user's database, then
	 * notifies the wrapped callback if there is one.
	 */
	@Override
	public void onSuccess()
	{
		target.setUserCache(null);
		target.endCurrentCall();
		target.getUserProvider().closeDatabase();

		if (null != callback)
		{
			callback.onSuccess();
		}
	}
}
