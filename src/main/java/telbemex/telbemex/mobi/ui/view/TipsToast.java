/*
 * Singleton that shows a short message at the top of the screen in a custom toast view. showTips
 * does nothing unless ToastUtils.isTipsEnabled; otherwise buildTipsView puts the text into one
 * cached view, and showToast reuses one static Toast to show it.
 */
package telbemex.telbemex.mobi.ui.view;

import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.system.Application;
import telbemex.telbemex.mobi.utils.ToastUtils;

public class TipsToast {

    /**
     * Every tip is shown with this short duration.
     */
    private final int defaultDuration = Toast.LENGTH_SHORT;
    /**
     * Inflated on first use and then reused; later calls only change its text.
     */
    View tipsView;

    /**
     * Static and created once, so all tips go through the same Toast.
     */
    static Toast toast;

    static TipsToast instance = new TipsToast();

    private TipsToast() {
    }

    /**
     * Synchronized on the singleton, so two threads cannot both inflate the view.
     */
    private synchronized View buildTipsView(String tips) {
        LayoutInflater inflater = LayoutInflater.from(Application.getInstance().getApplicationContext());
        if (tipsView == null) {
            tipsView = inflater.inflate(R.layout.view_tips, null, true);
        }
        TextView tipsLabel = (TextView) tipsView.findViewById(R.id.tips_msg);
        tipsLabel.setText(tips);

        return tipsView;
    }

    public static TipsToast getInstance() {
        return instance;
    }

    private void showToast(View tipsView, int duration) {
        Log.i("TEST",ToastUtils.getSdkVersion()+"");
        if (toast != null) {
            // Below Ice Cream Sandwich, the toast is cancelled before it is reused; on newer
            // versions it is reused without cancelling.
            if (ToastUtils.getSdkVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                toast.cancel();

        } else {
            // Created only on the first call, using the application's base context.
            toast = new Toast(Application.getInstance().getBaseContext());
        }
        toast.setView(tipsView);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(defaultDuration);
        toast.show();
    }

    public void showTips(String tips) {
        if (ToastUtils.isTipsEnabled()) {
            showToast(buildTipsView(tips), defaultDuration);
        }
    }
}
