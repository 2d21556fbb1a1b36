/*
 * Thin wrappers over android.util.Log. log and info write at info level, debug at debug level, and
 * warn only with an explicit tag; the one-argument forms use the Telbemex tag.
 */
package telbemex.telbemex.mobi.utils;

import android.util.Log;

/**
 * Log output under one default tag.
 */
public class LogUtils {
	private static final String TAG = "Telbemex";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
