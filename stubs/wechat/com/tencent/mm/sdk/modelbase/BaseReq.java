// Stand-in for the messenger SDK, written from the app's callers: the messenger is not installed here.
package com.tencent.mm.sdk.modelbase;

/**
 * The WeChat SDK's BaseReq also declares getType and checkArgs; this one holds only transaction.
 */
public abstract class BaseReq {

	public String transaction;
}
