// Stand-in for the messenger SDK, written from the app's callers: the messenger is not installed here.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

	public static final String KEY_COMMAND_TYPE = "_wxapi_command_type";

	/**
	 * Only two codes exist here; the WeChat SDK's ErrCode also has the user-cancel, sent-failed,
	 * auth-denied and unsupported codes.
	 */
	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_COMM = -1;
	}

	public int errCode;

	public String errStr;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt(KEY_COMMAND_TYPE, getType());
		bundle.putInt("_wxapi_errcode", errCode);
		bundle.putString("_wxapi_errstr", errStr);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("_wxapi_errcode");
		errStr = bundle.getString("_wxapi_errstr");
	}
}
