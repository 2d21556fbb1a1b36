/*
 * Reports a request to its callback through onRequestSuccess with only the request's tag. This is
 * the same call that notifySuccess and notifyFailure make for cancelled requests.
 */
package telbemex.telbemex.mobi.task;

import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.TagHttpRequest;

class ResponseRunnable implements Runnable {
	final HttpDataDownloadPool pool;
	private final HttpCallback callback;
	private final TagHttpRequest request;

	ResponseRunnable(HttpDataDownloadPool pool, HttpCallback callback,
			TagHttpRequest request) {
		this.pool = pool;
		this.callback = callback;
		this.request = request;
	}

	public void run() {
		callback.onRequestSuccess(request.getTag());
	}
}
