// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.cloud;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

// Fetches a remote attachment to a local file on a background thread, reporting percent progress.
public class HttpFileManager {
	public HttpFileManager(Context context, String server) {
	}

	public void downloadFile(final String remoteUrl, final String localFilePath, final Map<String, String> headers,
			final CloudOperationCallback callback) {
		new Thread() {
			public void run() {
				try {
					URLConnection connection = new URL(remoteUrl).openConnection();
					for (Map.Entry<String, String> header : headers.entrySet()) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
					int total = connection.getContentLength();
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(localFilePath);
					byte[] buffer = new byte[8192];
					int done = 0;
					for (int n; (n = in.read(buffer)) > 0; done += n) {
						out.write(buffer, 0, n);
						if (total > 0) {
							callback.onProgress((int) ((done + n) * 100L / total));
						}
					}
					out.close();
					in.close();
					callback.onSuccess(localFilePath);
				} catch (Exception e) {
					callback.onError(e.toString());
				}
			}
		}.start();
	}
}
