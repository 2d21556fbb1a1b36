/*
 * Header row shown above a pull-to-refresh list, with an arrow, a progress spinner, a title and a
 * last-update time line. The list drives it through showPullIdle, showPullReverse, showRelease and
 * showRefreshing. Each of these swaps between the arrow and the spinner and sets the title from
 * labels read once at construction. Two 200 ms rotations turn the arrow between its pull and
 * release poses and hold their end angle. Only showPullIdle shows the time line, and only after
 * setTimeTag: the text is read from a private preferences file under that tag, or built from the
 * current time.
 */
package telbemex.telbemex.mobi.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.utils.LogUtils;

public class PullHeadView extends LinearLayout {
	private final String logTag = "PullHeadView";

	private Context context;

	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView titleText;
	private TextView timeText;

	private RotateAnimation flipToReleaseAnimation; // 翻转用，显示松开刷新
	private RotateAnimation flipToPullAnimation; // 翻转用，复原图片

	private String timeTag; // 时间戳
	private String pullLabel; // 下拉刷新标签
	private String refreshingLabel; // 正在刷新标签
	private String releaseLabel; // 释放刷新标签

	public PullHeadView(Context context) {
		super(context);
		initView(context);
	}

	public PullHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Both constructors call this, and the inflated layout must hold the four ids looked up below.
	 * The labels are resolved here once and reused by every show method.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_layout_list_head,
				this, true);
		progressBar = (ProgressBar) findViewById(R.id.pb_refresh);
		arrowView = (ImageView) findViewById(R.id.imageview_refresh);
		titleText = (TextView) findViewById(R.id.tv_pull_to_refresh_text);
		timeText = (TextView) findViewById(R.id.tv_pull_to_refresh_time);

		pullLabel = this.context.getString(R.string.pull_to_refresh_pull_label);
		releaseLabel = this.context
				.getString(R.string.release_to_refresh_pull_label);
		refreshingLabel = this.context.getString(R.string.string_refreshing);

		// Turns the arrow about its own center (0.5 of its width and height) from 0 to -180
		// degrees. setFillAfter keeps it at -180 after the animation ends.
		flipToReleaseAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipToReleaseAnimation.setInterpolator(new LinearInterpolator());
		flipToReleaseAnimation.setDuration(200);
		flipToReleaseAnimation.setFillAfter(true);

		// The reverse turn, from -180 back to 0, again held at its end angle.
		flipToPullAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipToPullAnimation.setInterpolator(new LinearInterpolator());
		flipToPullAnimation.setDuration(200);
		flipToPullAnimation.setFillAfter(true);
	}

	/**
	 * 获得最后一次更新时间
	 */
	private String getLastTimeLabel() {
		// A null tag means no time line; showPullIdle then hides the text.
		if (timeTag == null) {
			return null;
		}
		SharedPreferences sp = context.getSharedPreferences(
				"pull_list_update_time", Activity.MODE_PRIVATE);
		String lastTime = sp.getString(timeTag, "");
		// A missing or empty stored value falls back to the current time in yyyy-MM-dd HH:mm form,
		// placed into the update-time string resource. Nothing is written back, so the fallback
		// shows the present time on each call.
		if (lastTime == null || lastTime.equals("")) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String dateString = format.format(new Date());
			lastTime = context.getString(R.string.string_update_time,
					dateString);
		}
		return lastTime;
	}

	/**
	 * Resting pull look: arrow shown, spinner hidden, pull label, and the time line refreshed or
	 * hidden.
	 */
	public void showPullIdle() {
		arrowView.setVisibility(VISIBLE);
		progressBar.setVisibility(GONE);
		titleText.setText(pullLabel);

		String lastViewTime = getLastTimeLabel();
		if (lastViewTime != null) {
			timeText.setVisibility(VISIBLE);
			timeText.setText(lastViewTime);
		} else {
			timeText.setVisibility(GONE);
		}
	}

	/**
	 * isFromRelease decides whether the arrow turns back from its release pose. Without it, the
	 * arrow's animation is only cleared.
	 */
	public void showPullReverse(boolean isFromRelease) {
		arrowView.setVisibility(VISIBLE);
		progressBar.setVisibility(GONE);
		titleText.setText(pullLabel);
		// Clearing first stops any running or held rotation, so the next one starts from its own
		// start angle.
		arrowView.clearAnimation();
		if (isFromRelease) {
			arrowView.startAnimation(flipToPullAnimation);
			LogUtils.log(logTag, "\u72b6\u6001\u5207\u6362\u5230<\u4e0b\u62c9\u5237\u65b0>,\u663e\u793a<\u53cd\u8f6c>\u5207\u6362\u52a8\u753b");
		}
	}

	public void showRefreshing() {
		// Dropping the held rotation before hiding the arrow.
		arrowView.clearAnimation();
		arrowView.setVisibility(GONE);
		progressBar.setVisibility(VISIBLE);
		titleText.setText(refreshingLabel);
	}

	public void showRelease() {
		arrowView.setVisibility(VISIBLE);
		progressBar.setVisibility(GONE);
		titleText.setText(releaseLabel);
		arrowView.clearAnimation();
		// Turns the arrow to -180 and holds it there until showPullReverse or showRefreshing
		// clears it.
		arrowView.startAnimation(flipToReleaseAnimation);
		LogUtils.log(logTag, "\u72b6\u6001\u5207\u6362\u5230<\u677e\u5f00\u5237\u65b0>,\u663e\u793a<\u6b63\u8f6c>\u5207\u6362\u52a8\u753b");
	}

	/**
	 * Key under which the last update time is looked up; null hides the time line.
	 */
	public void setTimeTag(String timeTag) {
		this.timeTag = timeTag;
	}
}
