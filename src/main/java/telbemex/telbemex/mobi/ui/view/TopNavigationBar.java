/*
 * Title bar inflated from a layout, holding a back button, an image button, a right-side text
 * button, a title and a badge. setNavigationModel picks which buttons show for each Model, and
 * initView starts every bar in BACK mode. The other methods pass text, images, visibility and
 * click listeners on to the child views; most of them skip the call when the child is null.
 */
package telbemex.telbemex.mobi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telbemex.telbemex.mobi.R;

public class TopNavigationBar extends RelativeLayout {

    private ImageButton backButton;
    private ImageButton commonButton;
    private Button rightTextButton;
    private TextView titleView;
    private ImageView badgeView;

    public TopNavigationBar(Context context) {
        super(context);
        initView(context);
    }

    public TopNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views to this bar.
        LayoutInflater.from(context).inflate(R.layout.view_top_navigation_bar, this);

        backButton = (ImageButton) findViewById(R.id.navigation_back);
        commonButton = (ImageButton) findViewById(R.id.navigation_common_button);
        rightTextButton = (Button) findViewById(R.id.navigation_right_text_button);
        titleView = (TextView) findViewById(R.id.navigation_title);
        badgeView = (ImageView) findViewById(R.id.navi_badge_mark_icon_view);

        // Every new bar starts with the back button showing and both the image button and the text
        // button hidden.
        setNavigationModel(Model.BACK);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; setNavigationModel never changes the badge.
     */
    public void setBadgeViewVisibility(int visibility) {
        badgeView.setVisibility(visibility);
    }

    /**
     * Sets the image even when the button is hidden; it shows only in COMMON mode.
     */
    public void setCommonButtonImage(int resId) {
        if (commonButton != null)
            commonButton.setImageResource(resId);
    }

    /**
     * TOP hides all three buttons, BACK shows back, COMMON shows back and the image button, and
     * RIGHTTEXTBUTTON shows back and the text button. A null model throws NullPointerException at
     * the switch.
     */
    public void setNavigationModel(Model model) {
        // Only RIGHTTEXTBUTTON shows rightTextButton; every other mode hides it.
        rightTextButton.setVisibility(View.GONE);
        switch (model) {
            case BACK:
                backButton.setVisibility(View.VISIBLE);
                commonButton.setVisibility(View.GONE);
                break;
            case TOP:
                backButton.setVisibility(View.GONE);
                commonButton.setVisibility(View.GONE);
                break;
            case COMMON:
                backButton.setVisibility(View.VISIBLE);
                commonButton.setVisibility(View.VISIBLE);
                break;
            case RIGHTTEXTBUTTON:
                rightTextButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                commonButton.setVisibility(View.GONE);
                break;
            // Acts like BACK for any value not listed.
            default:
                backButton.setVisibility(View.VISIBLE);
                commonButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The listener is attached whatever the current mode, so it takes effect once the button is
     * shown.
     */
    public void setOnBackButtonClickListener(View.OnClickListener onClickListener) {
        if (backButton != null)
            backButton.setOnClickListener(onClickListener);
    }

    public void setOnCommonButtonClickListener(View.OnClickListener onClickListener) {
        if (commonButton != null)
            commonButton.setOnClickListener(onClickListener);
    }

    public void setOnRightButtonClickListener(View.OnClickListener onClickListener) {
        if (rightTextButton != null)
            rightTextButton.setOnClickListener(onClickListener);
    }

    public void setOnTitleClickListener(View.OnClickListener onClickListener) {
        if (titleView != null)
            titleView.setOnClickListener(onClickListener);
    }

    /**
     * The text is visible only in RIGHTTEXTBUTTON mode.
     */
    public void setRightButtonText(String text) {
        if (rightTextButton != null)
            rightTextButton.setText(text);
    }

    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * Button layouts chosen through setNavigationModel.
     */
    public enum Model {TOP, BACK, COMMON, RIGHTTEXTBUTTON}
}
