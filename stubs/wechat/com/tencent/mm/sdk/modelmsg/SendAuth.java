// Stand-in for the messenger SDK, written from the app's callers: the messenger is not installed here.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {

		public static final int TYPE = 1;

		/**
		 * The WeChat SDK's Resp also carries url, lang and country, which are absent here.
		 */
		public String code;

		public String state;

		@Override
		public int getType() {
			return TYPE;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("_wxapi_auth_code", code);
			bundle.putString("_wxapi_auth_state", state);
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			code = bundle.getString("_wxapi_auth_code");
			state = bundle.getString("_wxapi_auth_state");
		}
	}
}
