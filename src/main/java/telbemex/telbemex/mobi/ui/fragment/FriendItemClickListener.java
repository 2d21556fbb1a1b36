/*
 * Maps a tapped row position to a Friend through the fragment's adapter and opens that chat; a
 * position for which getItemAt returns null is ignored.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import telbemex.telbemex.mobi.model.Friend;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendFragment fragment;

	FriendItemClickListener(FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Friend friend = fragment.adapter.getItemAt(position);
		if (friend != null) {
			fragment.openChat(friend);
		}
	}
}
