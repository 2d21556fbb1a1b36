package telbemex.telbemex.mobi.ui;

import android.content.Intent;
import android.view.View;

import telbemex.telbemex.mobi.model.News;

class ChatAuditClickListener implements View.OnClickListener {
	ChatAuditClickListener(ChatActivity a, News b) {
		this.activity = a;
		this.news = b;
	}

	final ChatActivity activity;
	private final News news;

	@Override
	public void onClick(View v) {
		Intent wi = new Intent(activity, WebActivity.class);
		wi.putExtra("url", String.format(
				"http://m.host.example/index.php/user/openwindow/audit?news_id=%s&group_id=%s",
				news.getNews_id(), activity.group.getGroup_id()));
		activity.startActivity(wi);
	}
}
