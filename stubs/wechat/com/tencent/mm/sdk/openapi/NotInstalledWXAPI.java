// Stand-in for the messenger SDK, written from the app's callers: the messenger is not installed here.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/** The messenger is absent: no API level, nothing can be sent, only responses carried by intents arrive. */
class NotInstalledWXAPI implements IWXAPI {

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public int getWXAppSupportAPI() {
		return 0;
	}

	/** Every request needs the messenger, so none is sent. */
	@Override
	public boolean sendReq(BaseReq req) {
		return false;
	}

	/** Rebuilds the response the intent's extras carry (see BaseResp.toBundle) and hands it over. */
	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		Bundle extras = intent == null ? null : intent.getExtras();
		// Only sign-in responses are rebuilt here; the WeChat SDK also rebuilds share and payment
		// responses.
		if (extras == null || extras.getInt(BaseResp.KEY_COMMAND_TYPE) != SendAuth.Resp.TYPE) {
			return false;
		}
		BaseResp resp = new SendAuth.Resp();
		resp.fromBundle(extras);
		handler.onResp(resp);
		return true;
	}
}
