/*
 * Shows a message send's outcome on its row, posting view changes to the activity's UI thread:
 * failure shows the resend icon and hides progress, success hides every status view.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.view.View;

import com.easemob.EMCallBack;

class SendStatusCallback implements EMCallBack {
	final MessageAdapter adapter;
	private final MessageViewHolder holder;

	SendStatusCallback(MessageAdapter adapter, MessageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onError(int code, String error) {
		adapter.activity.runOnUiThread(new Runnable() {
			public void run() {
				// The failure icon shows only while the adapter still has an activity.
				if (adapter.activity != null) {
					holder.resendIcon.setVisibility(View.VISIBLE);
				}
				// Progress views are hidden on failure whatever the activity check above decides.
				holder.progressBar.setVisibility(View.GONE);
				holder.extraText.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public void onProgress(int percent, String status) {
	}

	@Override
	public void onSuccess() {
		adapter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Success also hides the read and status icons, leaving the row with no status
				// marks.
				holder.resendIcon.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				holder.extraText.setVisibility(View.GONE);
				holder.readIcon.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
			}
		});
	}

}
