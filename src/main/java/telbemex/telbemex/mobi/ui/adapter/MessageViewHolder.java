/*
 * Caches the views of one chat message row for reuse on recycling. These cover the sender name and
 * time, the text, location, voice, image and file contents, and the status, read, resend and
 * progress indicators. It has no behavior, so callers fill every field.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import telbemex.telbemex.mobi.ui.view.CircleImageView;
import telbemex.telbemex.mobi.ui.view.SimpleImageView;

public class MessageViewHolder {
    TextView nameText;
    TextView timeText;
    TextView textContent;
    TextView locationText;
    LinearLayout voiceLayout;
    ImageView voiceIcon;
    LinearLayout sendingLayout;
    TextView voiceDuration;
    TextView extraText;
    CircleImageView headerImage;
    SimpleImageView contentImage;
    ImageView avatarView;
    ImageView statusIcon;
    ImageView readIcon;
    ImageView resendIcon;
    ProgressBar progressBar;
    TextView fileName;
    TextView fileSize;
    TextView dateText;

}
