// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (not served): no network, it records what
// pre-init and init are given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean preInited;
    public static boolean inited;
    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static String pushSecret;

    public static void preInit(Context context, String key, String channelId) {
        preInited = true;
        appKey = key;
        channel = channelId;
    }

    public static void init(Context context, String key, String channelId, int type, String secret) {
        // Only records its arguments, where the SDK's init starts the SDK.
        inited = true;
        appKey = key;
        channel = channelId;
        deviceType = type;
        pushSecret = secret;
    }
}
