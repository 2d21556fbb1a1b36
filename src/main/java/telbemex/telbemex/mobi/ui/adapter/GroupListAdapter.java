/*
 * Renders one list row per group, reusing row views through a GroupViewHolder stored as the view
 * tag. getView inflates or recycles the row, then bindView fills the logo, name and editor mark
 * from the group.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.ui.view.SimpleImageView;

public class GroupListAdapter extends BaseListAdapter<Group> {
	private LayoutInflater inflater;

	public GroupListAdapter(Context context, List<Group> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	private void bindView(GroupViewHolder holder, Group group) {
		// Reset to the default icon first, since a recycled row may still show the previous
		// group's logo; a URL load replaces it only when the group has one.
		holder.headerView.setImageResource(R.drawable.group_header_default_icon);
		if (!TextUtils.isEmpty(group.getLogo())) {
			holder.headerView.setImageWithUrl(group.getLogo());
		}
		holder.nameText.setText(group.getGroup_name());
		// Hidden by default and shown only for group_state "2", so a recycled row never keeps the
		// mark of another group.
		holder.editorMark.setVisibility(View.GONE);
		if ("2".equals(group.getGroup_state())) {
			holder.editorMark.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.group_list_item, null);
			holder = new GroupViewHolder(this);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.group_name_text);
			holder.headerView = (SimpleImageView) convertView
					.findViewById(R.id.group_header_view);
			holder.descText = (TextView) convertView
					.findViewById(R.id.group_desc_text);
			holder.editorMark = (ImageView) convertView
					.findViewById(R.id.group_editor_mark_icon_view);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		Group group = getItem(position);
		if (null != group) {
			bindView(holder, group);
		}
		return convertView;
	}
}
