// Stand-in for the messenger SDK, written from the app's callers: the messenger is not installed here.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public WXMediaMessage message;
		/**
		 * No scene constants exist here; the WeChat SDK's Req defines WXSceneSession,
		 * WXSceneTimeline and WXSceneFavorite for scene.
		 */
		public int scene;
	}
}
