/*
 * Turns second-based timestamps into day strings for display, building a new formatter on each
 * call.
 */
package telbemex.telbemex.mobi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

	/**
	 * A time in seconds since 1970, as the portal sends it, as a date: "1420070400" gives
	 * "2015-01-01" (in the device's time zone). Text that is not a number is returned as it is.
	 */
	public static String formatDate(String seconds) {
		try {
			// The value is multiplied by 1000 because Date takes milliseconds. A null argument
			// also fails to parse and comes back as null.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
		} catch (NumberFormatException e) {
			return seconds;
		}
	}
}
