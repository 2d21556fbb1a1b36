package telbemex.telbemex.mobi.ui;

class PollingTask implements Runnable {
	
	final MainActivity activity;

	PollingTask(MainActivity atv) {
		this.activity = atv;
	}

	@Override
	public void run() {
		// Fetches immediately, then every 300000 ms; exceptions never end the loop.
		while (true) {
			try {
				this.activity.pollNewMessages();
				// 5分钟拉取一次
				Thread.sleep(1000 * 60 * 5);
			} catch (Exception e) {
			}
		}
	}
	
}
