/*
 * Single-string callback, held by GameSdk.setSingleStringListener until it is cleared.
 */
package cmgame.sdk.core;

public interface StringListener {
    void onStringReceived(String gameName);
}
