/*
 * Base for MIME body parts: keeps the full type string and splits it at the first slash into a
 * media type and a sub type.
 */
package internal.org.apache.http.entity.mime.content;

public abstract class AbstractContentBody implements MimeTyped {
	private final String mimeType;
	private final String mediaType;
	private final String subType;

	/**
	 * @param mimeType mime type. 
	 * It may not be <code>null</code>.
	 */
	public AbstractContentBody(final String mimeType) {
		super();
		if (mimeType == null) {
			throw new IllegalArgumentException("MIME type may not be null");
		}
		this.mimeType = mimeType;
		// For "text/plain" the slash is at index 4, giving "text" and "plain"; with no slash the
		// whole string becomes the media type and the sub type stays null.
		int i = mimeType.indexOf('/');
		if (i != -1) {
			this.mediaType = mimeType.substring(0, i);
			this.subType = mimeType.substring(i + 1);
		} else {
			this.mediaType = mimeType;
			this.subType = null;
		}
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

}
