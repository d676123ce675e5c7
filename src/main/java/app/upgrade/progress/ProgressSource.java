/*
 * Counting source that adds up the bytes passing through and tells the body's listener after every
 * read.
 */
package app.upgrade.progress;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

public class ProgressSource extends ForwardingSource {

    public long totalBytesRead = 0;
    public final ProgressResponseBody responseBody;

    public ProgressSource(ProgressResponseBody body, Source delegate) {
        super(delegate);
        responseBody = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {

        if (sink == null) {
            throw null;
        }

        Source delegate = delegate();
        long bytesRead = delegate.read(sink, byteCount);

        // A read returning -1 marks the end, adds nothing and reports done; e.g. reads of 8192 and
        // then 4000 bytes report totals of 8192 and 12192. The expected total comes from the
        // wrapped body's contentLength, which is -1 when unknown.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        if (ProgressResponseBody.getListener(responseBody) != null) {
            ProgressListener listener = ProgressResponseBody.getListener(responseBody);
            listener.onProgress(totalBytesRead, ProgressResponseBody.getDelegate(responseBody).contentLength(), bytesRead == -1);
        }
        return bytesRead;
    }
}
