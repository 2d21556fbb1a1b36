/*
 * Caches the icon and title views of one share row and keeps the owning adapter.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareItemViewHolder {

    ImageView iconView;
    TextView titleView;

    final ShareItemAdapter adapter;

    ShareItemViewHolder(ShareItemAdapter shareItemAdapter) {
        this.adapter = shareItemAdapter;
    }

}
