/*
 * Fetches a voice message's content off the UI thread through the chat manager, then refreshes the
 * player's adapter on the UI thread once done.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessageTask extends AsyncTask<Void, Void, Void> {
	final VoicePlayer player;

	FetchMessageTask(VoicePlayer player) {
		this.player = player;
	}

	@Override
	protected Void doInBackground(Void... params) {
		EMChatManager.getInstance().asyncFetchMessage(player.message);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		player.adapter.notifyDataSetChanged();
	}

}
