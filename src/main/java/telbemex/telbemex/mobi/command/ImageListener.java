/*
 * Listener for image loads: one call reports completion with a type code, the other delivers the
 * Bitmap and its path.
 */
package telbemex.telbemex.mobi.command;

import android.graphics.Bitmap;

import telbemex.telbemex.mobi.model.ImageType;

public interface ImageListener
{
	void onImageLoaded(ImageType imageType, Object url, int type);

	void onImageBitmapLoaded(ImageType imageType, Object url, Bitmap bitmap, String path);
}
