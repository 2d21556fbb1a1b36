/*
 * Runs tagged HTTP requests on up to two worker threads and reports results through callbacks
 * posted to the Application handler. submit pushes a request onto a shared list, trims that list
 * and starts a worker if a slot is free. Each HttpThread takes requests from the list, picks an
 * engine by method name, parses successful bodies through HttpTagDispatch, and reports either the
 * data or a mapped error message. The pending list's monitor guards the queue and the slot flags.
 */
package telbemex.telbemex.mobi.task;

import java.util.ArrayList;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.command.TagHttpRequest;
import telbemex.telbemex.mobi.http.HttpDeleteEngine;
import telbemex.telbemex.mobi.http.HttpEngine;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.http.HttpGetEngine;
import telbemex.telbemex.mobi.http.HttpPostEngine;
import telbemex.telbemex.mobi.http.HttpPostMultiEngine;
import telbemex.telbemex.mobi.http.HttpPutEngine;
import telbemex.telbemex.mobi.model.CommandPair;
import telbemex.telbemex.mobi.model.HttpResponse;
import telbemex.telbemex.mobi.system.Application;
import telbemex.telbemex.mobi.utils.LogUtils;

public class HttpDataDownloadPool {
	private static HttpDataDownloadPool instance = null;
	private final int maxThreads = 2;
	/**
	 * New requests are added at index 0 and workers also take from index 0, so the most recently
	 * submitted request runs first.
	 */
	private ArrayList<CommandPair> pendingRequests = new ArrayList<CommandPair>();
	CommandPair[] runningTasks = new CommandPair[maxThreads];
	private HttpThread[] threads = new HttpThread[maxThreads];
	boolean[] threadBusy = new boolean[maxThreads];
	private final int maxQueueSize = 20;
	private final int timeoutMillis = 1000 * 10;
	/**
	 * Sequence number shown in JSON log lines; it starts at 1000 and wraps to 0 after 9999.
	 */
	private static int requestCount = 1000;

	/**
	 * Needs the Application to have been constructed, since it reads strings through its
	 * singleton.
	 */
	private String getString(int id) {

		return Application.getInstance().getString(id);
	}

	public HttpDataDownloadPool() {
	}

	/**
	 * HttpThread calls this while already holding the list's lock; Java monitors are reentrant, so
	 * the nested synchronized does not block. Returns null on an empty list.
	 */
	final CommandPair takeTask() {
		synchronized (pendingRequests) {
			return pendingRequests.size() == 0 ? null : pendingRequests
					.remove(0);
		}
	}

	public static synchronized HttpDataDownloadPool getInstance() {
		if (instance == null) {
			instance = new HttpDataDownloadPool();
		}
		return instance;
	}

	/**
	 * Example: when the counter is 9999, the next call increments it to 10000, resets it to 0 and
	 * logs [0].
	 */
	private void logJson(String jstr) {
		requestCount++;
		if (requestCount >= 10000) {
			requestCount = 0;
		}
		jstr = " [" + requestCount + "] " + "JSON数据  = " + jstr;
		LogUtils.log("JSON", jstr);
	}

	private void notifySuccess(final TagHttpRequest request,
			final HttpCallback callback, final HttpCode code, final Object result) {
		// Posted to the Application handler, so callbacks run on that handler's thread rather than
		// on the worker. A request that is cancelled by then gets onRequestSuccess with only its
		// tag, in place of the data.
		Application.getInstance().post(new Runnable() {
			public void run() {
				if (request.isCancelled()) {
					callback.onRequestSuccess(request.getTag());
				} else {
					callback.onRequestData(request.getTag(), result);
				}
			}
		});
	}

	private void notifyFailure(final TagHttpRequest request,
			final HttpCallback callback, final HttpCode code, final String msg) {
		Application.getInstance().post(new Runnable() {
			public void run() {
				// As with success, a cancelled request is reported through onRequestSuccess and
				// not through onRequestFailed.
				if (request.isCancelled()) {
					callback.onRequestSuccess(request.getTag());
				} else {
					callback.onRequestFailed(request.getTag(), code, msg);
				}
			}
		});
	}

	public void submit(TagHttpRequest commandRequest,
			HttpCallback commandResponse) {
		synchronized (pendingRequests) {
			CommandPair newPair = new CommandPair(commandRequest,
					commandResponse);
			long curTime = System.currentTimeMillis();
			newPair.setSequenceNumber(curTime);
			pendingRequests.add(0, newPair);

			// Caps the list below maxQueueSize. With 19 pending, the next submit makes 20 entries,
			// so the oldest one at the tail is removed and failed with the busy message, leaving
			// 19.
			if (pendingRequests.size() >= maxQueueSize) {
				CommandPair pair = pendingRequests.remove(pendingRequests
						.size() - 1);

				notifyFailure(pair.getRequestCommand(),
						pair.getResponseCommand(), HttpCode.ERROR_NET_ACCESS,
						getString(R.string.string_http_data_busy));
			}

			// Walks from the tail so that removing index i does not shift entries not yet visited.
			// Entries pending for more than 300000 ms (five minutes) are failed with the timeout
			// message.
			for (int i = pendingRequests.size() - 1; i >= 0; i--) {
				if (Math.abs(curTime - pendingRequests.get(i)
						.getSequenceNumber()) > (1000 * 60 * 5)) {
					CommandPair pair = pendingRequests.remove(i);
					notifyFailure(
							pair.getRequestCommand(),
							pair.getResponseCommand(),
							HttpCode.ERROR_NET_ACCESS,
							getString(R.string.string_http_data_connent_timeout));
				}
			}
			// Starts at most one new worker per submit, in the first idle slot. When both slots are
			// busy, nothing starts, and the running workers keep taking tasks until the queue is
			// empty. The slots are read under the queue's lock, under which a worker that finds the
			// queue empty also frees its slot.
			for (int i = 0; i < maxThreads; i++) {
				if (threadBusy[i]) {
					continue;
				}
				threadBusy[i] = true;
				threads[i] = new HttpThread(this, i);
				// Runs workers below the default thread priority of 5.
				threads[i].setPriority(3);
				threads[i].start();
				break;
			}
		}

	}

