package telbemex.telbemex.mobi.model;

import android.view.View;

public class MenuItem {

	private int badgeCount = 0;
	private String label = "";
	private View.OnClickListener clickListener = null;

	public int getBadgeCount() {
		return badgeCount;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public String getLabel() {
		return label;
	}

	public void setBadgeCount(int badgeCount) {
		this.badgeCount = badgeCount;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
