/*
 * Long-pressing a voice message opens the context menu activity with the row position and voice
 * type, using request code 3.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage.Type;

import telbemex.telbemex.mobi.ui.ContextMenu;

class VoiceLongClickListener implements View.OnLongClickListener {
	final MessageAdapter adapter;
	private final int position;

	VoiceLongClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.activity
				.startActivityForResult(
						new Intent(adapter.activity, ContextMenu.class)
								.putExtra("position", position).putExtra(
										"type", Type.VOICE.ordinal()),
						3);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
