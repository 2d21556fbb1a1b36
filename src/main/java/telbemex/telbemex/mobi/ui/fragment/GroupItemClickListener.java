/*
 * Opens the group chat for a tapped row, reading the group from the fragment's groupAdapter by row
 * position and handing it to openGroupChat.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import telbemex.telbemex.mobi.model.Group;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final GroupFragment fragment;

    GroupItemClickListener(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Group group = fragment.groupAdapter.getItemAt(position);
        // A row whose item is null ignores the tap.
        if (group != null) {
            fragment.openGroupChat(group);
        }
    }
}
