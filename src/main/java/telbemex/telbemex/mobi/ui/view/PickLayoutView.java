/*
 * Inflates a three-button picker and manages which of its radio buttons looks selected. Each click
 * checks the tapped button in the checked text color and unchecks the other two in the unchecked
 * color. It then reports a 1-based index to the registered IndexClickListener, if one is set: 1
 * for left, 2 for middle and 3 for right. The view acts as the click listener of all three
 * buttons, so every click goes through one switch on the view id.
 */
package telbemex.telbemex.mobi.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import telbemex.telbemex.mobi.R;

/**
 * Silences lint's newer-API warnings for the whole class.
 */
@SuppressLint("NewApi")
public class PickLayoutView extends LinearLayout implements View.OnClickListener {

	private RadioButton leftButton;

	private RadioButton rightButton;

	private RadioButton midButton;

	/**
	 * Optional receiver of the picked index; while it is null, clicks only update the buttons.
	 */
	private IndexClickListener pickButtonListener;

	public PickLayoutView(Context context) {
		super(context);
		initView(context);
	}

	public PickLayoutView(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	public PickLayoutView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initView(context);
	}

	/**
	 * Every constructor calls this. Inflating with this view as the attached parent puts the
	 * buttons inside it, so the findViewById lookups below find them; the layout must contain all
	 * three ids.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_pick_type, this,true);
		leftButton = (RadioButton) findViewById(R.id.pick_left_button);
		rightButton = (RadioButton) findViewById(R.id.pick_right_button);
		midButton = (RadioButton) findViewById(R.id.pick_mid_button);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		midButton.setOnClickListener(this);
	}

	public IndexClickListener getOnPickButtonClickListener() {
		return pickButtonListener;
	}

	@Override
	public void onClick(View view) {
		// Ids other than the three buttons fall through to default and change nothing.
		switch (view.getId()) {
		case R.id.pick_left_button:
			leftButton.setChecked(true);
			leftButton.setTextColor(getResources().getColor(R.color.sort_button_checked_text_color));
			midButton.setChecked(false);
			midButton.setTextColor(getResources().getColor(R.color.sort_button_unchecked_text_color));
			rightButton.setChecked(false);
			rightButton.setTextColor(getResources().getColor(R.color.sort_button_unchecked_text_color));
			if(pickButtonListener != null){
				// The listener is called after the colors change, so it sees the new selection
				// already drawn.
				pickButtonListener.onClick(1);
			}
			break;
		case R.id.pick_mid_button:
			midButton.setChecked(true);
			midButton.setTextColor(getResources().getColor(R.color.sort_button_checked_text_color));
			leftButton.setChecked(false);
			leftButton.setTextColor(getResources().getColor(R.color.sort_button_unchecked_text_color));
			rightButton.setChecked(false);
			rightButton.setTextColor(getResources().getColor(R.color.sort_button_unchecked_text_color));;
			if(pickButtonListener != null){
				pickButtonListener.onClick(2);
			}
			break;
		case R.id.pick_right_button:
			leftButton.setChecked(false);
			leftButton.setTextColor(getResources().getColor(R.color.sort_button_unchecked_text_color));
			midButton.setChecked(false);
			midButton.setTextColor(getResources().getColor(R.color.sort_button_unchecked_text_color));
			rightButton.setChecked(true);
			rightButton.setTextColor(getResources().getColor(R.color.sort_button_checked_text_color));
			if(pickButtonListener != null){
				pickButtonListener.onClick(3);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Passing null stops index reports; the buttons still toggle.
	 */
	public void setOnPickButtonClickListener(
			IndexClickListener pickButtonListener) {
		this.pickButtonListener = pickButtonListener;
	}

}
