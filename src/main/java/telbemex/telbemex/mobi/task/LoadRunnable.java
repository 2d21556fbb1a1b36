package telbemex.telbemex.mobi.task;

class LoadRunnable implements Runnable {
	final AsyncImageLoader loader;
	private final String imageUrl;
	private final Integer type;
	private final ImageLoadListener listener;

	LoadRunnable(AsyncImageLoader loader, String imageUrl, Integer type,
			ImageLoadListener listener) {
		this.loader = loader;
		this.imageUrl = imageUrl;
		this.type = type;
		this.listener = listener;
	}

	public void run() {
		// Blocks until the loader's lock is notified. An interrupt ends the wait and falls through
		// to the checks below.
		if (!loader.ready) {
			synchronized (loader.lock) {
				try {
					loader.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (loader.ready && loader.allowAll) {
			loader.loadImage(imageUrl, type, listener);
		}
		// Types outside minType..maxType (inclusive) are not loaded by this check.
		if (loader.ready && type.intValue() <= loader.maxType && type.intValue() >= loader.minType) {
			loader.loadImage(imageUrl, type, listener);
		}
	}
}
