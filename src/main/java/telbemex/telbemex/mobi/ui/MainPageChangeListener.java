/*
 * Shows or hides the main screen's publish button as the subscription pager changes page; the
 * scroll callbacks are left empty.
 */
package telbemex.telbemex.mobi.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import telbemex.telbemex.mobi.model.Subscription;
import telbemex.telbemex.mobi.utils.LogUtils;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.log("mViewPager onPageSelected = " + position);
        // A null list, or a position past the end of the subscription list, leaves the button as
        // it was.
        if (activity.subscriptions != null && activity.subscriptions.size() > position) {
            Subscription sub = activity.subscriptions.get(position);
            activity.publishButton.setVisibility(View.VISIBLE);
            // The button is first shown, then hidden only for a subscription whose group id is
            // "9999", so each selection sets it afresh.
            if ("9999".equals(sub.getGroup_id())) {
                activity.publishButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
