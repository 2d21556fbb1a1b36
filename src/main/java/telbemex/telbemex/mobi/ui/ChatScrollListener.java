/*
 * Loads older chat history when the list comes to rest at its top row, in pages of 20 read from
 * the local database. It keeps the activity's hasMore and loadingMore flags and its loading
 * indicator in step. Single chats (type 1) and group chats use different loaders, and both start
 * from the id of the oldest message now shown.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;
import android.widget.AbsListView;

import com.easemob.chat.EMMessage;

import java.util.List;

class ChatScrollListener implements AbsListView.OnScrollListener {
	ChatScrollListener(ChatActivity a) {
		activity = a;
	}

	final ChatActivity activity;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 滚动停止
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Loads only once scrolling has stopped with row 0 visible, no load is already
			// running, and more history may still exist.
			if (view.getFirstVisiblePosition() == 0 && !activity.loadingMore
					&& activity.hasMore) {
				activity.loadingView.setVisibility(View.VISIBLE);
				// sdk初始化加载的聊天记录为20条，到顶时去db里获取更多
				List<EMMessage> messages;
				// If loading fails, including when the adapter is empty and has no row 0, the
				// indicator is hidden and the method returns with hasMore unchanged. The next stop
				// at the top then tries again.
				try {
					// 获取更多messges，调用此方法的时候从db获取的messages
					// sdk会自动存入到此conversation中
					if (activity.chatType == 1)
						messages = activity.conversation.loadMoreMsgFromDB(
								activity.messageAdapter.getItem(0).getMsgId(),
								20);
					else
						messages = activity.conversation
								.loadMoreGroupMsgFromDB(activity.messageAdapter
										.getItem(0).getMsgId(),
										20);
				} catch (Exception e) {
					activity.loadingView.setVisibility(View.GONE);
					return;
				}
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}

				if (messages.size() != 0) {
					// 刷新ui
					activity.messageAdapter.notifyDataSetChanged();
					// Selects the last row of the loaded batch; after 20 messages that is index
					// 19.
					activity.messageListView.setSelection(messages.size() - 1);
					// A short page means the database has no more history. A page of 20 keeps
					// hasMore true, while a page of 7, or an empty result, sets it to false.
					if (messages.size() != 20)
						activity.hasMore = false;
				} else {
					activity.hasMore = false;
				}
				activity.loadingView.setVisibility(View.GONE);
				activity.loadingMore = false;

			}
			break;
		}
	}
}
