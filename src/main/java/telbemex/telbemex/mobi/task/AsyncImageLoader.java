/*
 * Fetches one image URL through a GET engine, decodes the bytes to a bitmap and posts one delivery
 * task to the application, either success or failure. loadImage blocks on the network, so it must
 * run off the main thread. The listener is reached only through the posted runnable.
 */
package telbemex.telbemex.mobi.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import telbemex.telbemex.mobi.command.ObjectHttpRequest;
import telbemex.telbemex.mobi.http.HttpGetEngine;
import telbemex.telbemex.mobi.model.HttpResponse;
import telbemex.telbemex.mobi.model.ImageType;
import telbemex.telbemex.mobi.system.Application;

/**
 * Downloads and decodes images on a worker thread (LoadRunnable) and delivers them on the main
 * thread. Every ImageType is loaded.
 */
public class AsyncImageLoader {
	final Object lock = new Object();
	volatile boolean ready = true;
	boolean allowAll = false;
	int minType = 0;
	int maxType = ImageType.values().length - 1;

	void loadImage(String imageUrl, Integer type, ImageLoadListener listener) {
		ObjectHttpRequest request = new ObjectHttpRequest();
		request.setUrl(imageUrl);
		HttpResponse response = new HttpGetEngine(request).execute();
		byte[] body = response.getBody();
		// A null body (any non-success status) and bytes that do not decode both give a null
		// bitmap, so both take the failure path.
		Bitmap bitmap = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
		Application.getInstance().post(bitmap == null ? new FailureDeliveryRunnable(this, listener, type)
				: new BitmapDeliveryRunnable(this, listener, type, bitmap));
	}
}
