/*
 * Maps bracketed emoji codes to drawable resources and turns them into image spans in chat text.
 * The map keeps insertion order, so iterating it follows ee_1 to ee_8.
 */
package telbemex.telbemex.mobi.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import telbemex.telbemex.mobi.R;

/**
 * Emoji codes in chat text and the images that show them. Each public text field is one emoji:
 * its name is the grid item, its value the code sent in the message.
 */
public class SmileUtils {
	public static final String ee_1 = "[微笑]";
	public static final String ee_2 = "[大笑]";
	public static final String ee_3 = "[流泪]";
	public static final String ee_4 = "[生气]";
	public static final String ee_5 = "[爱心]";
	public static final String ee_6 = "[点赞]";
	public static final String ee_7 = "[再见]";
	public static final String ee_8 = "[咖啡]";

	/**
	 * LinkedHashMap, so iteration follows the order of the puts below.
	 */
	private static final Map<String, Integer> emoticons = new LinkedHashMap<String, Integer>();

	static {
		emoticons.put(ee_1, R.drawable.ee_1);
		emoticons.put(ee_2, R.drawable.ee_2);
		emoticons.put(ee_3, R.drawable.ee_3);
		emoticons.put(ee_4, R.drawable.ee_4);
		emoticons.put(ee_5, R.drawable.ee_5);
		emoticons.put(ee_6, R.drawable.ee_6);
		emoticons.put(ee_7, R.drawable.ee_7);
		emoticons.put(ee_8, R.drawable.ee_8);
	}

	/**
	 * Matches a bracket pair around two or three characters that are not brackets, which covers
	 * every code above; longer or nested bracket text is never looked up.
	 */
	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{2,3}\\]");

	/**
	 * The text with every known emoji code shown as its image; other text is left as it is.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		Matcher matcher = CODE.matcher(text);
		while (matcher.find()) {
			// A match that is not a known code, such as "[ab]", gets no span and stays as plain
			// text.
			Integer resId = emoticons.get(matcher.group());
			if (resId != null) {
				// EXCLUSIVE_EXCLUSIVE keeps text typed right next to an emoji outside its span.
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * Exact match only: "[微笑]" is found, "微笑" or "[微笑] " is not.
	 */
	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}
}
