/*
 * Lets the friend search box drive FriendFragment's filter: after every edit, the whole current
 * text is passed to filterFriends, so the filter always sees the full query and never just the
 * changed part.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class FriendSearchWatcher implements TextWatcher {
	final FriendFragment fragment;

	FriendSearchWatcher(FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.filterFriends(s.toString());
	}
}
