/*
 * Describes a body part that, beyond its content descriptor, names a file and streams its own
 * bytes to an output.
 */
package internal.org.apache.http.entity.mime.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A body part: its content descriptor, a file name, and the bytes it writes.
 */
public interface MimeTyped extends ContentDescriptor {

	String getFilename();

	void writeTo(OutputStream out) throws IOException;
}
