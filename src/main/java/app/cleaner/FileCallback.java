/*
 * Receives each CacheFile a file walk finds, one call per file.
 */
package app.cleaner;

public interface FileCallback {
    void onFileFound(CacheFile file);
}
