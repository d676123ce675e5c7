/*
 * Passes nested scan reports from one item's computeSize to the outer callback, shifting totals by
 * the scan's total before that item. It sets foundItem so CleanScanner does not collect the parent
 * too, and it collects reported items with a positive cached size.
 */
package app.cleaner;

import java.util.List;

public class ScanForwarder implements ScanCallback {
    public final boolean[] foundItem;
    public final ScanCallback next;
    public final long offset;
    public final List collected;

    public ScanForwarder(CleanScanner scanner, boolean[] foundItem, ScanCallback next, long offset, List collected) {
        this.foundItem = foundItem;
        this.next = next;
        this.offset = offset;
        this.collected = collected;
    }

    @Override
    public void onItemScanned(CleanItem item, long itemCheckedSize, long itemTotalCheckedSize) {
        foundItem[0] = true;
        if (next != null) {
            next.onItemScanned(item, itemCheckedSize, itemTotalCheckedSize + offset);
        }

        if (item.getCachedSize() > 0L) {
            collected.add(item);
        }
    }

    /**
     * Left empty so that only CleanScanner reports the end of a scan.
     */
    @Override
    public void onScanFinished(long totalCheckedSize) {

    }
}
