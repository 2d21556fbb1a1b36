// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
