/*
 * Callback receiving one message string, stored by GameSdk.setStringResultListener.
 */
package cmgame.sdk.core;

public interface StringResultListener {
    void onResult(String msg);
}
