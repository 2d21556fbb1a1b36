/*
 * Opens the full-size image viewer for a chat image message. It passes either a local file uri, or
 * the remote path and secret needed to download the image. On a tap of a received one-to-one
 * message that is not yet acked, it also sends a read acknowledgement.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

import java.io.File;

import telbemex.telbemex.mobi.ui.ShowBigImage;

class ImageClickListener implements View.OnClickListener {
	final MessageAdapter adapter;

	private final String imagePath;
	private final EMMessage message;
	private final String remotePath;

	ImageClickListener(MessageAdapter adapter, String imagePath, EMMessage message, String remotePath) {
		this.adapter = adapter;
		this.imagePath = imagePath;
		this.message = message;
		this.remotePath = remotePath;
	}

	@Override
	public void onClick(View v) {
		System.err.println("image view on click");

		Intent intent = new Intent(adapter.activity, ShowBigImage.class);

		File file = new File(imagePath);

		// A local copy wins: remotePath and the body's secret are sent only when imagePath names
		// no existing file.
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			intent.putExtra("uri", uri);

			System.err.println("here need to check why download everytime");
		} else {
			// 需要去下载图片
			intent.putExtra("secret", ((ImageMessageBody) message.getBody()).getSecret());
			intent.putExtra("remotepath", remotePath);
		}

		// Group chats never get a read ack. isAcked is set only after the ack call returns, so a
		// thrown exception leaves it false and a later tap tries again.
		if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
			if (message.getChatType() != EMMessage.ChatType.GroupChat) {
				try {
					EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());

					// 发送已读回执
					message.isAcked = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		adapter.activity.startActivity(intent);
	}
}
