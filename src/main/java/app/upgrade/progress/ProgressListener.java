/*
 * Callback for cumulative bytes read, the expected total, and the end of the stream.
 */
package app.upgrade.progress;

public interface ProgressListener {
    void onProgress(long bytesRead, long totalBytes, boolean done);
}
