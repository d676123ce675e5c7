/*
 * Reports each scanned item with its size and running total, then the end total.
 */
package app.cleaner;

public interface ScanCallback {
    void onItemScanned(CleanItem item, long checkedSize, long totalCheckedSize);
    void onScanFinished(long totalCheckedSize);
}
