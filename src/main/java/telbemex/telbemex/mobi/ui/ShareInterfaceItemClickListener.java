/*
 * Runs the tapped share menu item's own click handler with the row view, then closes the share
 * screen.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;
import android.widget.AdapterView;

import telbemex.telbemex.mobi.model.MenuItem;

class ShareInterfaceItemClickListener implements AdapterView.OnItemClickListener {
	ShareInterfaceItemClickListener(ShareInterfaceActivity a) {
		activity = a;
	}

	final ShareInterfaceActivity activity;

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		MenuItem item = activity.shareAdapter.getItemAt(position);
		// A null item leaves the screen open. When an item is found, its handler always runs
		// before the screen closes.
		if (item != null) {
			item.getClickListener().onClick(v);
			activity.closeActivity();
		}
	}
}
