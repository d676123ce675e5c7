/*
 * Carries four sizes from the WeChat card's loader to the UI. The values are fixed at
 * construction, so the loader can post this Runnable and keep working; run looks up the four size
 * TextViews on the card and formats each value.
 */
package app.cards;

import android.widget.TextView;

import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;

public class WechatSizeTextUpdater implements Runnable {

    public final WechatCleanCard owner;
    public final long totalSize;
    public final long cacheSize;
    public final long videoSize;
    public final long picSize;

    public WechatSizeTextUpdater(
            WechatCleanCard owner,
            long total, long cache, long video, long pic) {
        this.owner = owner;
        totalSize = total;
        cacheSize = cache;
        videoSize = video;
        picSize = pic;
    }

    @Override
    public void run() {
        TextView number_tv = owner.findViewById(R.id.number_tv);
        TextView tv_size_cachefile = owner.findViewById(R.id.tv_size_cachefile);
        TextView tv_size_videofile = owner.findViewById(R.id.tv_size_videofile);
        TextView tv_size_picfile = owner.findViewById(R.id.tv_size_picfile);
        number_tv.setText(AppUtils.formatSize(totalSize));
        tv_size_cachefile.setText(AppUtils.formatSize(cacheSize));
        tv_size_videofile.setText(AppUtils.formatSize(videoSize));
        tv_size_picfile.setText(AppUtils.formatSize(picSize));
    }
}
