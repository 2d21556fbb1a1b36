/*
 * Keeps a static network-type code current from connectivity broadcasts, using the same 0/1/2
 * codes that Application.registerReceivers seeds before it registers this receiver. Other code
 * reads networkType directly.
 */
package telbemex.telbemex.mobi.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatusReceiver extends BroadcastReceiver {
	
	// 0: no network, 1: wifi, 2: mobile
	public static int networkType = 0;
	public static boolean connected = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network, a connected or connecting mobile network takes precedence over
		// wifi.
		if (activeNetInfo == null) {
			if (mobNetInfo != null
					&& (mobNetInfo.isConnected() || mobNetInfo.isConnectedOrConnecting())) {
				NetStatusReceiver.networkType= 2;
			} else if (wifiNetInfo != null
					&& (wifiNetInfo.isConnected() || wifiNetInfo.isConnectedOrConnecting())) {
				NetStatusReceiver.networkType= 1;
			} else {
				NetStatusReceiver.networkType= 0;
			}
		} else {
			// With an active connected network, mobile is still preferred. If neither mobile nor
			// wifi reports connected or connecting, the type is 0 even though the active network
			// is connected.
			if (activeNetInfo.isConnected() || activeNetInfo.isConnectedOrConnecting()) {
				if (mobNetInfo != null
						&& (mobNetInfo.isConnected() || mobNetInfo.isConnectedOrConnecting())) {
					NetStatusReceiver.networkType= 2;
				}
				else if (wifiNetInfo != null
						&& (wifiNetInfo.isConnected() || wifiNetInfo.isConnectedOrConnecting())) {
					NetStatusReceiver.networkType= 1;
				} else {
					NetStatusReceiver.networkType= 0;
				}
			} else {
				NetStatusReceiver.networkType= 0;
			}
		}
		if (NetStatusReceiver.networkType != 0) {
		}
	}
}
