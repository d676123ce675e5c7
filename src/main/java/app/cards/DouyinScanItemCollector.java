/*
 * Scan callback for the Douyin card: every scanned item is appended to the card's item list, and
 * the end of the scan needs no action here.
 */
package app.cards;

import app.cleaner.CleanItem;
import app.cleaner.ScanCallback;

public class DouyinScanItemCollector implements ScanCallback {

    public final DouyinCleanCard owner;

    public DouyinScanItemCollector(DouyinCleanCard owner) {
        this.owner = owner;
    }

    @Override
    public void onItemScanned(CleanItem item, long totalSize, long totalCount) {
        // Only appends; it never clears or checks for duplicates, so clearing before a rescan is
        // up to the owner.
        owner.getItems().add(item);
    }

    @Override
    public void onScanFinished(long totalSize) {
    }
}
