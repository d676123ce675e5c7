/*
 * Queued ad count with an error code; fetchers use count -1 when the count is unknown.
 */
package ad.core;

public class AdStatus {
    public int count = -1;
    public int code = -1;
    public AdStatus(int n, int err) {
        super();
        count = n;
        code = err;
    }

}
