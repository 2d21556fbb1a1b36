/*
 * Describes one menu entry: an icon resource id, a label and a click listener. The defaults are
 * icon id 0, an empty label and a null listener, so callers must check the listener for null
 * before invoking it.
 */
package telbemex.telbemex.mobi.model;

import android.view.View;

public class MenuItem {

	private int iconResId = 0;
	private String label = "";
	private View.OnClickListener clickListener = null;

	public int getIconResId() {
		return iconResId;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public String getLabel() {
		return label;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
