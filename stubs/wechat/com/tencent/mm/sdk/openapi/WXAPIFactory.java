// Stand-in for the messenger SDK, written from the app's callers: the messenger is not installed here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// Context, app id and checkSignature are ignored here, unlike the WeChat SDK, which uses
		// them to reach and verify the installed WeChat app.
		return new NotInstalledWXAPI();
	}
}
