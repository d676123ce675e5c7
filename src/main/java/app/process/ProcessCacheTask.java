/*
 * Runs on the UI thread and checks the main and sub fragments independently, so both slots can be
 * filled in one run and a missing fragment is simply skipped.
 */
package app.process;

import app.cleaner.CleanItem;
import app.cleaner.engine.scan.CacheScanner;
import app.cards2.CardFactory;
import app.process.main.sub.SubViewFragment;
import app.main.view.MainViewFragment;

import com.pribeno.MainActivity;

import java.util.LinkedList;

/**
 * Fills each fragment's bottom ad slot once after the cache scan. totalSize comes
 * from CacheUpdateCallback.onScanFinished.
 */
public class ProcessCacheTask implements Runnable {
    public final CacheUpdateCallback owner;
    public final long totalSize;

    public ProcessCacheTask(CacheUpdateCallback owner, long totalSize) {
        this.owner = owner;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        if (MainActivity.getMainFragment(owner.activity) != null) {
            MainViewFragment f = MainActivity.getMainFragment(owner.activity);
            MainActivity mainActivity = this.owner.activity;

            // flagBottom makes the fill happen once per fragment: later scan results find the flag
            // set and leave the existing card in place.
            if (!f.flagBottom) {
                LinkedList<CleanItem> itemList = new LinkedList<>();
                // Each fragment gets a fresh list, so each card receives its own list of collected
                // cache items rather than a shared one.
                CacheScanner.getInstance().collect(itemList);
                f.douyinCard = CardFactory.addDouyinCleanCard(f.bottomAdLayout, mainActivity, itemList, totalSize);
                f.flagBottom = true;
            }
        }

        if (MainActivity.getSubFragment(owner.activity) != null) {
            SubViewFragment f = MainActivity.getSubFragment(owner.activity);
            MainActivity mainActivity = this.owner.activity;

            // The same once-only rule applies to the sub fragment, whose card is stored in
            // bottomAd.
            if (!f.flagBottom) {
                LinkedList<CleanItem> itemList = new LinkedList<>();
                CacheScanner.getInstance().collect(itemList);
                f.bottomAd = CardFactory.addDouyinCleanCard(f.bottomAdLayout, mainActivity, itemList, totalSize);
                f.flagBottom = true;
            }
        }
    }
}
