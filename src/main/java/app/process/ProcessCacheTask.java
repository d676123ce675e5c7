package app.process;

import app.cleaner.CleanItem;
import app.cleaner.engine.scan.CacheScanner;
import app.cards2.CardFactory;
import app.process.main.sub.SubViewFragment;
import app.main.view.MainViewFragment;

import com.pribeno.MainActivity;

import java.util.LinkedList;

/**
 * Fills each fragment's bottom ad slot once after the cache scan. timestamp receives totalSize
 * from CacheUpdateCallback.onScanFinished.
 */
public class ProcessCacheTask implements Runnable {
    public final CacheUpdateCallback owner;
    public final long timestamp;

    public ProcessCacheTask(CacheUpdateCallback owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // Each fragment is checked separately, so a missing main fragment does not stop the sub
        // fragment from being filled.
        if (MainActivity.getMainFragment(owner.activity) != null) {
            MainViewFragment mainFragment = MainActivity.getMainFragment(owner.activity);
            MainActivity mainActivity = this.owner.activity;
            long timestamp = this.timestamp;
            MainViewFragment f = mainFragment;

            // flagBottom makes this one-shot per fragment; later scan results leave an existing
            // bottom card unchanged.
            if (!f.flagBottom) {
                LinkedList<CleanItem> itemList = new LinkedList<>();
                CacheScanner.getInstance().collect(itemList);
                f.douyinCard = CardFactory.addDouyinCleanCard(f.bottomAdLayout, mainActivity, itemList, timestamp);
                f.flagBottom = true;
            }
        }

        if (MainActivity.getSubFragment(owner.activity) != null) {
            SubViewFragment subFragment = MainActivity.getSubFragment(owner.activity);
            MainActivity mainActivity = this.owner.activity;
            long timestamp = this.timestamp;
            SubViewFragment f = subFragment;

            if (!f.flagBottom) {
                LinkedList<CleanItem> itemList = new LinkedList<>();
                CacheScanner.getInstance().collect(itemList);
                f.bottomAd = CardFactory.addDouyinCleanCard(f.bottomAdLayout, mainActivity, itemList, timestamp);
                f.flagBottom = true;
            }
        }
    }
}
