/*
 * Pages the guide views held in the activity's pages list, using each view itself as the page key.
 */
package telbemex.telbemex.mobi.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return activity.pages == null ? 0 : activity.pages.size();
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView (activity.pages.get(position), 0) ;
        // The view is returned as its own key, which isViewFromObject then matches by identity.
        return activity.pages.get(position);
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager)view).removeView(activity.pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View)object);
    }
}
