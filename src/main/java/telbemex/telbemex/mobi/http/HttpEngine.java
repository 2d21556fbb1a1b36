/*
 * Runs one request synchronously and returns an HttpResponse that holds a status code and, on a
 * 2xx reply, the whole body. The request's own execute() is asked first, and any code other than
 * STATUS_OK is returned unchanged without opening a connection. Subclasses supply the method name
 * through getMethod and, where needed, a body through writeBody, which uses openBody.
 */
package telbemex.telbemex.mobi.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import telbemex.telbemex.mobi.command.BaseHttpRequest;
import telbemex.telbemex.mobi.model.HttpResponse;

/**
 * Sends one request over HttpURLConnection. The request's own execute() runs first and decides
 * whether anything is sent; subclasses name the method and write the body.
 */
public abstract class HttpEngine {

	/**
	 * This engine sets only STATUS_OK, ERROR_NO_REGISTER (on a 401) and ERROR_NET_ACCESS (on any
	 * other non-2xx status or an IOException). Other values can reach the response only from
	 * request.execute().
	 */
	public enum HttpCode {
		STATUS_OK, ERROR_NO_CONNECT, ERROR_NO_REGISTER, ERROR_NET_ACCESS, USER_CANCELLED
	}

	/**
	 * The limit applies separately to connecting and to each read, so a slow reply can take longer
	 * than ten seconds in total.
	 */
	private static final int TIMEOUT_MILLIS = 10 * 1000;

	protected final BaseHttpRequest request;

	protected HttpEngine(BaseHttpRequest request) {
		this.request = request;
	}

	protected abstract String getMethod();

	protected void writeBody(HttpURLConnection connection) throws IOException {
	}

	/** Marks the request as carrying a body of this type and opens the stream for it. */
	protected static OutputStream openBody(HttpURLConnection connection, String contentType) throws IOException {
		// setDoOutput and the header must be set before getOutputStream, because the connection
		// commits its headers once the body stream is opened.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		return connection.getOutputStream();
	}

	public HttpResponse execute() {
		HttpResponse response = new HttpResponse();
		HttpCode code = request.execute();
		if (code == HttpCode.STATUS_OK) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
				connection.setConnectTimeout(TIMEOUT_MILLIS);
				connection.setReadTimeout(TIMEOUT_MILLIS);
				connection.setRequestMethod(getMethod());
				Map<String, String> headers = request.getHeadParams();
				if (headers != null) {
					for (Map.Entry<String, String> header : headers.entrySet()) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
				}
				// The body is written only after all headers are set. getResponseCode then
				// completes the exchange and waits for the status.
				writeBody(connection);
				int status = connection.getResponseCode();
				if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
					code = HttpCode.ERROR_NO_REGISTER;
				} else if (status / 100 != 2) {
					code = HttpCode.ERROR_NET_ACCESS;
				} else {
					response.setBody(readAll(connection.getInputStream()));
				}
				connection.disconnect();
			} catch (IOException e) {
				code = HttpCode.ERROR_NET_ACCESS;
			}
		}
		response.setStatusCode(code);
		return response;
	}

	/**
	 * Reads in 8 KB chunks until end of stream, then closes the stream. The whole body is held in
	 * memory.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
