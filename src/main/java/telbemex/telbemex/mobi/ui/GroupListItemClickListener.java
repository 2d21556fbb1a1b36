/*
 * Opens the group info screen for the tapped row of the group list, taking the Group from the
 * activity's adapter.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;
import android.widget.AdapterView;

import telbemex.telbemex.mobi.model.Group;

class GroupListItemClickListener implements AdapterView.OnItemClickListener {

    final GroupListActivity activity;

    GroupListItemClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Group group = activity.groupListAdapter.getItemAt(position);
        // Positions for which the adapter returns null are ignored.
        if(group != null) {
            activity.openGroupInfo(group);
        }
    }
}
