/*
 * Sends the same form-encoded body as the POST engine, only under the PUT method.
 */
package telbemex.telbemex.mobi.http;

import telbemex.telbemex.mobi.command.BaseHttpRequest;

public class HttpPutEngine extends HttpPostEngine {

	public HttpPutEngine(BaseHttpRequest request) {
		super(request);
	}

	@Override
	protected String getMethod() {
		return "PUT";
	}
}
