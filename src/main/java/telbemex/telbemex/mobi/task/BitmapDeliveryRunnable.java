/*
 * Hands a loaded bitmap and its type to the listener, and skips delivery entirely when the loader
 * is no longer marked ready at run time.
 */
package telbemex.telbemex.mobi.task;

import android.graphics.Bitmap;

class BitmapDeliveryRunnable implements Runnable {
	final AsyncImageLoader loader;
	private final ImageLoadListener listener;
	private final Integer type;
	private final Bitmap bitmap;

	BitmapDeliveryRunnable(AsyncImageLoader loader, ImageLoadListener listener,
			Integer type, Bitmap bitmap) {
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
