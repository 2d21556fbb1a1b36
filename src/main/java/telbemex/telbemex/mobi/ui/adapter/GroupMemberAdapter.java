/*
 * Drives a group member grid whose cells are the members followed by an add-member cell and a
 * remove-member cell. getView binds each cell and picks its click listener by position and by
 * deleteMode, which EnableDeleteClickListener turns on before calling notifyDataSetChanged so all
 * cells redraw. RemoveMemberClickListener reaches back into items and group, and
 * AddMemberClickListener calls pickFriends.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.ui.FriendInfoActivity;
import telbemex.telbemex.mobi.ui.PickGroupFriendActivity;
import telbemex.telbemex.mobi.ui.view.CircleImageView;

public class GroupMemberAdapter extends BaseListAdapter<Friend> implements
		HttpCallback{
	Group group ;
	/**
	 * When true, member cells show a delete badge and remove the member on tap, and the add and
	 * remove cells are hidden.
	 */
	boolean deleteMode;
	private LayoutInflater inflater;

	public GroupMemberAdapter(Context context, Group group, List<Friend> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.group = group;
		deleteMode = false;
	}

	void showFriendInfo(Friend friend) {
		Intent intent = new Intent(context, FriendInfoActivity.class);
		intent.putExtra("telbemex.telbemex.mobi.firend_item", friend);
		// A member who is not a friend opens the info screen in verify mode.
		intent.putExtra("isVerifyModel", !friend.isFriend());
		intent.putExtra("fromChat", true);
		context.startActivity(intent);
	}

	private void bindMember(GroupMemberViewHolder holder, Friend friend) {
		if (!TextUtils.isEmpty(friend.getUser_id())) {
			// A member with user_right "1" never shows a delete badge, even in delete mode.
			if ("1".equals(friend.getUser_right())
					&& holder.deleteBadge.getVisibility() == View.VISIBLE) {
				holder.deleteBadge.setVisibility(View.INVISIBLE);
			}
			holder.nameText.setText(friend.getUser_nick());
			holder.headerView
					.setImageResource(R.drawable.group_member_header_default_icon);
			if (!TextUtils.isEmpty(friend.getUser_logo())) {
				holder.headerView.setImageWithUrl(friend.getUser_logo());
			}
		}
	}
	
	final void pickFriends() {
		Intent intent = new Intent(context, PickGroupFriendActivity.class);
		// getItems must return an ArrayList for this cast; the current members go along under
		// "picked", and the context must be an Activity since the result comes back with request
		// code 100.
		intent.putParcelableArrayListExtra("picked", (ArrayList<Friend>) getItems());
		((Activity) context).startActivityForResult(intent, 100);
	}

	@Override
	public void onRequestSuccess(HttpTag tag) {
		
	}

	@Override
	public void onRequestData(HttpTag tag, Object data) {
		
	}

	@Override
	public void onRequestFailed(HttpTag tag, HttpCode code, String message) {
		
	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}

	// two extra cells for the add-member and remove-member buttons
	@Override
	public int getCount() {
		// With three members the count is five: positions 0 to 2 are members, 3 is the add cell
		// and 4 the remove cell.
		return super.getCount() + 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupMemberViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.group_member_list_item,
					null);
			holder = new GroupMemberViewHolder(this);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.group_member_nick_view);
			holder.headerView = (CircleImageView) convertView
					.findViewById(R.id.group_member_header_view);
			holder.deleteBadge = (ImageView) convertView
					.findViewById(R.id.group_member_badge_delete);
			convertView.setTag(holder);
		} else {
			holder = (GroupMemberViewHolder) convertView.getTag();
		}
		Friend friend = getItem(position);
		// Visibility is reset because a recycled view may have been hidden as an add or remove
		// cell.
		convertView.setVisibility(View.VISIBLE);
		holder.deleteBadge
				.setVisibility(deleteMode ? View.VISIBLE : View.INVISIBLE);
		// Listeners are set in order so the last one wins: member info by default, removal in
		// delete mode, and the two trailing cells override both.
		holder.headerView.setOnClickListener(new MemberInfoClickListener(this,
				friend));
		if (deleteMode) {
			holder.headerView.setOnClickListener(new RemoveMemberClickListener(
					this, friend));
		}
		if (position == getCount() - 1) {
			holder.headerView
					.setImageResource(R.drawable.group_remove_member_icon);
			holder.nameText.setText("");
			if (deleteMode) {
				convertView.setVisibility(View.GONE);
			} else {
				holder.headerView
						.setOnClickListener(new EnableDeleteClickListener(this));
			}
			// The remove cell also stays hidden unless the current user is the group master.
			if (group != null &&!SpConfig.getUserId().equals(group.getGroup_master_id())) {
				convertView.setVisibility(View.GONE);
			}
		}
		if (position == getCount() - 2) {
			holder.nameText.setText("");
			holder.headerView
					.setImageResource(R.drawable.group_new_member_icon);
			if (deleteMode) {
				convertView.setVisibility(View.GONE);
			} else {
				holder.headerView.setOnClickListener(new AddMemberClickListener(
						this));
			}
		}
		// Only cells whose getItem result is non-null get member data; the trailing cells were
		// drawn above instead.
		if (null != friend) {
			bindMember(holder, friend);
		}
		return convertView;
	}
}
