/*
 * Caches the views of one search result row, including the add button and the added text, and
 * keeps the owning adapter.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.widget.TextView;

import telbemex.telbemex.mobi.ui.view.CircleImageView;

class SearchViewHolder {

    TextView nameText;
    CircleImageView headerImage;
    TextView addButton;
    TextView addedText;

    final SearchFriendListAdapter adapter;

    SearchViewHolder(SearchFriendListAdapter searchFriendListAdapter) {
        this.adapter = searchFriendListAdapter;
    }

}
