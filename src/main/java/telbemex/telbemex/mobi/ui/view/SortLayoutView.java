/*
 * Two-button sort switch inflated from a layout. Each constructor calls initView, which points
 * both radio buttons at onClick. onClick checks the pressed button, unchecks the other, swaps
 * their text colors and reports 1 for left or 2 for right to the SortClickListener. The selection
 * lives only in the buttons' checked state and colors; the view stores no sort code of its own.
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

@SuppressLint("NewApi")
public class SortLayoutView extends LinearLayout implements View.OnClickListener {

    private RadioButton leftButton, rightButton;
    private SortClickListener onSortButtonClickListener;

    public SortLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public SortLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SortLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * attachToRoot is true, so the buttons become children of this view and are found by id on it.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_expand_sort, this, true);

        leftButton = (RadioButton) findViewById(R.id.sort_left_button);
        rightButton = (RadioButton) findViewById(R.id.sort_right_button);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public SortClickListener getOnSortButtonClickListener() {
        return onSortButtonClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are expected; any other view id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.sort_left_button:
                // Both buttons are set explicitly, so after each click exactly one is checked,
                // with the checked text color.
                leftButton.setChecked(true);
                leftButton.setTextColor(getResources().getColor(R.color.sort_button_checked_text_color));
                rightButton.setChecked(false);
                rightButton.setTextColor(getResources().getColor(R.color.sort_button_unchecked_text_color));
                // With no listener set, the buttons still switch but no code is reported.
                if (null != onSortButtonClickListener)
                    onSortButtonClickListener.onClick(1);
                break;
            case R.id.sort_right_button:

                // Pressing the button that is already checked sets the same state again and
                // reports its code again.
                leftButton.setChecked(false);
                leftButton.setTextColor(getResources().getColor(R.color.sort_button_unchecked_text_color));
                rightButton.setChecked(true);
                rightButton.setTextColor(getResources().getColor(R.color.sort_button_checked_text_color));
                if (null != onSortButtonClickListener)
                    onSortButtonClickListener.onClick(2);
                break;
            default:
                break;
        }
    }

    /**
     * May be set at any time; only later clicks are reported.
     */
    public void setOnSortButtonClickListener(SortClickListener onSortButtonClickListener) {
        this.onSortButtonClickListener = onSortButtonClickListener;
    }
}
