/*
 * Caches the view references of one conversation row so ConversationListAdapter can rebind a
 * recycled row without finding its views again, and keeps the owning adapter.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import telbemex.telbemex.mobi.ui.view.CircleImageView;

class ConversationViewHolder {
    TextView nameText;
    CircleImageView headerImage;
    TextView helloText;
    TextView badgeText;
    TextView timeText;
    View splitLine;
    ImageView groupEditMark;

    final ConversationListAdapter adapter;

    ConversationViewHolder(ConversationListAdapter conversationListAdapter) {
        this.adapter = conversationListAdapter;
    }
}
