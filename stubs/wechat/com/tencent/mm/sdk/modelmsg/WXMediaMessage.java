// Stand-in for the messenger SDK, written from the app's callers: the messenger is not installed here.
package com.tencent.mm.sdk.modelmsg;

/**
 * The WeChat SDK's IMediaObject declares serialize, unserialize, type and checkArgs; the interface
 * here declares nothing.
 */
public class WXMediaMessage {

	/** What a message carries (e.g. a web page). */
	public interface IMediaObject {
	}

	public String title;

	public String description;

	public byte[] thumbData;

	public IMediaObject mediaObject;
}
