/*
 * Draws the rows of one chat conversation. Every count and item is read live from the SDK
 * conversation, so refresh only has to redraw. Each row's view type, built from the message type
 * and direction, picks its layout, and a holder caches the layout's views. getView then binds
 * time, sender and content. Sent messages in CREATE are sent from here, and the SDK callbacks
 * report back through logAnswerTime and updateStatus.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;

import java.io.File;
import java.util.Date;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.ui.ChatActivity;
import telbemex.telbemex.mobi.ui.view.CircleImageView;
import telbemex.telbemex.mobi.ui.view.SimpleImageView;
import telbemex.telbemex.mobi.utils.BitmapUtils;
import telbemex.telbemex.mobi.utils.LogUtils;
import telbemex.telbemex.mobi.utils.SmileUtils;
import telbemex.telbemex.mobi.utils.ToastUtils;

/**
 * Rows of one chat: text, image, voice and file messages, sent (right) or received (left). A sent
 * message still in CREATE is sent when its row is first shown.
 */
public class MessageAdapter extends BaseAdapter {
	/** Shows a time line when a message comes this long after the one above it. */
	private static final long TIME_GAP = 5 * 60 * 1000;
	/**
	 * The order here matches SENT_LAYOUTS and RECEIVED_LAYOUTS, which are indexed by the same row
	 * number.
	 */
	private static final Type[] ROW_TYPES = { Type.TXT, Type.IMAGE, Type.VOICE, Type.FILE };
	private static final int[] SENT_LAYOUTS = { R.layout.row_sent_message, R.layout.row_sent_picture,
			R.layout.row_sent_voice, R.layout.row_sent_file };
	private static final int[] RECEIVED_LAYOUTS = { R.layout.row_received_message, R.layout.row_received_picture,
			R.layout.row_received_voice, R.layout.row_received_file };

	/**
	 * Package-private so that the row listeners in this package can reach it.
	 */
	final Activity activity;
	/** The friend of a one-to-one chat; null in a group, where a sender's info opens in verify mode. */
	Friend chatFriend;
	private final EMConversation conversation;
	private final LayoutInflater inflater;

	public MessageAdapter(Activity activity, String username, Friend friend) {
		this.activity = activity;
		this.chatFriend = friend;
		// The conversation is fixed at construction; a different chat needs a new adapter.
		conversation = EMChatManager.getInstance().getConversation(username);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// Read live, so new messages in the SDK conversation appear once the list is redrawn.
		return conversation.getAllMessages().size();
	}

	@Override
	public EMMessage getItem(int position) {
		return conversation.getAllMessages().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// 4 message kinds times 2 directions gives 8 view types.
		return ROW_TYPES.length * 2;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = getItem(position);
		int row = 0;
		// The loop stops at the last index, so a type that is not among the first three maps to
		// the last row kind.
		while (row < ROW_TYPES.length - 1 && ROW_TYPES[row] != message.getType()) {
			row++;
		}
		// For example, a received VOICE message gives row 2, so the type is 2*2+1=5 and uses
		// RECEIVED_LAYOUTS[2].
		return row * 2 + (message.direct == Direct.SEND ? 0 : 1);
	}

