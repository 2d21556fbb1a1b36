/*
 * Sends a MultipartPostRequest's string parameters as a UTF-8 form body. Any other request type
 * sends an empty body, still under the form content type.
 */
package telbemex.telbemex.mobi.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import telbemex.telbemex.mobi.command.BaseHttpRequest;
import telbemex.telbemex.mobi.command.MultipartPostRequest;

/**
 * Sends the request's string parameters as an application/x-www-form-urlencoded body.
 */
public class HttpPostEngine extends HttpEngine {

	public HttpPostEngine(BaseHttpRequest request) {
		super(request);
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

	@Override
	protected void writeBody(HttpURLConnection connection) throws IOException {
		String params = request instanceof MultipartPostRequest ? ((MultipartPostRequest) request).getParamsString() : "";
		OutputStream out = openBody(connection, "application/x-www-form-urlencoded; charset=utf-8");
		// The bytes are UTF-8 to match the charset declared in the content type.
		out.write(params.getBytes("utf-8"));
		out.close();
	}
}
