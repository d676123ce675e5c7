/*
 * Holds a fixed set of package names, each mapped to 2, filled once when the lazily created
 * singleton is built. CleanScanner reads only the keys: an item whose package name contains any
 * key is marked as system cache after sizing, which changes its reported type.
 */
package app.cleaner;

import java.util.HashMap;
import java.util.Map;

public class SafeAppList {
    public static SafeAppList instance;

    public static SafeAppList getInstance() {
        if ( instance != null ) {
            return instance;
        }

        synchronized ( SafeAppList.class ) {
            if ( instance != null ) {
                return instance;
            }

            instance = new SafeAppList();
        }

        return instance;
    }

    /**
     * Public and mutable, so keys added at runtime take part in the next scan's whitelist match.
     */
    public Map<String, Integer> safePackages = new HashMap();

    public SafeAppList() {
        // Every key here is a full package name, but matching is by substring, so longer names
        // that contain one also match.
        safePackages.put("com.sec.android.app.sbrowser", 2);
        safePackages.put("com.sec.android.app.shealth", 2);
        safePackages.put("com.samsung.android.video", 2);
        safePackages.put("com.android.providers.media", 2);
        safePackages.put("com.huawei.appmarket", 2);
        safePackages.put("com.huawei.android.thememanager", 2);
        safePackages.put("com.android.soundrecorder", 2);
        safePackages.put("com.android.gallery3d", 2);
        safePackages.put("com.android.mediacenter", 2);
        safePackages.put("com.miui.video", 2);
        safePackages.put("com.miui.player", 2);
        safePackages.put("com.xiaomi.market", 2);
        safePackages.put("com.xiaomi.gamecenter", 2);
        safePackages.put("com.android.thememanager", 2);
        safePackages.put("com.vivo.browser", 2);
        safePackages.put("com.android.bbksoundrecorder", 2);
        safePackages.put("com.vivo.Tips", 2);
        safePackages.put("com.chaozh.iReader", 2);
        safePackages.put("com.android.bbkmusic", 2);
        safePackages.put("com.bbk.appstore", 2);
        safePackages.put("com.vivo.game", 2);
        safePackages.put("com.bbk.theme", 2);
        safePackages.put("com.oppo.usercenter", 2);
        safePackages.put("com.coloros.soundrecorder", 2);
        safePackages.put("com.oppo.music", 2);
        safePackages.put("com.oppo.market", 2);
        safePackages.put("com.nearme.gamecenter", 2);
        safePackages.put("com.oppo.reader", 2);
        safePackages.put("com.nearme.themespace", 2);
    }

}
