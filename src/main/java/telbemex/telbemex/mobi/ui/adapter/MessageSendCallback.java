/*
 * Ends a message send by logging its answer time and letting the adapter redraw the row's status,
 * the same way whether the send succeeded or failed; progress reports are ignored.
 */
package telbemex.telbemex.mobi.ui.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class MessageSendCallback implements EMCallBack {
	final MessageAdapter adapter;
	private final EMMessage message;
	private final long timestamp;
	private final MessageViewHolder holder;

	MessageSendCallback(MessageAdapter adapter, EMMessage message, long timestamp, MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.timestamp = timestamp;
		this.holder = holder;
	}

	@Override
	public void onError(int code, String error) {
		adapter.logAnswerTime(message, timestamp);
		adapter.updateStatus(message, holder);
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		adapter.logAnswerTime(message, timestamp);
		adapter.updateStatus(message, holder);
	}

}
