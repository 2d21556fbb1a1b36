/*
 * Turns on delete mode and redraws the grid, so each member gets a delete badge and the add and
 * remove cells hide.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.view.View;

class EnableDeleteClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;

	EnableDeleteClickListener(GroupMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteMode = true;
		adapter.notifyDataSetChanged();
	}
}
