/*
 * Base for HTTP request descriptions: it holds the URL, the query and header maps, and flags for
 * gzip, auth, retry and cancellation that callers read through the getters. Subclasses implement
 * execute, which checks the URL with validateUrl, may run the handleResponse hook, and may call
 * buildUrl to append query parameters. equals and hashCode cover only headers, method, URL and
 * query map, so requests that differ only in flags compare equal.
 */
package telbemex.telbemex.mobi.command;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.utils.UrlEncoder;

public abstract class BaseHttpRequest
{

	private final String requestName = "BaseHttpRequest";
	private String url;// 请求地址
	private Map<String, String> urlParams = null;// URL请求的参数

	private Map<String, String> headParams = null;// Header参数

	private boolean gzip = true;// 返回数据是否压缩 默认是压缩的
	private boolean needAuth = true;// 是否需要验证 默认是需要的
	private String method;
	private boolean retry = false;// 是否重试
	private boolean cancelled = false;

	public String getMethod()
	{
		return method;
	}

	public Map<String, String> getHeadParams()
	{
		return headParams;
	}

	/**
	 * The implementations return STATUS_OK when the request may proceed, or an error code such as
	 * no connection or user cancellation.
	 */
	public abstract HttpCode execute();

	/**
	 * Empty hook; the subclasses call it only when needAuth is true and the URL passed validation.
	 */
	protected void handleResponse()
	{
	}

	public void setMethod(final String method)
	{
		this.method = method;
	}

	public void setGzip(final boolean gzip)
	{
		this.gzip = gzip;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public String getUrl()
	{
		return url;
	}

	/**
	 * A null or empty URL gives ERROR_NET_ACCESS; any other string passes, with no format check.
	 */
	protected HttpCode validateUrl()
	{
		if (url == null || url.equals(""))
		{
			return HttpCode.ERROR_NET_ACCESS;
		}
		return HttpCode.STATUS_OK;
	}

	protected void buildUrl()
	{
		if (urlParams == null)
		{
			urlParams = new HashMap<String, String>();
		}

		StringBuilder entityBuilder = new StringBuilder();
		// An existing query string gets '&', so the new pairs extend it instead of starting a
		// second '?'.
		if (url.contains("?"))
		{
			entityBuilder.append(url + "&");
		}
		else
		{
			entityBuilder.append(url + "?");
		}

		try
		{
			Iterator<String> ite = urlParams.keySet().iterator();

			int urlParamSize = urlParams.keySet().size();

			int count = 0;
			while (ite.hasNext())
			{
				count++;
				Object key = ite.next();
				String value = urlParams.get(key);
				// Only the last counted entry leaves off the trailing '&'; an entry with an empty
				// value is skipped and adds nothing.
				if (count == urlParamSize)
				{
					if (!"".equals(value))
					{
						entityBuilder.append((key + "=" + UrlEncoder.encode(value)));
					}
				}
				else
				{
					if (!"".equals(value))
					{
						entityBuilder.append((key + "=" + UrlEncoder.encode(value) + "&"));
					}
				}
			}
		}
		catch (UnsupportedEncodingException e)
		{
		}
		url = entityBuilder.toString();
	}

	public void setUrl(final String url)
	{
		this.url = url;
	}

	public void setNeedAuth(final boolean needAuth)
	{
		this.needAuth = needAuth;
	}

	public boolean isGzip()
	{
		return gzip;
	}

	public void setRetry(final boolean retry)
	{
		this.retry = retry;
	}

	public boolean isNeedAuth()
	{
		return needAuth;
	}

	public boolean isRetry()
	{
		return retry;
	}

	/**
	 * Compares headParams, method, url and urlParams only. gzip, needAuth, retry and cancelled are
	 * ignored, which matches hashCode.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final BaseHttpRequest other = (BaseHttpRequest) obj;
		if (headParams == null)
		{
			if (other.headParams != null)
			{
				return false;
			}
		}
		else if (!headParams.equals(other.headParams))
		{
			return false;
		}
		if (method == null)
		{
			if (other.method != null) return false;
		}
		else if (!method.equals(other.method))
		{
			return false;
		}
		if (url == null)
		{
			if (other.url != null) return false;
		}
		else if (!url.equals(other.url))
		{
			return false;
		}
		if (urlParams == null)
		{
			if (other.urlParams != null) return false;
		}
		else if (!urlParams.equals(other.urlParams))
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same four fields that equals compares, so equal requests get equal hashes;
		// buildUrl rewrites url, so the hash changes after execute and a request should not sit in
		// a hash set across that call.
		final int prime = 31;
		int result = 1;
		result = prime * result + (headParams == null ? 0 : headParams.hashCode());
		result = prime * result + (method == null ? 0 : method.hashCode());
		result = prime * result + (url == null ? 0 : url.hashCode());
		result = prime * result + (urlParams == null ? 0 : urlParams.hashCode());
		return result;
	}

	@Override
	public String toString()
	{
		return "BaseHttpRequest [url=" + url + ", urlParams=" + urlParams + ", headParams="
			+ headParams + ", gzip=" + gzip + ", needAuth=" + needAuth + ", method=" + method + ", retry=" + retry + "]";
	}

}
