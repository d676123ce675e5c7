/*
 * Callback taking a task id and a done count, registered through GameSdk.
 */
package cmgame.sdk.core;

public interface StringIntListener {
    void onIntResult(String taskId, int doneCount);
}
