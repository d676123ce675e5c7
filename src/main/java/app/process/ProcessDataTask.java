package app.process;

import app.cleaner.CleanItem;
import app.cleaner.engine.scan.RubbishScanner;
import app.cards2.CardFactory;
import app.process.main.sub.SubViewFragment;
import app.main.view.MainViewFragment;

import com.pribeno.MainActivity;

import java.util.LinkedList;

/**
 * Fills each fragment's top ad slot once after the rubbish scan. timestamp receives totalSize from
 * DataUpdateCallback.onScanFinished.
 */
public class ProcessDataTask implements Runnable {
    public final DataUpdateCallback owner;
    public final long timestamp;

    public ProcessDataTask(DataUpdateCallback owner, long timestamp) {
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

            // flagTop makes this one-shot per fragment; later scan results leave an existing top
            // card unchanged.
            if (!f.flagTop) {
                LinkedList<CleanItem> itemList = new LinkedList<>();
                RubbishScanner.getInstance().collect(itemList);
                f.wechatCard = CardFactory.addWechatCleanCard(mainActivity, f.topAdLayout, itemList, timestamp);
                f.flagTop = true;
            }
        }

        if (MainActivity.getSubFragment(owner.activity) != null) {
            SubViewFragment subFragment = MainActivity.getSubFragment(owner.activity);
            MainActivity mainActivity = this.owner.activity;
            long timestamp = this.timestamp;
            SubViewFragment f = subFragment;

            if (!f.flagTop) {
                LinkedList<CleanItem> itemList = new LinkedList<>();
                RubbishScanner.getInstance().collect(itemList);
                f.topAd = CardFactory.addWechatCleanCard(mainActivity, f.topAdLayout, itemList, timestamp);
                f.flagTop = true;
            }
        }
    }
}
