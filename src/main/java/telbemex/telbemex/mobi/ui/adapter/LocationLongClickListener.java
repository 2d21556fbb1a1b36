/*
 * Long-pressing a location message opens the context menu activity with the row position and
 * location type, using request code 3.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage.Type;

import telbemex.telbemex.mobi.ui.ContextMenu;

class LocationLongClickListener implements View.OnLongClickListener {
	final MessageAdapter adapter;
	private final int position;

	LocationLongClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.activity
				.startActivityForResult(
						new Intent(adapter.activity, ContextMenu.class)
								.putExtra("position", position)
								.putExtra("type", Type.LOCATION.ordinal()),
						3);
		// Returning false leaves the long press unconsumed, so a click listener on the view may
		// still fire afterwards.
		return false;
	}
}
