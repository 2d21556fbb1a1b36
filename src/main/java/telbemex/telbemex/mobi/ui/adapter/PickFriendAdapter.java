/*
 * Lists friends for picking, grouped under letter headers taken from the first pinyin character.
 * getView finds a row's letter with getSectionChar and shows the header only when
 * getSectionPosition, a scan from the top, lands on that same row; bindView then fills name,
 * avatar and a pick button shown only in pick mode.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.ui.view.CircleImageView;

public class PickFriendAdapter extends BaseListAdapter<Friend> {
	private LayoutInflater inflater;
	/**
	 * False until setPickMode is called; the change shows only on rows bound afterwards.
	 */
	private boolean pickMode;

	public PickFriendAdapter(Context context, List<Friend> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	private char getSectionChar(int position) {
		// Friends without pinyin fall under '#'; such a row gets a header only if some friend's
		// pinyin itself starts with '#'.
		char sectionChar = '#';
		Friend friend = items.get(position);
		if (null != friend && !TextUtils.isEmpty(friend.getPinyin())) {
			sectionChar = friend.getPinyin().charAt(0);
		}
		return sectionChar;
	}

	private int getSectionPosition(int sectionChar) {
		int position = -1;
		// Returns the first index whose pinyin starts with the letter, or -1 when none does; each
		// bound row pays a scan from the top.
		for (int i = 0; i < getCount(); i++) {
			Friend friend = getItem(i);
			if (null != friend
					&& !TextUtils.isEmpty(friend.getPinyin())
					&& friend.getPinyin().charAt(0) == sectionChar) {
				position = i;
				break;
			}
		}
		return position;
	}

	private void bindView(PickFriendViewHolder holder, Friend friend) {
		holder.pickButton.setVisibility(pickMode ? View.VISIBLE : View.GONE);
		holder.pickButton.setChecked(friend.isPicked());
		holder.nameText.setText(friend.getUser_nick());
		holder.headerView.setImageResource(R.drawable.friend_header_default_icon);
		if (!TextUtils.isEmpty(friend.getUser_logo())) {
			holder.headerView.setImageWithUrl(friend.getUser_logo());
		}
	}

	public void setPickMode(boolean pickMode) {
		this.pickMode = pickMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PickFriendViewHolder holder;
		if (null == convertView) {
			convertView = inflater
					.inflate(R.layout.good_friend_list_item, null);
			holder = new PickFriendViewHolder(this);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.friend_display_name_text);
			holder.headerView = (CircleImageView) convertView
					.findViewById(R.id.friend_header_view);
			holder.sectionTitle = (TextView) convertView
					.findViewById(R.id.friend_list_section_title);
			holder.pickButton = (RadioButton) convertView
					.findViewById(R.id.friend_list_pick_button);
			convertView.setTag(holder);
		} else {
			holder = (PickFriendViewHolder) convertView.getTag();
		}
		Friend friend = getItem(position);
		// Example: with pinyin "li", "liu", "wang", rows 0 and 2 get headers 'l' and 'w' and row 1
		// none; letters group under one header only if items are sorted by pinyin.
		char sectionChar = getSectionChar(position);
		// show the section title only on the first item of each letter
		if (position == getSectionPosition(sectionChar)) {
			holder.sectionTitle.setVisibility(View.VISIBLE);
			holder.sectionTitle.setText(String.valueOf(sectionChar));
		} else {
			holder.sectionTitle.setVisibility(View.GONE);
		}
		if (null != friend) {
			bindView(holder, friend);
		}
		return convertView;
	}
}
