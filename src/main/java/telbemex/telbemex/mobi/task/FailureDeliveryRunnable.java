/*
 * Reports a failed image load of the given type to its listener; unlike bitmap delivery, it does
 * not check the loader's ready flag.
 */
package telbemex.telbemex.mobi.task;

class FailureDeliveryRunnable implements Runnable {
	final AsyncImageLoader loader;
	private final ImageLoadListener listener;
	private final Integer type;

	FailureDeliveryRunnable(AsyncImageLoader loader,
			ImageLoadListener listener, Integer type) {
		this.loader = loader;
		this.listener = listener;
		this.type = type;
	}

	public void run() {
		listener.onImageFailed(type);
	}
}
