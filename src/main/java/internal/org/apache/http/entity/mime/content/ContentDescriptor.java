/*
 * Read-only view of a body's type, charset, transfer encoding and byte length.
 */
package internal.org.apache.http.entity.mime.content;

public interface ContentDescriptor {

	String getMimeType();

	String getCharset();

	String getTransferEncoding();

	/**
	 * Returns the content length.
	 */
	long getContentLength();

}
