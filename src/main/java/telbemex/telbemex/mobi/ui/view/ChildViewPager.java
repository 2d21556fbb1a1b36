/*
 * A view pager for use inside a scrolling parent. While a gesture runs, it stops the parent from
 * taking over the touches. When the finger lifts, a horizontal swipe past the first or the last
 * page is reported to a BorderListener. setCanScroll can block scrollTo. The caller must set
 * childViewCount, because the last-page test uses it rather than the pager's own page count.
 */
package telbemex.telbemex.mobi.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import telbemex.telbemex.mobi.utils.LogUtils;
import telbemex.telbemex.mobi.utils.ToastUtils;

public class ChildViewPager extends ViewPager {

    public enum Border {
        BORDER_LEFT, BORDER_RIGHT
    }

    /**
     * 触发边界回调所需的最小滑动距离
     */
    private final int touchSlop = 10;

    /**
     * Touch points in view coordinates; both touch paths write downPoint, and upPoint is set only
     * on release.
     */
    private PointF downPoint = new PointF();
    private PointF upPoint = new PointF();
    /**
     * 在第一页右滑或最后一页左滑时的回调
     */
    private BorderListener borderListener;
    /**
     * 判断手势时去判断当前item position
     */
    private int childViewCount;

    /**
     * When false, scrollTo is ignored, which freezes the pager at its current scroll offset.
     */
    private boolean canScroll = true;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getChildViewCount() {
        return childViewCount;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With one child or none there is nothing to page, so the parent keeps its normal
        // interception.
        if (getChildCount() <= 1) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                // From the first touch the parent may not intercept, so every move stays with the
                // pager until the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the block on up or cancel lets the parent intercept the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here as well, because the intercept path records nothing when there is at
            // most one child.
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            upPoint.x = ev.getX();
            upPoint.y = ev.getY();
            LogUtils.log("item = " + getCurrentItem() + " getChildCount =  " + getChildCount() + " curP.x > downP.x : " + (upPoint.x > downPoint.x));
            // A swipe counts only if it is longer than touchSlop dp converted to pixels; e.g. a
            // down at x=100 and an up at x=150 give 50 px, which passes if dpToPx returns 20.
            if (Math.abs(upPoint.x - downPoint.x) > ToastUtils.dpToPx(touchSlop)) {
                // A swipe to the right on the first page reports BORDER_LEFT.
                if (getCurrentItem() == 0 && (upPoint.x > downPoint.x) && borderListener != null) {
                    borderListener.onBorderChanged(Border.BORDER_LEFT);
                }
                // A swipe to the left on page childViewCount - 1 reports BORDER_RIGHT; while
                // childViewCount is still 0, no page matches.
                if (getCurrentItem() == (childViewCount - 1) && (upPoint.x < downPoint.x) && borderListener != null) {
                    borderListener.onBorderChanged(Border.BORDER_RIGHT);
                }
            }
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public void scrollTo(int x, int y) {
        if(canScroll) {
            super.scrollTo(x, y);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setChildViewCount(int childViewCount) {
        this.childViewCount = childViewCount;
    }

    public void setOnScrollBorderPagerListener(BorderListener borderListener) {
        this.borderListener = borderListener;
    }

}
