package app.upgrade.progress;

import app.upgrade.DownloadProgressListener;

import e.e.b.Intrinsics;

import g.Buffer;
import g.ForwardingSource;
import g.Source;

public class ProgressSource extends ForwardingSource {

    public long totalBytesRead = 0;
    public final ProgressResponseBody responseBody;

    public ProgressSource(ProgressResponseBody body, Source delegate) {
        super(delegate);
        responseBody = body;
    }

    @Override
    public long b(Buffer sink, long byteCount) {

        if (sink == null) {
            Intrinsics.a("sink");
            throw null;
        }

        Source delegate = a;
        long bytesRead = delegate.b(sink, byteCount);

        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        if (ProgressResponseBody.getListener(responseBody) != null) {
            ProgressListener listener = ProgressResponseBody.getListener(responseBody);
            ((DownloadProgressListener) listener).onProgress(totalBytesRead, ProgressResponseBody.getDelegate(responseBody).g(), bytesRead == -1);
        }
        return bytesRead;
    }
}