	static class HttpThread extends Thread {
		final HttpDataDownloadPool pool;
		private int runId = 0;
		private boolean cancel = false;

		public HttpThread(HttpDataDownloadPool pool, int i) {
			this.pool = pool;
			this.runId = i;
		}

		public void cancel() {
			cancel = true;
		}

		public void run() {
			pool.threadBusy[runId] = true;
			// Drains the queue. The worker exits and frees its slot, under the queue's lock, once
			// takeTask() finds the queue empty.
			while (!cancel) {
				synchronized (pool.pendingRequests) {
					// The slot is written under the lock, but afterwards only this worker reads
					// it, outside the lock.
					pool.runningTasks[runId] = pool.takeTask();
					if (pool.runningTasks[runId] == null) {
						pool.threadBusy[runId] = false;
						return;
					}
				}
				TagHttpRequest commandRequest = pool.runningTasks[runId]
						.getRequestCommand();
				HttpCallback commandResponse = pool.runningTasks[runId]
						.getResponseCommand();
				HttpResponse resp = null;

				HttpEngine httpEngine = null;
				try {
					// Method names are matched case-insensitively; POST_MULTI selects the
					// multipart engine.
					String method = commandRequest.getMethod();
					if (method.equalsIgnoreCase("GET")) {
						httpEngine = new HttpGetEngine(commandRequest);
					} else if (method.equalsIgnoreCase("POST")) {
						httpEngine = new HttpPostEngine(commandRequest);
					} else if (method.equalsIgnoreCase("POST_MULTI")) {
						httpEngine = new HttpPostMultiEngine(commandRequest);
					} else if (method.equalsIgnoreCase("PUT")) {
						httpEngine = new HttpPutEngine(commandRequest);
					} else if (method.equalsIgnoreCase("DELETE")) {
						httpEngine = new HttpDeleteEngine(commandRequest);
					}
					resp = httpEngine.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogUtils.debug("request = " + commandRequest.toString());

				// A null response (also left by an unknown or null method, or by an engine that
				// threw) is reported as ERROR_NET_ACCESS, and the worker moves on to the next task.
				if (resp == null) {
					pool.notifyFailure(commandRequest, commandResponse,
							HttpCode.ERROR_NET_ACCESS,
							pool.getString(R.string.string_http_data_busy));
					continue;
				}
				if ((resp.getStatusCode() == HttpCode.STATUS_OK)
						&& (resp.getBody() != null)) {
					try {
						// Decoded with the platform default charset and trimmed before it is
						// logged and dispatched.
						String body = new String(resp.getBody()).trim();
						pool.logJson(body);
						// A null result from dispatch counts as a failure with the generic fail
						// message; any exception while decoding or dispatching is reported the
						// same way.
						Object data = HttpTagDispatch.dispatch(commandRequest,
								body);
						if (data != null) {
							pool.notifySuccess(commandRequest, commandResponse,
									HttpCode.STATUS_OK, data);
						} else {
							pool.notifyFailure(commandRequest, commandResponse,
									HttpCode.ERROR_NET_ACCESS,
									pool.getString(R.string.string_http_data_fail));
						}
					} catch (Exception e) {
						e.printStackTrace();
						pool.notifyFailure(commandRequest, commandResponse,
								HttpCode.ERROR_NET_ACCESS,
								pool.getString(R.string.string_http_data_fail));
					}
					continue;
				}
				int resId;
				// Non-OK codes are mapped to a user message. No connection and an unregistered
				// user get their own strings; every other code, including USER_CANCELLED, gets the
				// busy message but keeps its own code.
				switch (resp.getStatusCode()) {
				// Reached only for STATUS_OK without a body. The code is rewritten to
				// ERROR_NET_ACCESS and reported with that code's message.
				case STATUS_OK: {
					resp.setStatusCode(HttpCode.ERROR_NET_ACCESS);
					resId = R.string.string_http_data_busy;
					break;
				}
				case ERROR_NO_CONNECT:
					resId = R.string.string_http_data_nonet;
					break;
				case ERROR_NO_REGISTER:
					resId = R.string.string_http_data_user_nocheck;
					break;
				case ERROR_NET_ACCESS:
				case USER_CANCELLED:
					resId = R.string.string_http_data_busy;
					break;
				default:
					resId = R.string.string_http_data_busy;
					break;
				}
				pool.notifyFailure(commandRequest, commandResponse,
						resp.getStatusCode(), pool.getString(resId));
			}
			// Reached only after cancel() sets the flag; the empty-queue exit returns earlier,
			// inside the lock.
			pool.threadBusy[runId] = false;
		}
	}

}
