/*
 * Returns the install channel read by ChannelReader, substituting a fixed default when the read
 * value is null or empty, and logs whichever value is returned.
 */
package app.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.apk.meta.channel.ChannelReader;

public class ChannelUtil {
    public static String getChannel(Context context) {
        String channel = ChannelReader.readChannel(context);
        if (TextUtils.isEmpty(channel)) {
            channel = "huawei";
        }
        Log.i("HAHA_DEBUG", "HumeSDK.getChannel()=" + channel);
        return channel;
    }
}
