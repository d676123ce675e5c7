/*
 * Response body that reports read progress: it forwards type and length to the wrapped body and
 * gives out a source that counts bytes through ProgressSource. The static getters let
 * ProgressSource reach the listener and the wrapped body.
 */
package app.upgrade.progress;

import app.permission.AppUtils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    public ResponseBody delegate;
    public ProgressListener listener;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    public static ProgressListener getListener(ProgressResponseBody body) {
        return body.listener;
    }

    public static ResponseBody getDelegate(ProgressResponseBody body) {
        return body.delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The counting source is built once and cached; building a new one per call would restart
        // the byte count at zero while still reading the same underlying stream.
        if (bufferedSource == null) {
            BufferedSource source = delegate.source();
            Source progressSource = new ProgressSource(this, source);
            bufferedSource = AppUtils.buffer(progressSource);
        }
        return bufferedSource;
    }
}
