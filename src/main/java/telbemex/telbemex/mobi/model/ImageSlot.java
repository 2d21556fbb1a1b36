/*
 * Tracks one image slot: its URL, an optional bitmap and a loaded flag.
 */
package telbemex.telbemex.mobi.model;

import android.graphics.Bitmap;

public class ImageSlot {

	/**
	 * -1 means not loaded and 1 means loaded. markLoaded and markUnloaded are the only writers,
	 * and isLoaded tests for exactly 1.
	 */
	private int loadState = -1;

	private Bitmap bitmap = null;

	private String url;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void markLoaded() {
		loadState = 1;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isLoaded() {
		return loadState == 1;
	}

	public void markUnloaded() {
		loadState = -1;
	}

}
