/*
 * Runs on the UI thread and handles the main and sub fragments separately, filling whichever ones
 * exist; a null fragment is skipped without affecting the other.
 */
package app.process;

import app.cleaner.CleanItem;
import app.cleaner.engine.scan.RubbishScanner;
import app.cards2.CardFactory;
import app.process.main.sub.SubViewFragment;
import app.main.view.MainViewFragment;

import com.pribeno.MainActivity;

import java.util.LinkedList;

/**
 * Fills each fragment's top ad slot once after the rubbish scan. totalSize comes from
 * DataUpdateCallback.onScanFinished.
 */
public class ProcessDataTask implements Runnable {
    public final DataUpdateCallback owner;
    public final long totalSize;

    public ProcessDataTask(DataUpdateCallback owner, long totalSize) {
        this.owner = owner;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        if (MainActivity.getMainFragment(owner.activity) != null) {
            MainViewFragment f = MainActivity.getMainFragment(owner.activity);
            MainActivity mainActivity = this.owner.activity;

            // flagTop is set after the card is added, so repeated scan results won't add another
            // top card to this fragment while the flag stays set.
            if (!f.flagTop) {
                LinkedList<CleanItem> itemList = new LinkedList<>();
                // Each fragment collects its own list from RubbishScanner, so the two cards don't
                // share an item list.
                RubbishScanner.getInstance().collect(itemList);
                f.wechatCard = CardFactory.addWechatCleanCard(mainActivity, f.topAdLayout, itemList, totalSize);
                f.flagTop = true;
            }
        }

        if (MainActivity.getSubFragment(owner.activity) != null) {
            SubViewFragment f = MainActivity.getSubFragment(owner.activity);
            MainActivity mainActivity = this.owner.activity;

            // The same once-only rule applies to the sub fragment, whose card goes into topAd.
            if (!f.flagTop) {
                LinkedList<CleanItem> itemList = new LinkedList<>();
                RubbishScanner.getInstance().collect(itemList);
                f.topAd = CardFactory.addWechatCleanCard(mainActivity, f.topAdLayout, itemList, totalSize);
                f.flagTop = true;
            }
        }
    }
}
