/*
 * Callback for HTTP results keyed by HttpTag: plain success, success carrying parsed data, or
 * failure with an HttpCode and message.
 */
package telbemex.telbemex.mobi.command;

import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;

/**
 * 专用于http请求的callback
 *
 */
public interface HttpCallback
{
	void onRequestSuccess(HttpTag tag);

	void onRequestData(HttpTag tag, Object data);

	void onRequestFailed(HttpTag tag, HttpCode code, String msg);

}
