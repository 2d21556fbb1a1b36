/*
 * Lists FourTextFields items as friend rows, each with a name taken from the first field and an
 * add button. getView inflates or recycles a row through a NewFriendViewHolder stored as the view
 * tag, then bindView fills it; the constructor sets only the context and inflater, not items.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.model.FourTextFields;
import telbemex.telbemex.mobi.ui.view.CircleImageView;

public class NewFriendAdapter extends BaseListAdapter<FourTextFields> {
	private LayoutInflater inflater;

	public NewFriendAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	private void bindView(NewFriendViewHolder holder, FourTextFields item) {
		holder.nameText.setText(item.getFirst());
		// Every bound row shows the add button and hides the added text, so a recycled row never
		// keeps another item's added state.
		holder.addButton.setVisibility(View.VISIBLE);
		holder.addedText.setVisibility(View.GONE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewFriendViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(
					R.layout.contacts_friend_list_item, null);
			holder = new NewFriendViewHolder(this);
			holder.addButton = (TextView) convertView
					.findViewById(R.id.friend_add_button);
			holder.addedText = (TextView) convertView
					.findViewById(R.id.friend_added_text);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.friend_display_name_text);
			holder.headerView = (CircleImageView) convertView
					.findViewById(R.id.friend_header_view);
			convertView.setTag(holder);
		} else {
			holder = (NewFriendViewHolder) convertView.getTag();
		}
		FourTextFields item = getItem(position);
		if (null != item) {
			bindView(holder, item);
		}
		return convertView;
	}
}
