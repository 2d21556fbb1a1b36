/*
 * An HttpEngine for one BaseHttpRequest whose getMethod override always answers the HTTP verb
 * "DELETE".
 */
package telbemex.telbemex.mobi.http;

import telbemex.telbemex.mobi.command.BaseHttpRequest;

public class HttpDeleteEngine extends HttpEngine {

	public HttpDeleteEngine(BaseHttpRequest request) {
		super(request);
	}

	@Override
	protected String getMethod() {
		return "DELETE";
	}
}
