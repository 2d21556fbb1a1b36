/*
 * A header that grows with a pull offset and then shrinks back in steps. updateLayoutForOffset
 * sets the height, title size and summary alpha from the offset; past maxHeight it adds the sort
 * layout's height and shows the sort layout. onScrollFinished snaps the title and summary to their
 * collapsed look and starts a collapse: animateCollapse posts five HeaderStepRunnables, and each
 * one calls adjustHeight. adjustHeight lowers the height by a fifth of the full range, clamps it
 * at minHeight and clears animating after the last step, so a second collapse never stacks on one
 * that is still running.
 */
package telbemex.telbemex.mobi.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.utils.LogUtils;

/**
 * 自动伸缩Header
 */
@SuppressLint("NewApi")
public class ExpandHeaderView extends RelativeLayout {
    private float maxTextSize;
    private float minTextSize;
    private int maxHeight;
    private int minHeight;
    /**
     * Extra height added when the sort layout shows, so the fully expanded header is maxHeight +
     * sortLayoutHeight.
     */
    private float sortLayoutHeight;

    private TextView titleView;
    private TextView summaryView;
    private SortLayoutView sortLayoutView;

    /**
     * Bound to the looper of the thread that builds the view; it runs the collapse steps.
     */
    private Handler handler;
    private boolean animating;
    /**
     * Collapse steps still to run; adjustHeight counts it down.
     */
    private int stepsLeft;

    public ExpandHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public ExpandHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpandHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 动画
     */
    private void animateCollapse() {
        animating = true;
        stepsLeft = 5;
        // Five steps 100 ms apart; the expanded height counts the sort layout.
        float stepHeight = (maxHeight + sortLayoutHeight - minHeight) / 5;
        for (int i = 0; i < 5; i++) {
            // Example: minHeight 60, maxHeight 200 and a sort height of 40 give steps of 36, so
            // five steps take 240 down to 60, at 100, 200, 300, 400 and 500 ms.
            handler.postDelayed(new HeaderStepRunnable(this, stepHeight), 100 * (i + 1));
        }
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        handler = new Handler();
        LayoutInflater.from(context).inflate(R.layout.view_expand_header, this, true);
        titleView = (TextView) findViewById(R.id.expand_header_title_view);
        summaryView = (TextView) findViewById(R.id.expand_header_summary_view);
        sortLayoutView = (SortLayoutView) findViewById(R.id.sort_layout_view);
        // The sort layout starts hidden and shows only while the header is pulled past maxHeight.
        sortLayoutView.setVisibility(GONE);

        minTextSize = getResources().getDimensionPixelSize(R.dimen.navigation_title_mini_text_size);
        maxTextSize = getResources().getDimensionPixelSize(R.dimen.navigation_title_max_text_size);
        minHeight = getResources().getDimensionPixelSize(R.dimen.navigation_header_mini_height);
        maxHeight = getResources().getDimensionPixelSize(R.dimen.navigation_header_max_height);
        sortLayoutHeight = getResources().getDimensionPixelSize(R.dimen.sort_layout_height);

        // Starts in the expanded look: full summary and the largest title.
        summaryView.setAlpha(1f);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    /**
     * 设置Header高度
     */
    final void adjustHeight(float amountOfChange) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The int height drops the fraction of each step, e.g. 240 - 36 = 204; the clamp makes any
        // step taken after reaching minHeight harmless.
        params.height -= amountOfChange;
        if (params.height < minHeight) {
            params.height = minHeight;
        }
        LogUtils.log("params.height = " + params.height);
        setLayoutParams(params);
        // The last posted step ends the animation, so the next scroll end can collapse again.
        animating = --stepsLeft > 0;
    }

    /**
     * 更新视图
     */
    public void updateLayoutForOffset(float offset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A header at its full expanded height ignores offsets until a collapse brings it down.
        if (params.height == (maxHeight + sortLayoutHeight)) {
            return;
        }

        // Example: minHeight 60, maxHeight 200 and offset 30 give a height of 90 and a title of
        // minTextSize * 1.5, capped at maxTextSize; the summary alpha becomes 30 / 60 = 0.5.
        float newHeaderHeight = minHeight + offset;
        float addHeight = 0;
        sortLayoutView.setVisibility(GONE);
        // Past maxHeight the height is capped and the sort layout's height is added, which makes
        // later calls return early until a collapse.
        if (newHeaderHeight > maxHeight) {
            newHeaderHeight = maxHeight;
            addHeight = sortLayoutHeight;
            sortLayoutView.setVisibility(VISIBLE);
        }
        float newTitleSize = minTextSize / minHeight * newHeaderHeight;
        if (newTitleSize > maxTextSize) {
            newTitleSize = maxTextSize;
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTitleSize);
        float alpha = offset / minHeight;
        summaryView.setAlpha(alpha);
        params.height = (int) addHeight + (int) newHeaderHeight;
        setLayoutParams(params);
    }

    /**
     * 伸缩结束
     */
    public void onScrollFinished(float offset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // No new collapse starts while one runs; a header already at minHeight still runs five
        // steps, which all stay clamped there.
        if (!animating && params.height >= minHeight) {
            animateCollapse();
        }
        // Title and summary switch to the collapsed look at once; only the height animates.
        sortLayoutView.setVisibility(GONE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        summaryView.setAlpha(0);
    }

    public SortLayoutView getSortLayoutView() {
        return sortLayoutView;
    }

    /**
     * 设置标题简介信息
     */
    public void setSummary(String summary) {
        // The views come from initView, so an id missing from the layout leaves them null, and the
        // text is then dropped.
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
