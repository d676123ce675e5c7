// Stand-in for the process-scanning SDK's cleansdk.callback.ScanCallback (not served): the scan's
// extra callback, which the app only passes as NoopScanCallback; nothing is called on it.
package cleansdk.callback;

public interface ScanCallback {
}
