/*
 * Filters PickGroupFriendActivity's friend list by the search text as it is typed.
 */
package telbemex.telbemex.mobi.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	SearchTextWatcher(PickGroupFriendActivity a) {
		activity = a;
	}

	final PickGroupFriendActivity activity;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filtering runs in onTextChanged with the full current text; the other two callbacks do
		// nothing.
		activity.filterFriends(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
