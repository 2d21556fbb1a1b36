/*
 * Request that carries an arbitrary payload and a cache key. Its execute checks connectivity,
 * cancellation and the URL like TagHttpRequest, but never calls buildUrl, so the URL stays as it
 * was set.
 */
package telbemex.telbemex.mobi.command;

import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.system.NetStatusReceiver;

public class ObjectHttpRequest extends BaseHttpRequest
{
	private Object payload;
	private String cacheKey;

	public Object getPayload()
	{
		return payload;
	}

	@Override
	public HttpCode execute()
	{
		HttpCode errorCode;

		// A networkType of 0 counts as no connection and is checked before cancellation.
		if (NetStatusReceiver.networkType == 0)
		{
			errorCode = HttpCode.ERROR_NO_CONNECT;
		}
		else if (isCancelled())
		{
			errorCode = HttpCode.USER_CANCELLED;
		}
		else
		{
			errorCode = validateUrl();

			if (errorCode == HttpCode.STATUS_OK)
			{
				if (isNeedAuth())
				{
					handleResponse();
				}
			}
		}

		return errorCode;
	}

	public void setPayload(final Object payload)
	{
		this.payload = payload;
	}

	public String getCacheKey()
	{
		return cacheKey;
	}

	public void setCacheKey(final String cacheKey)
	{
		this.cacheKey = cacheKey;
	}

}
