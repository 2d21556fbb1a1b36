/*
 * Acts as a UserProvider backed by the app's default SharedPreferences. The username and saved
 * password are read from the "username" and "pwd" keys, and savePassword writes "pwd"
 * synchronously. The checks on whether contact, group, invitation and room data are loaded are
 * passed to the SessionManager instance. The constructor initialises SessionManager with the same
 * context before any of those checks run.
 */
package telbemex.telbemex.mobi.model;

import android.content.Context;
import android.preference.PreferenceManager;

import telbemex.telbemex.mobi.sync.Placeholder;
import telbemex.telbemex.mobi.utils.SessionManager;

public class LocalAccountStore extends UserProvider {

    Placeholder storage = null;
    protected Context context = null;

    /**
     * SessionManager is initialised here with the context that the preference methods also read
     * from; the is...DataLoaded methods then query SessionManager.getInstance().
     */
    public LocalAccountStore(Context context) {
        this.context = context;
        SessionManager.init(this.context);
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getUsername() {
        // Returns null when no username has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("username", null);
    }

    @Override
    public boolean isLoggedIn() {
        return false;

    }

    @Override
    public String getSavedPassword() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pwd", null);
    }

    @Override
    public boolean savePassword(String password) {

        // commit() writes synchronously and returns whether the write succeeded, and that becomes
        // this method's result. Passing null removes the key, so getSavedPassword then returns
        // null.
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pwd", password).commit();
    }

    @Override
    public boolean isContactDataLoaded() {

        return SessionManager.getInstance().isContactDataLoaded();
    }

    @Override
    public boolean isGroupDataLoaded() {

        return SessionManager.getInstance().isGroupDataLoaded();
    }

    @Override
    public boolean isInvitationDataLoaded() {

        return SessionManager.getInstance().isInvitationDataLoaded();
    }

    @Override
    public boolean isRoomDataLoaded() {
        return SessionManager.getInstance().isRoomDataLoaded();
    }
}
