// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

// Posts the new-message notification, its texts and tap intent asked from the app's listeners.
class EMNotifier {
	static final int NOTIFICATION_ID = 341;
	private static final String CHANNEL = "chat_messages";

	static void notify(Context context, EMChatOptions options, EMMessage message, int fromUsers, int unread) {
		if (context == null || !options.notifyBySoundAndVibrate) {
			return;
		}
		String ticker = null;
		String text = null;
		String title = null;
		int icon = 0;
		OnMessageNotifyListener listener = options.notifyText;
		if (listener != null) {
			ticker = listener.onNewMessageNotify(message);
			text = listener.onLatestMessageNotify(message, fromUsers, unread);
			title = listener.onSetNotificationTitle(message);
			icon = listener.onSetSmallIcon(message);
		}
		if (ticker == null) {
			ticker = message.getFrom();
		}
		if (text == null) {
			text = ticker;
		}
		if (title == null) {
			title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		}
		if (icon == 0) {
			icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
		}
		Intent intent = options.notificationClickListener != null
				? options.notificationClickListener.onNotificationClick(message)
				: context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setTicker(ticker)
				.setWhen(message.getMsgTime()).setAutoCancel(true)
				.setDefaults((options.noticeBySound ? Notification.DEFAULT_SOUND : 0) | (options.noticedByVibrate ? Notification.DEFAULT_VIBRATE : 0));
		if (intent != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
