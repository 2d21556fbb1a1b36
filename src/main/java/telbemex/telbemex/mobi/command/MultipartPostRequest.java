/*
 * Tagged request that carries form fields and bitmaps for a multipart POST. getMultipartEntity
 * builds the body with the Apache MIME library, and getParamsString gives the same fields
 * URL-encoded. Both read the maps set by the setters, and a null map adds nothing.
 */
package telbemex.telbemex.mobi.command;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import telbemex.telbemex.mobi.utils.UrlEncoder;

public class MultipartPostRequest extends TagHttpRequest
{

	private final String requestName = "HttpPostRequest";
	private Map<String, String> stringParams;
	private Map<String, Bitmap> bitmapParams;
	/**
	 * Pieces of a hand-built multipart body: line break, boundary, the Content-Disposition prefix,
	 * and the closing quote followed by a blank line.
	 */
	private static String CRLF = "\r\n";
	public static String boundary = "----37531613912423";
	private static String dashes = "--";
	private static String contentDispositionHeader = CRLF + "Content-Disposition: form-data; name=\"";
	private static String quotedHeaderEnd = '"' + CRLF + CRLF;

	private String imageFieldName = "pic";

	/**
	 * Header of a single JPEG part named "pic" with file name postpic.jpg, ending in the blank
	 * line that starts its content.
	 */
	String imagePartHeader = dashes + boundary + contentDispositionHeader + imageFieldName
		+ "\"; filename=\"postpic.jpg\"" + CRLF + "Content-Type: image/jpeg" + CRLF + CRLF;

	/**
	 * Closing boundary, marked by its trailing dashes, that ends such a body.
	 */
	String partSeparator = CRLF + dashes + boundary + dashes + CRLF;

	/**
	 * 将转换成 application/x-www-form-urlencoded 类型
	 */
	private String encodeParams(final Map<String, String> params)
	{
		String encodeParams = "";
		if (params != null)
		{
			StringBuffer sb = new StringBuffer("");
			for (String key : params.keySet())
			{
				String value = params.get(key);
				try
				{
					value = UrlEncoder.encode(value);
				}
				catch (UnsupportedEncodingException e)
				{
				}
				sb.append(key + "=" + value + "&");
			}

			if (sb.length() > 0)
			{
				sb.deleteCharAt(sb.length() - 1);
			}

			encodeParams = sb.toString();
		}
		return encodeParams;
	}

	public MultipartEntity getMultipartEntity()
	{

		MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		if (stringParams != null)
		{
			for (String key : stringParams.keySet())
			{
				String value = stringParams.get(key);

				try
				{
					mpEntity.addPart(key, new StringBody(value, Charset.forName("utf-8")));
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}

		if (bitmapParams != null)
		{
			for (String key : bitmapParams.keySet())
			{
				Bitmap bitmap = bitmapParams.get(key);

				try
				{
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Each bitmap is sent as a JPEG at quality 75 under a random UUID file name,
					// so repeated calls send different names; any exception, for example from a
					// null bitmap, silently drops that part.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
					byte[] data = stream.toByteArray();
					UUID uuid = UUID.randomUUID();
					String filename = uuid.toString();

					mpEntity.addPart(key, new ByteArrayBody(data, filename + ".jpg"));
				}
				catch (Exception e)
				{
				}
			}
		}

		return mpEntity;
	}

	public void setStringParams(final Map<String, String> stringParams)
	{
		this.stringParams = stringParams;
	}

	public void setBitmapParams(final Map<String, Bitmap> bitmapParams)
	{
		this.bitmapParams = bitmapParams;
	}

	public String getParamsString()
	{
		return encodeParams(stringParams);
	}

}
