/*
 * Tracks in a static flag whether external storage is mounted, updated from media broadcasts;
 * Application seeds the flag and registers this receiver for the mounted, unmounted, removed and
 * bad-removal actions.
 */
package telbemex.telbemex.mobi.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public class ExternalStorageReceiver extends BroadcastReceiver {
	public static boolean mediaMounted = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
			mediaMounted = true;
		} else if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED)
				|| intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)
				|| intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
			mediaMounted = false;
		} else {
			// Any other action falls back to reading the current storage state.
			mediaMounted = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
		}
	}

}
