/*
 * Shares to the messenger's sceneSession when clicked. Without a "share_image_url" extra the page
 * is shared as it is; with one, the image is requested through TaskRunner.loadImage and attached
 * as a thumbnail.
 */
package telbemex.telbemex.mobi.ui;

import android.text.TextUtils;
import android.view.View;

import telbemex.telbemex.mobi.command.ObjectHttpRequest;
import telbemex.telbemex.mobi.model.ImageSlot;
import telbemex.telbemex.mobi.task.TaskRunner;

class ShareInterfaceSessionClickListener implements View.OnClickListener {
	ShareInterfaceSessionClickListener(ShareInterfaceActivity a) {
		activity = a;
	}

	final ShareInterfaceActivity activity;

	@Override
	public void onClick(View v) {
		String share_image_url = activity.getIntent().getStringExtra(
				"share_image_url");
		if (TextUtils.isEmpty(share_image_url)) {
			activity.shareWebpage(activity.sceneSession);
		} else {
			ObjectHttpRequest req = new ObjectHttpRequest();
			req.setGzip(gzip);
			// The payload is this class's position constant, 0.
			req.setPayload(position);
			req.setNeedAuth(needauth);
			req.setUrl(share_image_url);
			ImageSlot slot = TaskRunner.loadImage(req, activity);
			// When the slot is not loaded yet or has no bitmap, this click shares nothing.
			if (slot.isLoaded() && null != slot.getBitmap()) {
				activity.shareWebpageWithThumb(activity.sceneSession, slot.getBitmap());
			}
		}
	}

	/**
	 * The payload value, which differs from the timeline listener's 1.
	 */
	final static int position = 0;
	final static boolean needauth = false;
	final static boolean gzip = false;
}
