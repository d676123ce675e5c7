/*
 * View-tree scroll listener that calls notifyExposure on the shared exposure manager instance on
 * every scroll change, whichever view scrolled.
 */
package cmgame.sdk.core;

import android.view.ViewTreeObserver;

import com.cmcm.cmgame.GameInfoClassifyView;

import app.gamelist.ExposureManager;

public class ClassifyScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public ClassifyScrollListener(GameInfoClassifyView view) {
        super();
    }

    @Override
    public void onScrollChanged() {
        ExposureManager.ExposureManagerHolder.Instance.notifyExposure();
    }
}
