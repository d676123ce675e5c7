/*
 * A ScanCallback with no members, for callers that must pass a callback but ignore its events.
 */
package app.mivaza;

import cleansdk.callback.ScanCallback;

public final class NoopScanCallback implements ScanCallback {
}
