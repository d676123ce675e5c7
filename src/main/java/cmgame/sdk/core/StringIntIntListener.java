/*
 * Callback taking a game name and two ints, registered through GameSdk's setter.
 */
package cmgame.sdk.core;

public interface StringIntIntListener {
    void onProgressUpdate(String gameName, int firstValue, int secondValue);
}
