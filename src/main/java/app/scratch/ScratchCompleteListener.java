/*
 * Holds the scratch card's screen for ScratchView's callback; ScratchResultRunnable reaches the
 * card's guaInfo and taskId through this activity field.
 */
package app.scratch;

import com.pribeno.scratch.ScratchLotteryActivity;
import com.pribeno.scratch.view.ScratchView;

/**
 * The ScratchView's callback: ties the view to the card's screen, whose results the percent task
 * shows once the cover is scratched away.
 */
public class ScratchCompleteListener implements ScratchView.ScratchCallback {
    public final ScratchLotteryActivity activity;

    public ScratchCompleteListener(ScratchLotteryActivity activity) {
        this.activity = activity;
    }
}
