/*
 * Abstract source of account facts and chat options. Subclasses supply the name, the login state,
 * the stored password and which data sets are loaded, while this class fixes a default for every
 * option. Most options are constants here: invitations accepted, roster off, sandbox off, and
 * sound, vibration, speaker and both acknowledgements on. Changing one of them means overriding
 * it. Debug mode follows ToastUtils.
 */
package telbemex.telbemex.mobi.model;

import android.text.TextUtils;

import telbemex.telbemex.mobi.system.Application;
import telbemex.telbemex.mobi.utils.ToastUtils;

/**
 * What the chat helper reads about the account and the chat options: the process it runs in, the
 * stored user name and password, and the option flags.
 */
public abstract class UserProvider {

	public abstract String getDisplayName();

	public abstract String getUsername();

	public abstract boolean isLoggedIn();

	public abstract String getSavedPassword();

	public abstract boolean savePassword(String password);

	public abstract boolean isContactDataLoaded();

	public abstract boolean isGroupDataLoaded();

	public abstract boolean isInvitationDataLoaded();

	public abstract boolean isRoomDataLoaded();

	/**
	 * Forwards to isLoggedIn, so it follows any override of that method.
	 */
	public boolean isLoggedIn2() {
		return isLoggedIn();
	}

	/**
	 * Forwards to getSavedPassword, so it follows any override of that method.
	 */
	public String getPassword() {
		return getSavedPassword();
	}

	/**
	 * Only checks for emptiness: null and "" are rejected, and any other text, spaces included,
	 * passes.
	 */
	public boolean isValidUsername(String username) {
		return !TextUtils.isEmpty(username);
	}

	/**
	 * The chat SDK runs in the app's main process, which is named after the package.
	 */
	public String getAppProcessName() {
		return Application.getInstance().getPackageName();
	}

	public boolean isSandboxMode() {
		return false;
	}

	public boolean isDebugMode() {
		return ToastUtils.isDebugMode();
	}

	public boolean isAcceptInvitationAlways() {
		return true;
	}

	public boolean isUseRoster() {
		return false;
	}

	public boolean isNotifyBySoundAndVibrate() {
		return true;
	}

	public boolean isNoticeBySound() {
		return true;
	}

	public boolean isNoticedByVibrate() {
		return true;
	}

	public boolean isUseSpeaker() {
		return true;
	}

	public boolean isRequireAck() {
		return true;
	}

	public boolean isRequireDeliveryAck() {
		return true;
	}
}
