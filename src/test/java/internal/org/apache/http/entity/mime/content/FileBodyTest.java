/*
 * Checks FileBody through its MimeTyped interface: it streams a file's bytes unchanged and reports
 * the type, name, length and a binary transfer encoding. It rejects a null file or a null output
 * stream with IllegalArgumentException.
 */
package internal.org.apache.http.entity.mime.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileBodyTest {

	@Test
	public void writesTheFileAndDescribesIt() throws Exception {
		File file = File.createTempFile("body", ".jpg");
		file.deleteOnExit();
		// 10000 bytes cycling through all 256 values, so any dropped, reordered or altered byte
		// changes the array.
		byte[] bytes = new byte[10000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		Files.write(file.toPath(), bytes);

		// With a null filename, getFilename falls back to the file's own name, as asserted below.
		MimeTyped body = new FileBody(file, null, "image/jpeg", null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		body.writeTo(out);

		assertArrayEquals(bytes, out.toByteArray());
		assertEquals("image/jpeg", body.getMimeType());
		assertEquals(file.getName(), body.getFilename());
		assertEquals(bytes.length, body.getContentLength());
		assertEquals("binary", body.getTransferEncoding());
	}

	@Test
	public void refusesANullFileOrStream() throws Exception {
		try {
			new FileBody(null, "a.jpg", "image/jpeg", null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			// The file exists here, so only the null stream can cause the exception.
			new FileBody(File.createTempFile("body", ".txt"), "a.txt", "text/plain", "utf-8").writeTo(null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
