/*
 * Lists friend search results, each row with a nickname, an avatar and either an add button or an
 * already-added text. getView inflates a new row or reuses a recycled one with its
 * SearchViewHolder. bindSearchResult then fills the row from a Friend.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.ui.view.CircleImageView;

public class SearchFriendListAdapter extends BaseListAdapter<Friend> {
    private LayoutInflater inflater;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder svh = null;
        if (convertView == null) {
            // Views are looked up only for a newly inflated row. A recycled row returns its holder
            // from the tag.
            convertView = inflater.inflate(R.layout.search_friend_list_item, null);
            svh = new SearchViewHolder(this);
            svh.addButton = (TextView) convertView.findViewById(R.id.friend_add_button);
            svh.addedText = (TextView) convertView.findViewById(R.id.friend_added_text);
            svh.nameText = (TextView) convertView.findViewById(R.id.friend_display_name_text);
            svh.headerImage = (CircleImageView) convertView.findViewById(R.id.friend_header_view);
            convertView.setTag(svh);
        } else {
            svh = (SearchViewHolder) convertView.getTag();
        }

        Friend friend = getItemAt(position);

        if (friend != null) {
            bindSearchResult(svh, friend);
        }

        return convertView;
    }

    /**
     * Sets the default avatar and replaces it only when a logo URL is present. It then resets the
     * button to shown and the added text to hidden. Only when isFriend is true are the two
     * swapped, so a recycled row never keeps the previous result's state.
     */
    private void bindSearchResult(SearchViewHolder svh, Friend friend) {
        svh.nameText.setText(friend.getUser_nick());
        svh.headerImage.setImageResource(R.drawable.friend_header_default_icon);
        if(!TextUtils.isEmpty(friend.getUser_logo())){
            svh.headerImage.setImageWithUrl(friend.getUser_logo());
        }
        svh.addedText.setVisibility(View.GONE);
        svh.addButton.setVisibility(View.VISIBLE);

        if (friend.isFriend()) {
            svh.addedText.setVisibility(View.VISIBLE);
            svh.addButton.setVisibility(View.GONE);
        }
    }


    /**
     * The context is kept in the base class field; the inflater is derived from it.
     */
    public SearchFriendListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
