/*
 * Ends the guide when the pager reports its right border. The welcome flag is stored as true and
 * the main activity is entered.
 */
package telbemex.telbemex.mobi.ui;

import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.ui.view.BorderListener;
import telbemex.telbemex.mobi.ui.view.ChildViewPager.Border;

class GuideBorderListener implements BorderListener {

    final GuideActivity activity;

    GuideBorderListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBorderChanged(Border border) {
        // Only BORDER_RIGHT acts; other borders are ignored.
        switch(border) {
            case BORDER_RIGHT: {
                SpConfig.setShowWelcome(true);
                activity.enterMainActivity();
                break;
            }
        }
    }
}
