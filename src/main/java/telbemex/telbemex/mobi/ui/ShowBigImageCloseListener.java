/*
 * Finishes the big-image screen when the attached view is tapped.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class ShowBigImageCloseListener implements View.OnClickListener {
	ShowBigImageCloseListener(ShowBigImage a) {
		image = a;
	}

	final ShowBigImage image;

	@Override
	public void onClick(View v) {
		image.finish();
	}
}
