package telbemex.telbemex.mobi.ui;

class PollingTask implements Runnable {
	
	final MainActivity activity;

	PollingTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Fetches immediately, then every 300000 ms; a failed fetch still waits, and an interrupt
		// ends the loop.
		while (true) {
			try {
				this.activity.pollFriendRequests();
			} catch (Exception e) {
			}
			try {
				// 5分钟拉取一次
				Thread.sleep(1000 * 60 * 5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
	
}
