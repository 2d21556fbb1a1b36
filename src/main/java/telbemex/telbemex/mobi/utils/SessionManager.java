/*
 * Process-wide holder of per-part loaded flags. init must run before getInstance, which returns
 * null until then. Repeated init calls keep the first instance.
 */
package telbemex.telbemex.mobi.utils;

import android.content.Context;

/**
 * Which parts of the chat account's data have been loaded in this session. Nothing is loaded
 * until a part says so.
 */
public class SessionManager {
	private static SessionManager instance;

	/**
	 * All four flags start false, and the shown code only reads them.
	 */
	private boolean contactDataLoaded;
	private boolean groupDataLoaded;
	private boolean invitationDataLoaded;
	private boolean roomDataLoaded;

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new SessionManager();
		}
	}

	public static synchronized SessionManager getInstance() {
		return instance;
	}

	public boolean isContactDataLoaded() {
		return contactDataLoaded;
	}

	public boolean isGroupDataLoaded() {
		return groupDataLoaded;
	}

	public boolean isInvitationDataLoaded() {
		return invitationDataLoaded;
	}

	public boolean isRoomDataLoaded() {
		return roomDataLoaded;
	}
}
