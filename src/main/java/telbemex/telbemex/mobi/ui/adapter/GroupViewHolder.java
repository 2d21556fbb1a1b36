/*
 * Caches the views of one group list row, found once when the row is inflated and reused when
 * recycled.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import telbemex.telbemex.mobi.ui.view.SimpleImageView;

class GroupViewHolder {
	TextView nameText;
	SimpleImageView headerView;
	TextView descText;
	ImageView editorMark;

	final GroupListAdapter adapter;

	GroupViewHolder(GroupListAdapter adapter) {
		this.adapter = adapter;
	}
}
