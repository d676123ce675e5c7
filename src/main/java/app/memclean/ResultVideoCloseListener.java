/*
 * Links the ad SDK's event stream to the video prompt window; it finishes the one window passed in
 * on close and keeps no other state.
 */
package app.memclean;

import ad.core.AdEventCallback;

import com.pribeno.funcation_window.ResultPageVideoWindow;

public class ResultVideoCloseListener implements AdEventCallback {
    public final ResultPageVideoWindow window;

    public ResultVideoCloseListener(ResultPageVideoWindow window) {
        this.window = window;
    }

    /**
     * Closes the prompt when the video is closed (event 1); other events are ignored.
     */
    @Override
    public void onEvent(int event) {
        if (event == 1) {
            window.finish();
        }
    }
}
