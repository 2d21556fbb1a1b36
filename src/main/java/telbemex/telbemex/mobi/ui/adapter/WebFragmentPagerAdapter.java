package telbemex.telbemex.mobi.ui.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.List;

import telbemex.telbemex.mobi.ui.fragment.WebFragment;

public class WebFragmentPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    public WebFragmentPagerAdapter(android.support.v4.app.FragmentManager paramFragmentManager) {
        super(paramFragmentManager);
    }

    private List<WebFragment> fragments;

    @Override
    public int getCount() {
        // There are zero pages until setFragments supplies a list.
        return fragments != null ? fragments.size() : 0;
    }

    // pages are rebuilt on every data change
    @Override
    public int getItemPosition(Object paramObject) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int paramInt) {
        return this.getFragment(paramInt);
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        // Any exception from the superclass call is swallowed, and null is returned for that
        // position.
        try {
            return super.instantiateItem(paramViewGroup, paramInt);
        } catch (Exception e) {

        }

        return null;
    }

    public WebFragment getFragment(int paramInt) {
        // Returns null when no list is set. An index outside the list throws from List.get.
        return fragments != null ? fragments.get(paramInt) : null;
    }

    /**
     * The caller's list is kept as it is, not copied.
     */
    public void setFragments(List<WebFragment> fragments) {
        this.fragments = fragments;
    }
}
