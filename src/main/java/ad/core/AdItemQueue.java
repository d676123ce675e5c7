/*
 * Lock-guarded queue of loaded ads: add appends, size and poll first prune null or invalid items,
 * and poll takes from the head but puts video items back at the tail.
 */
package ad.core;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class AdItemQueue {
    public LinkedList<AdItem> ads = new LinkedList<>();
    public Object lock = new Object();

    /**
     * Called by size and poll while they hold the lock; it takes no lock itself.
     */
    public final void removeInvalid() {
        if (null == ads || 0 == ads.size()) return;
        ListIterator<AdItem> it = ads.listIterator();
        if (null == it) return;
        while (it.hasNext()) {
            AdItem ai = it.next();
            if (null == ai || !ai.isValid()) {
                it.remove();
            }
        }
    }

    public int size() {
        synchronized (lock) {
            removeInvalid();
            return null == ads ? 0 : ads.size();
        }
    }


    //返回广告列表，如果队列为空，返回null；视频广告取出后放回队尾
    public List<AdItem>  poll(int nCount) {
        synchronized (lock) {
            removeInvalid();
            // A zero count returns null, but a negative count gets past here and yields an empty
            // list.
            if (null == ads || 0 == ads.size() || 0 == nCount) return null;
            ArrayList<AdItem> items = new ArrayList<>();
            ArrayList<AdItem> moveToTail = new ArrayList<>();
            while (nCount > 0 && ads.size() > 0) {
                AdItem item = ads.pollFirst();
                if (null == item) continue;
                items.add(item);
                nCount--;
                if (item.isVideo()) {
                    moveToTail.add(item);
                }
            }
            // Video items go back only after the loop, so one call never returns the same item
            // twice; queue [V, A] polled for 2 returns [V, A] and leaves [V].
            for(AdItem item : moveToTail) {
                ads.addLast(item);
            }
            return items;
        }
    }



    public void add(AdItem ai) {
        synchronized (lock) {
            ads.add(ai);
        }
    }

}
