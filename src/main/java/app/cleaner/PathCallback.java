/*
 * Receives path strings one at a time through onPath.
 */
package app.cleaner;

public interface PathCallback {

    void onPath(String path);
}
