// Part of the stand-in for the app's HTTP server (written from the app's callers): the fields of one
// request, from its query, a form body or a multipart body (string parts and file parts).
package telbemex.portal;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Form {
	private static final Pattern NAME = Pattern.compile("; name=\"([^\"]*)\"");
	final Map<String, String> fields = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();

	Form(HttpExchange exchange) throws IOException {
		decode(exchange.getRequestURI().getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			multipart(new String(body, ISO_8859_1), type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"));
		} else {
			decode(new String(body, UTF_8));
		}
	}

	private void decode(String query) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
	}

	/** body holds the raw bytes one char each, so parts are cut on it and turned back into bytes. */
	private void multipart(String body, String boundary) {
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int start = part.indexOf("\r\n\r\n");
			Matcher name = NAME.matcher(part);
			if (start < 0 || !name.find() || name.start() > start) {
				continue;
			}
			byte[] data = part.substring(start + 4, part.length() - 2).getBytes(ISO_8859_1);
			if (part.substring(0, start).contains("filename=")) {
				files.put(name.group(1), data);
			} else {
				fields.put(name.group(1), new String(data, UTF_8));
			}
		}
	}
}
