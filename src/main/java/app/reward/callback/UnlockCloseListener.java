/*
 * Ad event callback that finishes the unlock activity on event 1 and returns without action on
 * every other event.
 */
package app.reward.callback;

import ad.core.AdEventCallback;

import com.pribeno.excitation.activities.Activity4GGLVideoUnlock;

public class UnlockCloseListener implements AdEventCallback {
    public final Activity4GGLVideoUnlock activity;

    public UnlockCloseListener(Activity4GGLVideoUnlock activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int event) {
        if (event != 1)
            return;

        activity.finish();
    }
}
