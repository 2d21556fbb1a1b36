package telbemex.telbemex.mobi.ui.adapter;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayer adapter;

	VoiceCompletionListener(VoicePlayer adapter2) {
		adapter = adapter2;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Frees the finished player and clears the field before stopPlaying runs.
		adapter.mediaPlayer.release();
		adapter.mediaPlayer = null;
		adapter.stopPlaying();
	}
}
