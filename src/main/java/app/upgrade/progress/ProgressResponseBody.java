package app.upgrade.progress;

import app.permission.AppUtils;

import f.MediaType;
import f.ResponseBody;

import g.BufferedSource;
import g.Source;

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
    public MediaType y() {
        return delegate.y();
    }

    @Override
    public long g() {
        return delegate.g();
    }

    @Override
    public BufferedSource z() {
        if (bufferedSource == null) {
            BufferedSource source = delegate.z();
            Source progressSource = new ProgressSource(this, source);
            bufferedSource = AppUtils.buffer(progressSource);
        }
        return bufferedSource;
    }
}
