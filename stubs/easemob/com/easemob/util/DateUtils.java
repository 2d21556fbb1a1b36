// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	// today "HH:mm", yesterday "<yesterday> HH:mm", this year "MM-dd HH:mm", else "yyyy-MM-dd HH:mm"
	public static String getTimestampString(Date date) {
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar day = Calendar.getInstance();
		if (sameDay(day, then)) {
			return format("HH:mm", date);
		}
		day.add(Calendar.DAY_OF_YEAR, -1);
		if (sameDay(day, then)) {
			return "\u6628\u5929 " + format("HH:mm", date);
		}
		if (day.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			return format("MM-dd HH:mm", date);
		}
		return format("yyyy-MM-dd HH:mm", date);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
