/*
 * Pages through a list of WebFragments supplied by setFragments; without a list the pager has zero
 * pages.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.List;

import telbemex.telbemex.mobi.ui.fragment.WebFragment;

public class WebFragmentPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    public WebFragmentPagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    private List<WebFragment> fragments;

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    // pages are rebuilt on every data change
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return this.getFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If the base class throws while creating or restoring a page, null is returned for that
        // position.
        try {
            return super.instantiateItem(container, position);
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Returns null when no list has been set; a position outside the list throws from List.get.
     */
    public WebFragment getFragment(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    /**
     * The list is stored by reference, and the pager reads it again after notifyDataSetChanged.
     * Since getItemPosition returns POSITION_NONE, every page is rebuilt.
     */
    public void setFragments(List<WebFragment> fragments) {
        this.fragments = fragments;
    }
}
