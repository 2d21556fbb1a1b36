/*
 * Holds the shared list state of list adapters: one list of items, a count that treats a null list
 * as empty, and a bounds-checked item lookup. Subclasses fill context and items and build the
 * rows.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one list of items; subclasses set the context and the items and build the
 * rows. A position outside the list gives a null item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;

	protected List<T> items;

	public List<T> getItems() {
		return items;
	}

	/**
	 * Replaces the items; the caller refreshes the list.
	 */
	public void setData(List<T> items) {
		// The given list is kept as it is, not copied, so later changes to it show up in the
		// adapter.
		this.items = items;
	}

	public void clear() {
		if (items != null) {
			// Empties the list object in place, so a list the caller passed to setData is emptied
			// as well.
			items.clear();
		}
	}

	public T getItemAt(int position) {
		// For example, with 3 items, positions -1 and 3 give null while 0 to 2 return items.
		if (items == null || position < 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable when items move.
		return position;
	}
}
