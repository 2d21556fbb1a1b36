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
		// Blocks until the loader's lock is notified. Readiness is checked under that lock, so a
		// notify made under it cannot fall between the check and the wait. An interrupt ends the
		// wait and falls through to the checks below.
		synchronized (loader.lock) {
			if (!loader.ready) {
				try {
					loader.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// With allowAll any type is loaded once; otherwise types outside minType..maxType
		// (inclusive) are not loaded.
		if (loader.ready && loader.allowAll) {
			loader.loadImage(imageUrl, type, listener);
		} else if (loader.ready && type.intValue() <= loader.maxType && type.intValue() >= loader.minType) {
			loader.loadImage(imageUrl, type, listener);
		}
	}
}
