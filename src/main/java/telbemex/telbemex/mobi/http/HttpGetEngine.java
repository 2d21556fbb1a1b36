/*
 * An HttpEngine for one BaseHttpRequest whose getMethod override always answers the HTTP verb
 * "GET".
 */
package telbemex.telbemex.mobi.http;

import telbemex.telbemex.mobi.command.BaseHttpRequest;

public class HttpGetEngine extends HttpEngine {

	public HttpGetEngine(BaseHttpRequest request) {
		super(request);
	}

	@Override
	protected String getMethod() {
		return "GET";
	}
}
