/*
 * Caches the views of one pickable friend row, including its section header and pick button, for
 * reuse when recycled.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

import telbemex.telbemex.mobi.ui.view.CircleImageView;

class PickFriendViewHolder {
	TextView sectionTitle;
	TextView nameText;
	CircleImageView headerView;
	RadioButton pickButton;
	final PickFriendAdapter adapter;

	PickFriendViewHolder(PickFriendAdapter adapter) {
		this.adapter = adapter;
	}

}
