/*
 * Fetch outcome: ad items with error code 0, or just an error code.
 */
package ad.core;

import java.util.List;

public class AdFetchResult extends AdParamMap {
    public List<AdItem> ads = null;
    public int errorCode = -1;
    public AdFetchResult(List<AdItem> items) {
        super();
        if (null != items) {
            ads = items;
            errorCode = 0;
        } else {
            // 104: no ad items returned
            errorCode = 104;
        }
    }
    /**
     * An empty list still counts as success, so callers check this as well as errorCode.
     */
    public  boolean isEmpty() {
        return null == ads || ads.size() == 0;
    }
    public AdFetchResult(int error_code) {
        super();
        errorCode = error_code;
    }
}
