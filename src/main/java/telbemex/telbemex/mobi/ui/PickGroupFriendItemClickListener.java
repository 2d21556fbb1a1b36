/*
 * Toggles whether a tapped friend is picked. Friends who are already group members, and null rows,
 * are left untouched.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.model.Friend;

class PickGroupFriendItemClickListener implements AdapterView.OnItemClickListener {
	PickGroupFriendItemClickListener(PickGroupFriendActivity a) {
		activity = a;
	}

	final PickGroupFriendActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Friend item = activity.friendAdapter.getItem(position);
		if (null != item && !item.isGroupMember()) {
			// The new state is the opposite of what the row's radio button shows now: a checked
			// button gives false and an unchecked one gives true. The redraw that follows then
			// updates the button.
			item.setPicked(!((RadioButton) view.findViewById(R.id.friend_list_pick_button)).isChecked());
			activity.friendAdapter.notifyDataSetChanged();
		}
	}
}
