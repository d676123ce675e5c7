// Stand-in for com.tencent.mmkv.MMKV: the real library is served, but its native library loads only
// on Android devices, so each MMKV id is kept in the SharedPreferences file of the same name.
package com.tencent.mmkv;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Mode 2 is a store shared by the app's processes. No initialize call is made before this, so the
     *  application comes from the running process. */
    @SuppressWarnings("deprecation")
    public static MMKV mmkvWithID(String mmapID, int mode) {
        Context context = ActivityThread.currentApplication();
        return new MMKV(context.getSharedPreferences(mmapID, mode == 2 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        // Writes wait for apply or commit, whereas MMKV's own edit returns the store, which writes
        // at once.
        return prefs.edit();
    }
}
