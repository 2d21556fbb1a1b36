/*
 * Reloads and redisplays the recent-conversation list of the fragment held by its listener.
 */
package telbemex.telbemex.mobi.ui.fragment;

class RecentLoadRunnable implements Runnable {
	final RecentLoadListener listener;

	RecentLoadRunnable(RecentLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.loadConversations();
	}
}
