/*
 * Passes the tapped row's item to NewFriendActivity.openFriendInfo; the list position indexes the
 * activity's result adapter directly.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;
import android.widget.AdapterView;

import telbemex.telbemex.mobi.model.Friend;

class NewFriendItemClickListener implements AdapterView.OnItemClickListener {
	NewFriendItemClickListener(NewFriendActivity a) {
		activity = a;
	}

	final NewFriendActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Friend item = activity.resultAdapter.getItem(position);
		// If the item at that position is null, the tap is ignored and nothing opens.
		if (item != null) {
			activity.openFriendInfo(item);
		}
	}
}
