/*
 * Counts the pixels of a ScratchView's cover bitmap whose value is 0. Once more than 40 percent
 * match, it marks the view revealed. If the listener's activity has results, it posts
 * ScratchResultRunnable to the UI thread; otherwise it finishes the scratch. It then requests a
 * redraw.
 */
package app.scratch.task;

import android.graphics.Bitmap;

import app.scratch.ScratchCompleteListener;
import app.scratch.ScratchResultRunnable;

import core.support.lang.text.StringUtils;

import com.pribeno.scratch.ScratchLotteryActivity;
import com.pribeno.scratch.view.ScratchView;

public class ScratchPercentTask implements Runnable {
    public final ScratchView scratchView;

    public ScratchPercentTask(ScratchView scratchView) {
        super();
        this.scratchView = scratchView;
    }

    @Override
    public void run() {

        final int h = this.scratchView.getHeight();
        final int w = this.scratchView.getWidth();
        // getPixels reads a w by h block, so the cover bitmap must be at least the view's size or
        // the call throws.
        final float count = h * w;
        float total = 0;
        final int[] arrPixel = new int[h * w];
        final Bitmap bitmap = ScratchView.getCoverBitmap(this.scratchView);
        bitmap.getPixels(arrPixel, 0, w, 0, 0, w, h);
        for (int i = 0; i < w; ++i) {
            for (int j = 0; j < h; ++j) {
                // Only a pixel whose whole ARGB value is 0 counts as scratched.
                if (arrPixel[i + j * w] == 0) {
                    ++total;
                }
            }
        }
        if (total > 0 && count > 0) {
            // Example: a 100 by 200 view with 8,500 zero pixels out of 20,000 gives 42.5, which
            // the cast cuts to 42. That is above 40, so the card counts as revealed.
            int percent = (int) (100 * total / count);
            StringUtils.log("percent ", percent, "percent");
            // 透明像素占比超过 40% 即视为刮开
            if (percent > 40) {
                ScratchView.setRevealed(this.scratchView, true);
                if (ScratchView.getCallback(this.scratchView) != null) {
                    ScratchCompleteListener listener = (ScratchCompleteListener) ScratchView.getCallback(this.scratchView);
                    if (ScratchLotteryActivity.getResultList(listener.activity).size() > 0) {
                        ScratchLotteryActivity.setResultShown(listener.activity, true);
                        listener.activity.runOnUiThread(new ScratchResultRunnable(listener));
                    } else {
                        ScratchLotteryActivity.finishScratch(listener.activity);
                    }
                }
                this.scratchView.postInvalidate();
            }
        }
    }
}
