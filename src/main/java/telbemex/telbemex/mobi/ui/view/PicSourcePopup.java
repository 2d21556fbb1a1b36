/*
 * Bottom popup with a take-photo button, a pick-photo button and a cancel button, all inflated
 * from one layout. Both photo buttons go to onClick, which hands the pressed view and the stored
 * pickSource to the PopupItemClickListener. The cancel button and a lift above the button panel
 * dismiss the popup through two helper listeners. showAtLocation and onDismiss start the enter and
 * exit animations on popLayout.
 */
package telbemex.telbemex.mobi.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import telbemex.telbemex.mobi.R;

public class PicSourcePopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Package-private so that PopupTouchListener can read its top edge when deciding whether a
     * touch fell outside the panel.
     */
    LinearLayout popLayout;
    private String tag;
    private View contentView;
    private Button takePhotoButton, pickPhotoButton;
    private Button cancelButton;
    private PopupItemClickListener clickListener;
    private Context context;
    /**
     * Stays 0 until setPickSource is called, and is passed to the listener unchanged.
     */
    private int pickSource;

    public PicSourcePopup(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.select_pic_source_dialog, null);
        popLayout = (LinearLayout) contentView.findViewById(R.id.pop_layout);
        takePhotoButton = (Button) contentView.findViewById(R.id.btn_take_photo);
        pickPhotoButton = (Button) contentView.findViewById(R.id.btn_pick_photo);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setOnDismissListener(this);
        // Translucent black fill behind the panel, given as an ARGB color.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Runs last, after every button has been looked up.
        setupListeners();
    }

    private void setupListeners() {
        contentView.setOnTouchListener(new PopupTouchListener(this));
        cancelButton.setOnClickListener(new PopupCancelListener(this));
        takePhotoButton.setOnClickListener(this);
        pickPhotoButton.setOnClickListener(this);
    }

    public String getTag() {
        return tag;
    }

    public void setPickSource(int pickSource) {
        this.pickSource = pickSource;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setClickListener(PopupItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Both photo buttons report the same pickSource, so the listener tells them apart by the
        // view v.
        if (clickListener != null)
            clickListener.onClick(v, pickSource);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismiss, whether it comes from cancel, a touch above the panel or a direct
        // call.
        popLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popup_bottom_exit));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The enter animation starts only after super has shown the window.
        popLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popup_bottom_enter));
    }

}
