package telbemex.telbemex.mobi.ui.adapter;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessageTask extends AsyncTask<Void, Void, Void> {
	final VoicePlayer adapter;

	FetchMessageTask(VoicePlayer adapter2) {
		adapter = adapter2;
	}

	@Override
	protected Void doInBackground(Void... params) {
		EMChatManager.getInstance().asyncFetchMessage(adapter.message);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		// Runs on the UI thread after the background fetch, so redrawing the list is allowed here.
		adapter.adapter.notifyDataSetChanged();
	}

}
