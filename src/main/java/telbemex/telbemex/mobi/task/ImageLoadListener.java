/*
 * Receives either the decoded bitmap or a failure for a load, with type being the ImageType
 * ordinal the load was started with.
 */
package telbemex.telbemex.mobi.task;

import android.graphics.Bitmap;

/**
 * Result of one AsyncImageLoader load, delivered on the main thread.
 */
public interface ImageLoadListener {

	void onImageLoaded(Integer type, Bitmap bitmap);

	void onImageFailed(Integer type);
}
