/*
 * Writes the request's multipart entity as the body, with the method kept as POST from the parent.
 * The Content-Type, boundary included, is taken from the entity itself, so the header and the body
 * agree.
 */
package telbemex.telbemex.mobi.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.apache.http.entity.mime.MultipartEntity;

import telbemex.telbemex.mobi.command.BaseHttpRequest;
import telbemex.telbemex.mobi.command.MultipartPostRequest;

/**
 * Sends the request's string and bitmap parameters as a multipart/form-data body.
 */
public class HttpPostMultiEngine extends HttpPostEngine {

	public HttpPostMultiEngine(BaseHttpRequest request) {
		super(request);
	}

	@Override
	protected void writeBody(HttpURLConnection connection) throws IOException {
		// The cast requires every request given to this engine to be a MultipartPostRequest. Any
		// other type throws ClassCastException, which execute does not catch.
		MultipartEntity entity = ((MultipartPostRequest) request).getMultipartEntity();
		OutputStream out = openBody(connection, entity.getContentType().getValue());
		entity.writeTo(out);
		out.close();
	}
}
