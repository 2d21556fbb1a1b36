/*
 * Form-style URL encoding in UTF-8: spaces become "+" and other reserved bytes become percent
 * escapes.
 */
package telbemex.telbemex.mobi.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {

	/**
	 * Encodes a query value as UTF-8.
	 */
	public static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "utf-8");
	}
}
