/*
 * Keeps remotely fetched configuration in per-section MMKV stores and reads typed values back.
 * fetchRemoteConfig requests the config through ApiClient, and ResponseParser saves the returned
 * sections through saveConfig. ConfigSubscriber then clears the in-flight flag and, on success,
 * stamps lastFetchTime. Every value is stored as a string, so getBoolean and getLong parse on read
 * and fall back to the caller's default.
 */
package app.network;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.process.AppHolder;

import codec.ByteCodec;

import com.pribeno.network.data.EmptyObject;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.IOException;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class NetworkConfig {
    /**
     * Milliseconds of the last successful fetch. It is 0 until then, so the first call passes the
     * 30-minute check.
     */
    public static long lastFetchTime;
    /**
     * Set before the request is built and cleared by ConfigSubscriber on both result and error.
     */
    public static boolean isFetching;

    public static void init(Application application) {
        fetchRemoteConfig(application);
    }

    /**
     * The default is passed to the store in its string form, so a missing key reads back as the
     * same boolean. Boolean.parseBoolean does not throw, and any text other than "true" in any
     * case yields false. For example, a stored "1" reads as false.
     */
    public static boolean getBoolean(String sectionName, String key, boolean value) {
        String valueStr = getString(sectionName, key, value + "");
        if (valueStr == null) {
            return value;
        }
        try {
            return Boolean.parseBoolean(valueStr);
        } catch (Exception ignored) {
            return value;
        }
    }

    public static long getLong(String sectionName, String key, long value) {
        // A stored value that is not a decimal long, such as "12.5", makes parseLong throw, and
        // the caller's default is returned.
        String valueStr = getString(sectionName, key, value + "");
        if (valueStr == null) {
            return value;
        }
        try {
            return Long.parseLong(valueStr);
        } catch (Exception ignored) {
            return value;
        }
    }

    public static String getString(final String sectionName, String key, final String value) {
        MMKV store = getStore(sectionName);
        return store.getString(key, value);
    }

    /**
     * Each section gets its own MMKV instance whose ID is network_config_ plus the section name.
     * Mode 2 is MMKV's multi-process mode, so the app's other processes read the same values.
     */
    public static MMKV getStore(String sectionName) {
        return MMKV.mmkvWithID("network_config_" + sectionName, 2);
    }

    /**
     * Expects a JSON object of sections, each of which is an object mapping keys to values. Every
     * value is stored through toString, so numbers and booleans become text and nested objects
     * become JSON text. If a section is not an object, getJSONObject throws JSONException, and
     * sections committed before it stay written. A null argument is ignored.
     */
    public static void saveConfig(JSONObject configData) throws JSONException {
        if (configData == null) {
            return;
        }
        for (Iterator<String> iterator = configData.keys(); iterator.hasNext(); ) {
            final String sectionName = iterator.next();
            SharedPreferences.Editor editor = getStore(sectionName).edit();
            JSONObject section = configData.getJSONObject(sectionName);
            for (Iterator<String> keyIterator = section.keys(); keyIterator.hasNext(); ) {
                final String key = keyIterator.next();
                editor.putString(key, section.get(key).toString());
            }
            editor.commit();
        }
    }

    /**
     * The throttle is checked before the in-flight flag, and isFetching is set before the request
     * is built, so a second call during a request returns early. The raw body is mapped through
     * parser, which saves the sections, and then through mapper.
     */
    public static void fetchRemoteConfig(final Context context) {
        // refetch at most every 30 minutes, and never while a fetch is running
        if (System.currentTimeMillis() - lastFetchTime < 1800000) {
            return;
        }
        if (isFetching) {
            return;
        }
        isFetching = true;
        ConfigSubscriber callback = new ConfigSubscriber(context);
        ResponseMapper mapper = new ResponseMapper();
        ResponseParser parser = new ResponseParser(mapper, callback);
        String versionCode = UMUtils.getAppVersionCode(AppHolder.application);
        String channel = ApiClient.getChannel(AppHolder.application);
        Observable observable = ApiClient.ClientHolder.client.apiService
                .getConfig(channel, versionCode).map(parser).map(mapper);
        ApiClient.subscribeTo(observable, callback, false);

    }

    public static boolean setFetching(boolean flag) {
        isFetching = flag;
        return flag;
    }

    /**
     * It also acts as the ApiClient.Callback. That makes ResponseParser save the config, because
     * the parser skips saving when its callback is null.
     */
    static class ConfigSubscriber extends ResultSubscriber<EmptyObject> implements ApiClient.Callback {
        public final Context context;

        public ConfigSubscriber(Context context) {
            this.context = context;
        }

        @Override
        public void onResult(EmptyObject result) {
            // Only success stamps lastFetchTime, so after an error the next call may fetch again
            // immediately.
            lastFetchTime = System.currentTimeMillis();
            NetworkConfig.setFetching(false);
        }

        @Override
        public void onError(Throwable e) {
            NetworkConfig.setFetching(false);
            e.printStackTrace();
        }
    }

    /**
     * Decodes both arguments with ByteCodec, then DES-decrypts the text with the decoded key. Mode
     * 2 is Cipher.DECRYPT_MODE, and the result is built with the platform default charset. If
     * decoding str fails, bytes is null; if decoding key fails, keyBytes is null. Either case then
     * throws inside the outer try, and any failure returns an empty string.
     */
    public static String decryptString(String str, String key) {
        try {
            byte[] keyBytes = null;
            byte[] bytes;
            try {
                bytes = new ByteCodec().decode(str);
            } catch (IOException e) {
                e.printStackTrace();
                bytes = null;
            }
            try {
                keyBytes = new ByteCodec().decode(key);
            } catch (IOException e) {
                e.printStackTrace();
            }
            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(bytes));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
