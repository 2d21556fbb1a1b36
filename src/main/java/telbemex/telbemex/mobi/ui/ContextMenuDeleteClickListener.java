/*
 * Forwards a click on the context menu's delete item to ContextMenu.delete, which returns the
 * result and finishes the menu.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class ContextMenuDeleteClickListener implements View.OnClickListener {
	ContextMenuDeleteClickListener(ContextMenu a) {
		activity = a;
	}

	final ContextMenu activity;

	@Override
	public void onClick(View v) {
		activity.delete();
	}
}
