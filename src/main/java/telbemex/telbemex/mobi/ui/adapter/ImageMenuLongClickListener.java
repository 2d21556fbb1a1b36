/*
 * Long-press handler for an image message row. It opens the ContextMenu activity for a result,
 * with request code 3, the row position and the IMAGE type ordinal. Returning true consumes the
 * press, so no click follows.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage.Type;

import telbemex.telbemex.mobi.ui.ContextMenu;

class ImageMenuLongClickListener implements View.OnLongClickListener {
    final MessageAdapter adapter;
    private final int position;

    ImageMenuLongClickListener(MessageAdapter messageAdapter, int position) {
        this.adapter = messageAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.activity.startActivityForResult(new Intent(this.adapter.activity, ContextMenu.class).putExtra("position", this.position).putExtra("type", Type.IMAGE.ordinal()), 3);
        return true;
    }
}
