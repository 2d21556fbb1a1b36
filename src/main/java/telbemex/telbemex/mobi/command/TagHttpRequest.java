/*
 * Request labelled with an HttpTag, which HttpTagDispatch uses to parse its response. execute
 * validates the URL, runs the auth hook and appends query parameters, and the tag takes part in
 * equals and hashCode.
 */
package telbemex.telbemex.mobi.command;

import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.system.NetStatusReceiver;

public class TagHttpRequest extends BaseHttpRequest
{
	private HttpTag tag;

	public HttpTag getTag()
	{
		return tag;
	}

	@Override
	public HttpCode execute()
	{
		HttpCode errorCode;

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
				// Runs after every successful check and rewrites url, so executing the same object
				// twice appends the query part twice.
				buildUrl();
			}
		}

		return errorCode;
	}

	public void setTag(final HttpTag tag)
	{
		this.tag = tag;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!super.equals(obj))
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final TagHttpRequest other = (TagHttpRequest) obj;
		// Enum constants are singletons, so comparing references is enough; two null tags compare
		// equal.
		if (tag != other.tag)
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (tag == null ? 0 : tag.hashCode());
		return result;
	}

}
