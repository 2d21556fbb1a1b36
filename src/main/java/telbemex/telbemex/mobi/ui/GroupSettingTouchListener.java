/*
 * Leaves the member grid's delete mode when the group settings view is touched.
 */
package telbemex.telbemex.mobi.ui;

import android.view.MotionEvent;
import android.view.View;

class GroupSettingTouchListener implements View.OnTouchListener {

    final GroupSettingActivity activity;

    GroupSettingTouchListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (activity.memberAdapter.isDeleteMode()) {
                    activity.memberAdapter.setDeleteMode(false);
                    activity.memberAdapter.notifyDataSetChanged();
                    // Consuming the down event makes that touch only end delete mode. In normal
                    // mode false is returned and the touch is handled as usual.
                    return true;
                }
                break;
            }
        }
        return false;
    }
}
