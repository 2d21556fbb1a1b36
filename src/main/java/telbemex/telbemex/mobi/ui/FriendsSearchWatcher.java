/*
 * Keeps the friend list in step with the search bar by passing the full text to
 * FriendsActivity.filterFriends after each edit.
 */
package telbemex.telbemex.mobi.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the friend list by the search bar's text after every change.
 */
class FriendsSearchWatcher implements TextWatcher {

	final FriendsActivity activity;

	FriendsSearchWatcher(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Filtering runs once per change, after the edit has been applied, so the activity always
		// receives the whole current text; an empty string reaches the activity too.
		activity.filterFriends(s.toString());
	}
}
