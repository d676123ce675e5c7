/*
 * Callback taking a game name and a game id. GameSdk keeps one instance in AppContextHolder.
 */
package cmgame.sdk.core;

public interface PairStringListener {
    void onPairReceived(String gameName, String gameId);
}
