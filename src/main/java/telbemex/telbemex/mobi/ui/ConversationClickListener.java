/*
 * Opens the conversation behind a tapped row of the message center list, fetching it from the
 * activity's conversation adapter by position.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;

class ConversationClickListener implements AdapterView.OnItemClickListener {

    final MessageCenterActivity activity;

    ConversationClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EMConversation conversation = activity.conversationAdapter.getItemAt(position);
        // A null from the adapter for this position is ignored rather than opened.
        if(conversation != null) {
            activity.openConversation(conversation);
        }
    }
}