	/** Redraws the list from the conversation, on the UI thread. */
	public void refresh() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Called from SDK threads as well, so the redraw is posted to the UI thread.
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		MessageViewHolder holder;
		if (convertView == null) {
			int viewType = getItemViewType(position);
			// An even type is a sent layout, an odd one a received layout; the row index is type /
			// 2.
			convertView = inflater.inflate(viewType % 2 == 0 ? SENT_LAYOUTS[viewType / 2]
					: RECEIVED_LAYOUTS[viewType / 2], parent, false);
			holder = new MessageViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.message_time_text);
			holder.headerImage = (CircleImageView) convertView.findViewById(R.id.message_header_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.message_name_text);
			holder.textContent = (TextView) convertView.findViewById(R.id.message_text_content);
			holder.contentImage = (SimpleImageView) convertView.findViewById(R.id.message_content_image);
			holder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.message_voice_layout);
			holder.voiceIcon = (ImageView) convertView.findViewById(R.id.message_voice_icon);
			holder.voiceDuration = (TextView) convertView.findViewById(R.id.message_voice_duration);
			holder.fileName = (TextView) convertView.findViewById(R.id.message_file_name);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.message_progress_bar);
			holder.extraText = (TextView) convertView.findViewById(R.id.message_percentage_text);
			holder.resendIcon = (ImageView) convertView.findViewById(R.id.message_resend_icon);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status_icon);
			holder.readIcon = (ImageView) convertView.findViewById(R.id.message_read_icon);
			convertView.setTag(holder);
		} else {
			// ListView only hands back views of the same view type, so the cached holder fits this
			// layout.
			holder = (MessageViewHolder) convertView.getTag();
		}

		bindTime(holder, position, message);
		bindSender(holder, message);
		switch (message.getType()) {
		case IMAGE:
			bindImage(holder, position, message);
			break;
		case VOICE:
			bindVoice(holder, position, message);
			break;
		case FILE:
			FileMessageBody fileBody = (FileMessageBody) message.getBody();
			holder.fileName.setText(fileBody.getFileName());
			holder.fileName.setOnClickListener(new FileOpenClickListener(this, fileBody.getLocalUrl(), message));
			break;
		default:
			bindText(holder, message);
			break;
		}

		if (message.direct == Direct.SEND) {
			// A new listener is set on every bind, so a recycled row never keeps an older row's
			// position.
			holder.resendIcon.setOnClickListener(new ResendClickListener(this, position, message));
			if (message.status == EMMessage.Status.CREATE) {
				// Sending starts the first time a sent row in CREATE is drawn.
				send(message, holder);
			} else {
				showStatus(message, holder);
			}
		}
		return convertView;
	}

	private void bindTime(MessageViewHolder holder, int position, EMMessage message) {
		// For example, with messages at 10:00:00 and 10:04:59 the gap is 299000 ms, under 300000,
		// so the time stays hidden; at 10:05:00 it shows. The first row always shows its time.
		if (position == 0 || message.getMsgTime() - getItem(position - 1).getMsgTime() >= TIME_GAP) {
			holder.timeText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			holder.timeText.setVisibility(View.VISIBLE);
		} else {
			holder.timeText.setVisibility(View.GONE);
		}
	}

	/** A received message shows its sender's picture (and name in a group); tapping it opens their info. */
	private void bindSender(MessageViewHolder holder, EMMessage message) {
		if (message.direct == Direct.SEND) {
			// A sent row shows its own icon and gets no click listener.
			holder.headerImage.setImageWithUrl(message.getStringAttribute("sendIcon", ""));
			return;
		}
		Friend friend = new Friend();
		friend.setUser_id(message.getFrom());
		// Without a "sendName" attribute, the sender id is shown as the name.
		friend.setUser_nick(message.getStringAttribute("sendName", message.getFrom()));
		friend.setUser_logo(message.getStringAttribute("sendIcon", ""));
		holder.headerImage.setImageWithUrl(friend.getUser_logo());
		holder.headerImage.setOnClickListener(new FriendInfoClickListener(this, friend));
		if (message.getChatType() == ChatType.GroupChat) {
			holder.nameText.setText(friend.getUser_nick());
			holder.nameText.setVisibility(View.VISIBLE);
		} else {
			// Hidden outside group chats, because a recycled received row may have shown a name.
			holder.nameText.setVisibility(View.GONE);
		}
	}

	private void bindText(MessageViewHolder holder, EMMessage message) {
		String text = ((TextMessageBody) message.getBody()).getMessage();
		holder.textContent.setText(SmileUtils.getSmiledText(activity, text), TextView.BufferType.SPANNABLE);
		// matches() needs the whole text to be a URL; text with a link inside gets no listener.
		if (Patterns.WEB_URL.matcher(text).matches()) {
			holder.textContent.setOnClickListener(new WebLinkClickListener(this, text));
		} else {
			// Clears a link listener left by a recycled row.
			holder.textContent.setOnClickListener(null);
		}
		ackRead(message);
	}

	private void bindImage(MessageViewHolder holder, int position, EMMessage message) {
		String imagePath = ((FileMessageBody) message.getBody()).getLocalUrl();
		// Decoded from the local file at a 120 dp target size.
		holder.contentImage.setImageBitmap(BitmapUtils.decodeBitmap(activity.getContentResolver(), Uri.fromFile(new File(imagePath)), ToastUtils.dpToPx(120)));
		holder.contentImage.setOnClickListener(new ImageClickListener(this, imagePath, message, null));
		holder.contentImage.setOnLongClickListener(new ImageMenuLongClickListener(this, position));
	}

	private void bindVoice(MessageViewHolder holder, int position, EMMessage message) {
		VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
		// For example, a length of 12 shows as 12".
		holder.voiceDuration.setText(voiceBody.getLength() + "\"");
		holder.voiceLayout.setOnClickListener(new VoicePlayer(message, holder.voiceIcon, holder.statusIcon, this,
				activity, message.getFrom()));
		holder.voiceLayout.setOnLongClickListener(new VoiceLongClickListener(this, position));
		// The cast requires this adapter to be used inside ChatActivity whenever voice rows are
		// drawn.
		String playing = ((ChatActivity) activity).playingMessageId;
		if (message.getMsgId().equals(playing)) {
			// VoicePlayer restarts the animation of the row it plays; a redrawn row keeps the playing icon.
			holder.voiceIcon.setImageResource(message.direct == Direct.RECEIVE ? R.drawable.chatfrom_voice_playing
					: R.drawable.chatto_voice_playing);
		}
		if (message.direct == Direct.RECEIVE) {
			// statusIcon is the unread dot of a received voice message.
			holder.statusIcon.setVisibility(message.isListened() ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/** A received one-to-one text is acked as read when shown. */
	private void ackRead(EMMessage message) {
		// Only one-to-one messages are acked, and isAcked keeps the same message from being acked
		// twice.
		if (message.direct == Direct.RECEIVE && !message.isAcked && message.getChatType() == ChatType.Chat) {
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				// Set only after the ack call returns, so a failed ack is tried again on the next
				// bind.
				message.isAcked = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void send(EMMessage message, MessageViewHolder holder) {
		holder.resendIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		// Captured before sending so the callbacks can pass it to logAnswerTime.
		long timestamp = System.currentTimeMillis();
		if (message.getType() == Type.TXT) {
			EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this, message, timestamp, holder));
		} else if (message.getType() == Type.IMAGE) {
			EMChatManager.getInstance().sendMessage(message, new ImageSendCallback(this, message, timestamp, holder));
		} else {
			// Voice and file messages use a callback without timing.
			EMChatManager.getInstance().sendMessage(message, new SendStatusCallback(this, holder));
		}
	}

	void logAnswerTime(EMMessage message, long timestamp) {
		// Logs the time from the send call to the SDK's answer.
		LogUtils.debug("message " + message.getMsgId() + " answered after "
				+ (System.currentTimeMillis() - timestamp) + " ms");
	}

	void updateStatus(final EMMessage message, final MessageViewHolder holder) {
		// Callbacks may call this off the UI thread; the Runnable moves the view change onto it.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				showStatus(message, holder);
			}
		});
	}

	/** Sending shows the progress bar, a failure the resend icon; a sent chat message shows delivered, then read. */
	private void showStatus(EMMessage message, MessageViewHolder holder) {
		holder.progressBar.setVisibility(message.status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
		holder.resendIcon.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
		// Group messages never show the delivered or read icons.
		boolean chat = message.getChatType() == ChatType.Chat && message.status == EMMessage.Status.SUCCESS;
		holder.readIcon.setVisibility(chat && message.isAcked ? View.VISIBLE : View.GONE);
		// For example, a sent chat message that is delivered but not acked shows statusIcon; once
		// acked, readIcon replaces it.
		holder.statusIcon.setVisibility(chat && message.isDelivered && !message.isAcked ? View.VISIBLE : View.GONE);
	}
}
