/*
 * Tracks the sending of an image message and mirrors it on its row: a percentage while in
 * progress, a placeholder and resend icon on failure, and a cleared row on success.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.util.Log;
import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

import telbemex.telbemex.mobi.R;

class ImageSendCallback implements EMCallBack {
	final MessageAdapter adapter;
	private final EMMessage message;
	private final long timestamp;
	private final MessageViewHolder holder;

	ImageSendCallback(MessageAdapter adapter, EMMessage message, long timestamp, MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.timestamp = timestamp;
		this.holder = holder;
	}

	@Override
	public void onError(int code, String error) {
		// The answer time is logged before the UI update on both outcomes, using the timestamp
		// given at construction.
		adapter.logAnswerTime(message, timestamp);
		adapter.activity.runOnUiThread(new Runnable() {
			public void run() {
				holder.progressBar.setVisibility(View.GONE);
				holder.extraText.setVisibility(View.GONE);
				// Failure replaces the image with the default picture and offers resend.
				holder.contentImage.setImageResource(R.drawable.default_image);
				holder.resendIcon.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onProgress(final int progress, String status) {
		adapter.activity.runOnUiThread(new Runnable() {
			public void run() {
				// At 100 percent nothing changes here; onSuccess hides the text.
				if (progress < 100) {
					holder.extraText.setVisibility(View.VISIBLE);
					holder.extraText.setText(progress + "%");
				}

			}
		});

	}

	@Override
	public void onSuccess() {
		Log.d("msg", "send image message successfully");
		adapter.logAnswerTime(message, timestamp);
		adapter.activity.runOnUiThread(new Runnable() {
			public void run() {
				holder.extraText.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				holder.resendIcon.setVisibility(View.GONE);
			}
		});
	}

}
