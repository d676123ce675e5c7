/*
 * Deletes the checked items with positive size from a list, reporting each with its size and
 * running total, then the final total, through an optional CleanCallback. state is 0x05 during a
 * run and 0x06 afterwards, so a call arriving mid-run gets onCleanFinished(0) at once.
 */
package app.cleaner;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CacheCleaner {

    public int  state    = 0x01;
    public boolean              cancelled = false;

    /**
     * The items that the last finished clean deleted, for the scanners to drop from their lists.
     */
    public List collected = new LinkedList();

    public CacheCleaner() {
    }

    public void cleanItems(List<CleanItem> items, CleanCallback callback) {
        if ( state == 0x05 ) {
            if ( callback != null ) {
                callback.onCleanFinished( 0 );
            }

            return;
        }

        state = 0x05;

        if ( items == null ) {
            state = 0x06;
            if ( callback != null ) {
                callback.onCleanFinished( 0 );
            }

            return;
        }

        List collected = new LinkedList();
        List<CleanItem> tempItems = new ArrayList<>();
        // Iterating a copy keeps changes to items during the loop from altering which items are
        // visited.
        tempItems.addAll(items);
        long totalCheckedSize = 0;
        for ( CleanItem item : tempItems ) {
            if ( item == null ||
                 !item.isChecked() ) {
                continue;
            }

            long checkedSize = item.getCheckedSize();
            if ( checkedSize <= 0 ) {
                continue;
            }

            synchronized ( CacheCleaner.class ) {
                // Polled before each deletion. The flag is reset for the next run, and the break
                // still reports the total so far. A cancel set after the last eligible item stays
                // set into a later run.
                if ( cancelled ) {
                    state = 0x06;
                    cancelled = false;
                    break;
                }
            }

            // For example, checked items of 100 and 0 bytes plus an unchecked one of 50 give one
            // onItemCleaned(item, 100, 100) and then onCleanFinished(100).
            totalCheckedSize = totalCheckedSize + checkedSize;

            item.delete();

            if ( callback != null ) {
                callback.onItemCleaned( item, checkedSize, totalCheckedSize );
            }

            if ( checkedSize > 0 ) {
                collected.add( item );
            }
        }

        state = 0x06;
        this.collected = collected;
        Log.i("HAHA_DEBUG", "Clean Finish...Total:" + totalCheckedSize);
        if ( callback != null ) {
            callback.onCleanFinished( totalCheckedSize );
        }
    }
}
