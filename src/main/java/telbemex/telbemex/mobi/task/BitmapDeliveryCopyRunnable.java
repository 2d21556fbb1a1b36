/*
 * Delivers a loaded bitmap and its type to the listener when run, but only while the loader's
 * ready flag is set; otherwise the bitmap is dropped and the listener is not called.
 */
package telbemex.telbemex.mobi.task;

import android.graphics.Bitmap;

class BitmapDeliveryCopyRunnable implements Runnable {
	final AsyncImageLoader loader;
	private final ImageLoadListener listener;
	private final Integer type;
	private final Bitmap bitmap;

	BitmapDeliveryCopyRunnable(AsyncImageLoader loader,
			ImageLoadListener listener, Integer type, Bitmap bitmap) {
		this.loader = loader;
		this.listener = listener;
		this.type = type;
		this.bitmap = bitmap;
	}

	public void run() {
		if (loader.ready) {
			listener.onImageLoaded(type, bitmap);
		}
	}
}
