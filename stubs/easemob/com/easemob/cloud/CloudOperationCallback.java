// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.cloud;

public interface CloudOperationCallback {
	void onSuccess(String result);

	void onError(String error);

	void onProgress(int progress);
}
