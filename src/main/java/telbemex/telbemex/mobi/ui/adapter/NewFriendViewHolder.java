/*
 * Caches the views of one new-friend row, found once at inflation and reused when the row is
 * recycled.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.widget.TextView;

import telbemex.telbemex.mobi.ui.view.CircleImageView;

class NewFriendViewHolder {
	TextView addedText;
	TextView addButton;
	TextView nameText;
	CircleImageView headerView;
	final NewFriendAdapter adapter;

	NewFriendViewHolder(NewFriendAdapter adapter) {
		this.adapter = adapter;
	}
}
