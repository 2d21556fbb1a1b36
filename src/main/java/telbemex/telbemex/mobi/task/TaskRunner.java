/*
 * Static entry point for background work. HTTP requests go to the shared download pool and plain
 * runnables go to a cached thread pool. Images go through loadImage, which checks an in-memory
 * URL-to-bitmap map before queuing a load on that same pool. Caller threads read the map and the
 * load callback writes it, so every access is synchronized on it. Nothing is ever removed, so each
 * loaded image stays in memory.
 */
package telbemex.telbemex.mobi.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.graphics.Bitmap;

import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.ImageListener;
import telbemex.telbemex.mobi.command.ObjectHttpRequest;
import telbemex.telbemex.mobi.command.TagHttpRequest;
import telbemex.telbemex.mobi.model.ImageSlot;
import telbemex.telbemex.mobi.model.ImageType;

/**
 * Entry point for background work: HTTP requests go to HttpDataDownloadPool, images to
 * AsyncImageLoader (kept in memory by URL), other work to a thread pool.
 */
public class TaskRunner {
	/**
	 * The cached pool makes new threads as needed and reuses idle ones, with no upper bound on
	 * concurrent tasks.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private static final AsyncImageLoader imageLoader = new AsyncImageLoader();
	private static final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

	public static void execute(TagHttpRequest request, HttpCallback callback) {
		HttpDataDownloadPool.getInstance().submit(request, callback);
	}

	public static void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	/**
	 * Returns the image at once when it is already loaded; otherwise loads it and hands the
	 * bitmap to listener.onImageBitmapLoaded, or calls onImageLoaded when it cannot be had.
	 */
	public static ImageSlot loadImage(final ObjectHttpRequest request, final ImageListener listener) {
		final String url = request.getUrl();
		ImageSlot slot = new ImageSlot();
		slot.setUrl(url);
		synchronized (images) {
			slot.setBitmap(images.get(url));
		}
		// On a hit, the slot comes back marked loaded with the bitmap, and the listener is never
		// called. On a miss, the slot comes back at once with a null bitmap, and the result
		// arrives later through the listener.
		if (slot.getBitmap() != null) {
			slot.markLoaded();
			return slot;
		}
		// Every load is started as SMALL_IMAGE, so the type the listener receives is always
		// SMALL_IMAGE.
		execute(new LoadRunnable(imageLoader, url, ImageType.SMALL_IMAGE.ordinal(), new ImageLoadListener() {
			@Override
			public void onImageLoaded(Integer type, Bitmap bitmap) {
				synchronized (images) {
					images.put(url, bitmap);
				}
				// The bitmap is stored before the listener runs, so a loadImage for the same URL
				// made from the listener finds it in the map.
				listener.onImageBitmapLoaded(ImageType.values()[type], request.getPayload(), bitmap, url);
			}

			@Override
			public void onImageFailed(Integer type) {
				// A failure is reported through onImageLoaded with 0 and nothing is cached, so a
				// later call for the same URL tries again.
				listener.onImageLoaded(ImageType.values()[type], request.getPayload(), 0);
			}
		}));
		return slot;
	}
}
