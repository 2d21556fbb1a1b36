/*
 * Opens a file message's local file when it exists, and for a received file not yet acknowledged
 * sends a read receipt to the sender.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.FileUtils;

import java.io.File;

class FileOpenClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final String filePath;
	private final EMMessage message;

	FileOpenClickListener(MessageAdapter adapter, String filePath,
			EMMessage message) {
		this.adapter = adapter;
		this.filePath = filePath;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		File file = new File(filePath);
		if (file != null && file.exists()) {
			FileUtils.openFile(file, adapter.activity);
		}
		if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
			try {
				// 告知对方已读文件
				EMChatManager.getInstance().ackMessageRead(message.getFrom(),
						message.getMsgId());
				// Set only after the ack call returns, so a failed ack leaves the flag false and
				// the next click tries again.
				message.isAcked = true;
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}
}
