/*
 * When playback ends, frees the media player, clears the player's reference, then stops playing
 * through VoicePlayer.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayer player;

	VoiceCompletionListener(VoicePlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.mediaPlayer.release();
		player.mediaPlayer = null;
		player.stopPlaying();
	}
}
