/*
 * Caches the views of one friend-request row, including the handle button and outcome text, and
 * keeps the owning adapter.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.widget.TextView;

import telbemex.telbemex.mobi.ui.view.CircleImageView;

class RequestViewHolder {
    TextView nameText;
    CircleImageView headerImage;
    TextView helloText;
    TextView dealButton;
    TextView stateText;

    final RequestFriendListAdapter adapter;

    RequestViewHolder(RequestFriendListAdapter requestFriendListAdapter) {
        this.adapter = requestFriendListAdapter;
    }
}
