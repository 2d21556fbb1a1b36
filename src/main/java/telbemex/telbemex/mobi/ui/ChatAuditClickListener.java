/*
 * Opens the audit page for one news item in the in-app web screen when the attached view is
 * tapped. The page address carries the news id and the chat activity's current group id.
 */
package telbemex.telbemex.mobi.ui;

import android.content.Intent;
import android.view.View;

import telbemex.telbemex.mobi.model.News;

class ChatAuditClickListener implements View.OnClickListener {
	ChatAuditClickListener(ChatActivity a, News news) {
		this.activity = a;
		this.news = news;
	}

	final ChatActivity activity;
	private final News news;

	@Override
	public void onClick(View v) {
		// Expects activity.group to be set; WebActivity receives the built address under the "url"
		// extra key.
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("url", String.format(
				"http://m.host.example/index.php/user/openwindow/audit?news_id=%s&group_id=%s",
				news.getNews_id(), activity.group.getGroup_id()));
		activity.startActivity(intent);
	}
}
