/*
 * Caches the views of one group member cell so getView finds them once per inflated cell instead
 * of on each bind.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import telbemex.telbemex.mobi.ui.view.CircleImageView;

class GroupMemberViewHolder {
	TextView nameText;
	CircleImageView headerView;
	ImageView deleteBadge;
	final GroupMemberAdapter adapter;

	GroupMemberViewHolder(GroupMemberAdapter adapter) {
		this.adapter = adapter;
	}
}
