/*
 * Mutable result of one HTTP exchange: the status as an HttpCode, the Apache header array and the
 * raw body bytes. Every field stays null until it is set.
 */
package telbemex.telbemex.mobi.model;

import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;

import org.apache.http.Header;

public class HttpResponse {

	private HttpCode statusCode;

	private Header[] headers;

	private byte[] body;

	public HttpCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(HttpCode statusCode) {
		this.statusCode = statusCode;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public void setHeaders(Header[] headers) {
		this.headers = headers;
	}

	public byte[] getBody() {
		return body;
	}
}
