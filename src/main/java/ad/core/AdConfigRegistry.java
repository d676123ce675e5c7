/*
 * Keeps one slot configuration per slot id, filled from the constructor list and later register
 * calls, with every map access under the shared lock.
 */
package ad.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfigRegistry {
    //每个slot id一个对象
    public Map<String,AdSlotConfig> configsBySlot = new HashMap<>();
    public Object lock = new Object();
    public AdConfigRegistry(List<AdSlotConfig> configs) {
        register(configs);
    }

    public final void register(List<AdSlotConfig> configs) {
        if (null == configs || 0 == configs.size()) return;
        synchronized (lock) {
            for (AdSlotConfig conf : configs) {
                String slotId = conf.slotId;
                if (TextUtils.isEmpty(slotId)) continue;
                // A repeated slot id replaces the earlier config, so the last one in the list
                // wins.
                configsBySlot.put(slotId, conf);
            }
        }
    }

    public AdSlotConfig get(String slotId) {
        if (TextUtils.isEmpty(slotId)) return null;
        synchronized (lock) {
            return configsBySlot.get(slotId);
        }
    }
}
