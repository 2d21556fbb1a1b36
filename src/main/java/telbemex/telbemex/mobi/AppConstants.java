/*
 * Shared constant naming the custom permission tied to the app's own broadcasts.
 */
package telbemex.telbemex.mobi;

public final class AppConstants {
	/** Held by this app alone: the screens' receivers take broadcasts only from senders holding it. */
	public static final String BROADCAST_PERMISSION = "telbemex.telbemex.mobi.permission.BROADCAST";
}
