package telbemex.telbemex.mobi.ui.adapter;

import android.view.View;

class EnableDeleteClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;

	EnableDeleteClickListener(GroupMemberAdapter adapter2) {
		adapter = adapter2;
	}

	@Override
	public void onClick(View v) {
		// The redraw shows delete badges and hides both button cells.
		adapter.deleteMode = true;
		adapter.notifyDataSetChanged();
	}
}
