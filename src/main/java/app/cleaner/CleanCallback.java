/*
 * Receives each cleaned item with its size, then the final freed total.
 */
package app.cleaner;

public interface CleanCallback {
    void onItemCleaned(CleanItem item, long checkedSize, long totalCheckedSize);
    void onCleanFinished(long totalCheckedSize);
}
