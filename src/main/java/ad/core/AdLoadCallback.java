/*
 * Reports whether an ad load succeeded or failed with an error code.
 */
package ad.core;

public interface AdLoadCallback {
    void onLoaded();
    void onFailed(int error_code, Object p1, Object p2);
}
