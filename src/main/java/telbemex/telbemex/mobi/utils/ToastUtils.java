/*
 * A mix of UI helpers: short toasts, the SMS composer, dp conversion and display metrics, the app
 * label and debug flag, and measuring a view before layout. The methods without a context read
 * Application.getInstance(), so the app must already be created.
 */
package telbemex.telbemex.mobi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import telbemex.telbemex.mobi.prefs.SpConfig;
import telbemex.telbemex.mobi.system.Application;

/**
 * Toasts and small device and app facts.
 */
public class ToastUtils {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the text-message composer for number (empty: the user picks) with body filled in.
	 */
	public static void showMessage(Context context, String number, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		// sms_body is the extra that messaging apps read for prefilled text.
		intent.putExtra("sms_body", body);
		context.startActivity(intent);
	}

	public static int dpToPx(int dp) {
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 3 dp gives 4.5, which
		// rounds to 5 px.
		return Math.round(dp * getDisplayMetrics(Application.getInstance()).density);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getAppName() {
		Application app = Application.getInstance();
		return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
	}

	/**
	 * The per-user data folder is named after the stored user id.
	 */
	public static String getUserDirName() {
		return SpConfig.getUserId();
	}

	public static boolean isDebugMode() {
		// FLAG_DEBUGGABLE reflects the debuggable attribute of the installed package, not a
		// runtime setting.
		return (Application.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isTipsEnabled() {
		return true;
	}

	/**
	 * Measures a view that has not been laid out yet, so its measured height can be read.
	 */
	public static void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// A view without params is measured as full width with wrapped height.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED mode, so a fixed width is measured exactly, while
		// MATCH_PARENT or WRAP_CONTENT leave the width unconstrained.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		// Only a positive fixed height is enforced; match or wrap heights are measured
		// unconstrained, so getMeasuredHeight gives the content's natural height.
		int heightSpec = params.height > 0 ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
	}
}
