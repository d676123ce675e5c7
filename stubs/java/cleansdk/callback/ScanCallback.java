// Stand-in for the process-scanning SDK's cleansdk.callback.ScanCallback (not served): told of each
// process that ProcessScanner finds; NoopScanCallback takes the default, which does nothing.
package cleansdk.callback;

import cleansdk.model.ProcessInfo;

public interface ScanCallback {
    default void onProcessFound(ProcessInfo info) {
    }
}
