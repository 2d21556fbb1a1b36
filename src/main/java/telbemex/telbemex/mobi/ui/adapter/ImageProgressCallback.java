/*
 * Reports an image message's transfer on the chat list: progress updates show a bar and
 * percentage, and success refreshes the row's status through the adapter.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

class ImageProgressCallback implements EMCallBack {
	final MessageAdapter adapter;
	private final EMMessage message;
	private final MessageViewHolder holder;

	ImageProgressCallback(MessageAdapter adapter, EMMessage message, MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		// View updates are posted to the activity so they run on the UI thread, whatever thread
		// the chat library calls back on.
		adapter.activity.runOnUiThread(new Runnable() {
			public void run() {
				adapter.updateStatus(message, holder);
			}
		});
	}

	@Override
	public void onError(int code, String message) {

	}

	@Override
	public void onProgress(final int progress, String status) {
		// Progress is drawn only for image messages; other types ignore it.
		if (message.getType() == Type.IMAGE) {
			adapter.activity.runOnUiThread(new Runnable() {
				public void run() {
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setProgress(progress);
					holder.extraText.setText(progress + "%");
				}
			});
		}
	}

}
