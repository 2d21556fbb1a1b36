/*
 * Body part whose bytes come straight from a file on disk. The constructor falls back to the
 * file's own name when no filename is given, writeTo streams the file in fixed chunks, and the
 * length and transfer encoding describe those raw bytes.
 */
package internal.org.apache.http.entity.mime.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBody extends AbstractContentBody {

    private final File file;
    private final String filename;
    private final String charset;

    public FileBody(final File file, final String filename, final String mimeType, final String charset) {
        super(mimeType);
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.file = file;
        this.charset = charset;
        if (filename != null) {
            this.filename = filename;
        } else {
            // A null filename falls back to the last segment of the path, so a file at
            // "/tmp/report.pdf" is named "report.pdf".
            this.filename = file.getName();
        }
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // Each call opens a fresh stream, so the body can be written more than once; the finally
        // block closes it even when a write throws.
        final InputStream in = new FileInputStream(this.file);
        try {
            final byte[] tmp = new byte[4096];
            int l;
            // read returns -1 at end of file, and only the l bytes actually read are written,
            // since the last chunk is usually shorter than 4096.
            while ((l = in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
            out.flush();
        } finally {
            in.close();
        }
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public String getCharset() {
        return this.charset;
    }

    @Override
    public long getContentLength() {
        // Read from the file on each call, so it follows changes made after construction;
        // File.length gives 0 for a missing file.
        return this.file.length();
    }

    @Override
    public String getFilename() {
        return this.filename;
    }

}
