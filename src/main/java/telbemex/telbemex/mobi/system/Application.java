/*
 * Holds the process-wide application object and a handler, and sets up app-wide state at startup.
 * onCreate installs the crash handler when not in debug mode, caches system services and screen
 * density, and then calls registerReceivers. registerReceivers seeds the static flags in
 * NetStatusReceiver and ExternalStorageReceiver before registering those receivers. onCreate then
 * initialises the shared chat helper. Other classes reach the instance through getInstance and use
 * post to run work on the handler's thread.
 */
package telbemex.telbemex.mobi.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import telbemex.telbemex.mobi.chat.ChatSdkHelper;
import telbemex.telbemex.mobi.utils.ToastUtils;

public class Application extends android.app.Application{
	public  static ChatSdkHelper chatManager=new ChatSdkHelper();
	
	/**
	 * Set by the constructor, so getInstance returns null until the framework has constructed the
	 * Application.
	 */
	private static Application instance = null;
	public long startTime;
	private InputMethodManager inputMethodManager = null;
	private float density = 0;
	private LocationManager locationManager = null;
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the Application; post() queues runnables there.
	 */
	private Handler handler = new Handler();

	public Application() {
		instance = this;
	}

	public static synchronized Application getInstance() {
		return instance;
	}
	
	public void registerReceivers() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network, mobile is tested before wifi, so a connected or connecting
		// mobile network gives 2 even when wifi is also up.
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
			if (activeNetInfo.isConnected() || activeNetInfo.isConnectedOrConnecting()) {
				// With an active connection, anything other than a connected mobile network counts
				// as 1: a null mobile NetworkInfo yields 1 without wifi being checked.
				if (mobNetInfo != null
						&& (mobNetInfo.isConnected() || mobNetInfo.isConnectedOrConnecting())) {
					NetStatusReceiver.networkType= 2;
				} else {
					NetStatusReceiver.networkType= 1;
				}
			} else {
				NetStatusReceiver.networkType= 0;
			}
		}
		// Seeded here because the receivers only change these flags when a broadcast arrives.
		ExternalStorageReceiver.mediaMounted = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(new NetStatusReceiver(), intentFilter);
		
		intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		// Media broadcasts carry a file: data URI, so without this scheme the filter would not
		// match them.
		intentFilter.addDataScheme("file");
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		registerReceiver(new ExternalStorageReceiver(), intentFilter);
	}

	public void post(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Seconds since the epoch, not milliseconds.
		startTime = System.currentTimeMillis() / 1000;
		
		if (!ToastUtils.isDebugMode()) {
			// register local error crash
			CrashHandler catchHandler = CrashHandler.getInstance();
			catchHandler.init(getApplicationContext());
			Thread.setDefaultUncaughtExceptionHandler(catchHandler);
		}

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		DisplayMetrics dm = ToastUtils.getDisplayMetrics(this);
		density = dm.density;

		registerReceivers();
		chatManager.init(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
