/*
 * Opens the conversation behind a tapped row of the recent list, looking it up in the fragment's
 * adapter by position and passing it to openConversation.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;

class RecentItemClickListener implements AdapterView.OnItemClickListener {

    final RecentFragment fragment;

    RecentItemClickListener(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EMConversation conversation = fragment.adapter.getItemAt(position);
        // A row whose item is null ignores the tap.
        if (conversation != null) {
            fragment.openConversation(conversation);
        }
    }
}
