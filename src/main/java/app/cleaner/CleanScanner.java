/*
 * Sizes each item in a list, reports progress through a ScanCallback, and collects the items that
 * have content. Each computeSize gets a ScanForwarder that shifts nested totals by the running
 * total and collects nested items itself; when it fires, the parent is not added again. With
 * useChildSizes, an item's size is the sum of its non-duplicate files after marking against the
 * shared CacheDeduplicator index. state is 0x03 during a scan and 0x04 afterwards, and cancelled
 * is polled before each item.
 */
package app.cleaner;

import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CleanScanner {

    public int  state = 0x01;
    public boolean cancelled   = false;

    public boolean useChildSizes = false;

    /**
     * The items with content that the last finished scan found, for the scanners to hand on.
     */
    public List collected = new LinkedList();

    public CleanScanner() {}

    public void scanItems(List<CleanItem> sources, ScanCallback callback, boolean refresh) {
        // Without a callback nothing happens, not even a state change.
        if ( callback == null ) {
            return;
        }

        // A second call during a scan gets onScanFinished(0) at once and leaves the running scan
        // alone.
        if ( state == 0x03 ) {
            callback.onScanFinished( 0 );
            return;
        }

        state = 0x03;

        if ( sources == null ) {
            state = 0x04;
            callback.onScanFinished( 0 );
            return;
        }

        // Clearing the shared index confines duplicate detection to this scan.
        Map<String, CacheFile> fileIndex = CacheDeduplicator.getInstance().fileIndex;
        if ( fileIndex != null ) {
            fileIndex.clear();
        }
        List collected = new LinkedList();
        long totalCheckedSize = 0;
        for ( CleanItem item : sources ) {
            if ( item == null ) {
                continue;
            }

            synchronized ( CleanScanner.class ) {
                if ( cancelled ) {
                    state = 0x04;
                    cancelled = false;
                    break;
                }
            }

            long startTime = System.currentTimeMillis();

            boolean[] foundItem = { false };
            // The forwarder gets the total before this item, so the totals it reports continue the
            // scan's running total.
            long itemCheckedSize = item.computeSize( refresh, new ScanForwarder( this, foundItem, callback, totalCheckedSize, collected ) );

            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 200L) {
                Log.e("HAHA_DEBUG", "Time[" + spendTime + "], size[" + itemCheckedSize + "] " + item.getPackageName() + " | " + item.getAppName());
            }

            String pkgName = item.getPackageName();
            // Runs after sizing, so the mark changes getType but not the size already counted.
            if (!TextUtils.isEmpty(pkgName) && isWhitelistPackage(pkgName)) {
                item.markAsSystemCache();
            }

            if ( useChildSizes ) {
                if ( itemCheckedSize > 0 ) {
                    CacheDeduplicator.getInstance().markDuplicates( item.getFiles() );
                }

                // For example, with two items that each hold a 10-byte a.log, the first sums 10,
                // while the second's copy is flagged, sums 0 and is not collected.
                long compositeCheckedSize = 0;
                for ( CacheFile child : item.getFiles() ) {
                    if ( child.isDuplicate() ) {
                        continue;
                    }

                    compositeCheckedSize += child.size;
                }

                long totalCompositeCheckedSize = totalCheckedSize + compositeCheckedSize;
                totalCheckedSize = totalCompositeCheckedSize;

                callback.onItemScanned( item, compositeCheckedSize, totalCompositeCheckedSize );

                if ( compositeCheckedSize > 0 && !foundItem[ 0 ] ) {
                    collected.add( item );
                }
            } else {
                long totalItemCheckedSize = totalCheckedSize + itemCheckedSize;
                totalCheckedSize = totalItemCheckedSize;

                callback.onItemScanned( item, itemCheckedSize, totalItemCheckedSize );

                if ( itemCheckedSize > 0 && !foundItem[ 0 ] ) {
                    collected.add( item );
                }
            }
        }

        state = 0x04;
        this.collected = collected;
        callback.onScanFinished( totalCheckedSize );
        Log.i("HAHA_DEBUG", "SCan Finish...Total:" + totalCheckedSize);
    }

    private boolean isWhitelistPackage(String pkgName) {
        if (!TextUtils.isEmpty(pkgName) && SafeAppList.getInstance().safePackages != null) {
            Iterator iterator = SafeAppList.getInstance().safePackages.keySet().iterator();
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                // This is a substring match, so any package whose name contains a listed entry
                // counts, not just exact matches.
                if (!TextUtils.isEmpty(str) && pkgName.indexOf(str) >= 0) {
                    return true;
                }
            }
        }

        return false;
    }
}
