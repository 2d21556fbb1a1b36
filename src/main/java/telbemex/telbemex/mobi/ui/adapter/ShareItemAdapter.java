/*
 * Shows a list of share menu entries, each with an icon and a label, from a List of MenuItem given
 * at construction. getView inflates a new row or reuses a recycled one with its
 * ShareItemViewHolder, then bindItem fills it. A null list counts as zero entries.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.model.MenuItem;

public class ShareItemAdapter extends BaseAdapter {
    private List<MenuItem> items;
    private LayoutInflater inflater;

    /**
     * A zero icon resource id leaves the icon untouched.
     */
    private void bindItem(ShareItemViewHolder shareHolder, MenuItem item) {
        if(item.getIconResId()!=0)
            shareHolder.iconView.setImageResource(item.getIconResId());

        shareHolder.titleView.setText(item.getLabel());
    }

    /**
     * Returns null only when no list was given; an index outside a non-null list throws from
     * List.get.
     */
    public MenuItem getItemAt(int i) {
        return this.items != null ? this.items.get(i) : null;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return this.getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parentView) {
        ShareItemViewHolder shareHolder = null;
        // The holder is created and stored in the tag only for a newly inflated row; later binds
        // reuse it.
        if (convertView == null) {
            shareHolder = new ShareItemViewHolder(this);
            convertView = this.inflater.inflate(R.layout.share_interface_item, null);
            shareHolder.iconView = (ImageView) convertView.findViewById(R.id.share_intereface_item_icon);
            shareHolder.titleView = (TextView) convertView.findViewById(R.id.share_intereface_item_title);
            convertView.setTag(shareHolder);
        } else {
            shareHolder = (ShareItemViewHolder) convertView.getTag();
        }

        MenuItem item = getItemAt(i);
        if(item!=null){
            bindItem(shareHolder, item);
        }
        return convertView;
    }

    /**
     * The list is stored by reference, so changes to it show after the adapter is notified.
     */
    public ShareItemAdapter(List<MenuItem> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }
}
