/*
 * Runs a small activity started for a result over a message row. Its delete item returns the row's
 * position to the caller and closes the menu.
 */
package telbemex.telbemex.mobi.ui;

import android.content.Intent;
import android.os.Bundle;

import telbemex.telbemex.mobi.R;

/**
 * The long-press menu of a message row (extras "position" and "type", the message type's ordinal):
 * its one item deletes the message, answered with ChatActivity.RESULT_CODE_DELETE.
 */
public class ContextMenu extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.context_menu);
		findViewById(R.id.context_menu_delete).setOnClickListener(new ContextMenuDeleteClickListener(this));
	}

	/**
	 * Called by ContextMenuDeleteClickListener when the delete item is clicked.
	 */
	final void delete() {
		setResult(ChatActivity.RESULT_CODE_DELETE,
				new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
		finish();
	}
}
