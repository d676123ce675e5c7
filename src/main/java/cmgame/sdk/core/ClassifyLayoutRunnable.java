/*
 * Runnable that requests a new layout pass on the classify view it was built with, each time it
 * runs.
 */
package cmgame.sdk.core;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ClassifyLayoutRunnable implements Runnable {

    public final GameInfoClassifyView view;

    public ClassifyLayoutRunnable(GameInfoClassifyView v) {
        super();
        view = v;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
