/*
 * Plays the voice message of one chat row when the row is tapped, and stops it on a second tap.
 * The static playing flag and currentPlayer hold the one active player across all rows.
 * ChatActivity.playingMessageId records which message that player is playing, so onClick can stop
 * it before starting another. playFile routes sound to the speaker or the earpiece from the chat
 * options, then starts MediaPlayer and the icon animation. For received messages it also sends a
 * read ack (one-to-one only) and marks the message listened. stopPlaying reverses this and asks
 * the adapter to redraw.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.ui.ChatActivity;

public class VoicePlayer implements View.OnClickListener {
    /**
     * Shared by all instances. It is set true once playback starts and cleared by stopPlaying.
     */
    public static boolean playing = false;
    /**
     * The player started last. onClick calls its stopPlaying before anything else plays.
     */
    public static VoicePlayer currentPlayer = null;

    private AnimationDrawable animation = null;
    MediaPlayer mediaPlayer = null;
    EMMessage message;
    VoiceMessageBody voiceBody;
    ImageView unreadView;
    ImageView voiceIcon;
    BaseAdapter adapter;
    Activity activity;
    private ChatType chatType;

    /**
     * The message body must be a VoiceMessageBody, or the cast throws here.
     */
    public VoicePlayer(EMMessage message, ImageView iv, ImageView iv_read_status, BaseAdapter adapter, Activity ctx, String username) {
        this.message = message;
        voiceBody = (VoiceMessageBody) message.getBody();
        unreadView = iv_read_status;
        this.adapter = adapter;
        voiceIcon = iv;
        activity = ctx;
        chatType = message.getChatType();
    }

    /**
     * Swaps in the incoming or outgoing animated drawable by direction and starts it. This must
     * run before stopPlaying, which stops the stored animation.
     */
    private void startAnimation() {
        if (message.direct == Direct.RECEIVE) {
            voiceIcon.setImageResource(R.anim.voice_from_icon);
        } else {
            voiceIcon.setImageResource(R.anim.voice_to_icon);
        }
        animation = (AnimationDrawable) voiceIcon.getDrawable();
        animation.start();
    }

    /**
     * Expects startAnimation to have run. It restores the static icon for the message direction,
     * then stops and releases the player. It clears the shared flag and the activity's playing id,
     * then refreshes the list so all rows redraw.
     */
    public void stopPlaying() {
        animation.stop();
        if (message.direct == Direct.RECEIVE) {
            voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
            voiceIcon.setImageResource(R.drawable.chatto_voice_playing);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        playing = false;
        ((ChatActivity) activity).playingMessageId = null;
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns without effect when the file does not exist. Otherwise it records this message as
     * playing in the activity before preparing audio.
     */
    public void playFile(String filePath) {
        if (!(new File(filePath).exists())) return;
        ((ChatActivity) activity).playingMessageId = message.getMsgId();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // With speaker on, playback uses the ring stream in normal mode. Otherwise it goes to the
        // earpiece through the voice-call stream in in-call mode.
        if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // The completion listener is attached before start, and the shared state is set only
            // after prepare succeeds. A failing data source therefore leaves playing false.
            mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
            playing = true;
            currentPlayer = this;
            mediaPlayer.start();
            startAnimation();
            // show the voice played
            if (message.direct == Direct.RECEIVE) {
                try {
                    if (!message.isAcked) {
                        message.isAcked = true;
                        // 单聊才发已读回执
                        if (chatType != ChatType.GroupChat) {
                            EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                        }
                    }
                } catch (Exception e) {
                    // A failed ack resets isAcked, so the next play tries the read receipt again.
                    message.isAcked = false;
                }
                // Listened is recorded only when the unread marker exists and is visible; the
                // marker is hidden at the same moment.
                if (!message.isListened() && unreadView != null && unreadView.getVisibility() == View.VISIBLE) {
                    unreadView.setVisibility(View.INVISIBLE);
                    EMChatManager.getInstance().setMessageListened(message);
                }
            }

        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        String downloadingTip = activity.getResources().getString(R.string.Is_download_voice_click_later);
        // Tapping the message that is playing only stops it. Tapping another message stops the
        // current playback and goes on to play this one.
        if (playing) {
            if (((ChatActivity) activity).playingMessageId != null && ((ChatActivity) activity).playingMessageId.equals(message.getMsgId())) {
                currentPlayer.stopPlaying();
                return;
            } else {
                currentPlayer.stopPlaying();
            }
        }
        // Sent messages play straight from their local file. Received ones play only after a
        // successful download. While a download is in progress a wait toast is shown. On failure
        // the toast is shown and FetchMessageTask starts.
        if (message.direct == Direct.SEND) {
            // for sent msg, we will try to play the file directly
            playFile(voiceBody.getLocalUrl());
        } else {
            if (message.status == Status.SUCCESS) {
                File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile())
                    playFile(voiceBody.getLocalUrl());
                else
                    System.err.println("file not exist");

            } else if (message.status == Status.INPROGRESS) {
                Toast.makeText(activity, downloadingTip, Toast.LENGTH_SHORT).show();
            } else if (message.status == Status.FAIL) {
                Toast.makeText(activity, downloadingTip, Toast.LENGTH_SHORT).show();
                new FetchMessageTask(this).execute();
            }

        }
    }
}
