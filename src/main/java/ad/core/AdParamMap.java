/*
 * Integer-keyed bag of mixed values shared by configs, params and results; every access locks the
 * instance's lock object, and getters return the caller's default for a missing, null or wrongly
 * typed value.
 */
package ad.core;

import java.util.HashMap;
import java.util.Map;

public class AdParamMap {

    public Object lock = new Object();
    public Map<Integer, Object> values = new HashMap<>();
    public int getInt(int k, int def) {
        synchronized (lock) {
            // values is public and non-final, so if it is set to null, reads give def and writes
            // are dropped.
            if (null == values) return def;
            Object o = values.get(k);
            // Type must match exactly: after putLong(5, 3L), getInt(5, 0) returns 0 because a Long
            // is not an Integer.
            if (null == o || !(o instanceof Integer)) return def;
            return (Integer)o;
        }
    }
    public void putInt(int k, int i) {
        synchronized (lock) {
            if (null == values) return;
            values.put(k, i);
        }
    }

    public String getString(int key, String def) {
        synchronized (lock) {
            if (null == values) return def;
            Object o = values.get(key);
            if (null == o || !(o instanceof String)) return def;
            return (String)o;
        }
    }
    public void put(int key, Object o) {
        synchronized (lock) {
            if (null == values) return;
            values.put(key, o);
        }
    }
    public void putString(int key, String v) {
        synchronized (lock) {
            if (null == values) return;
            values.put(key, v);
        }
    }

    public long getLong(int k, long def) {
        synchronized (lock) {
            if (null == values) return def;
            Object o = values.get(k);
            if (null == o || !(o instanceof Long)) return def;
            return (Long)o;
        }
    }
    public void putLong(int k, long i) {
        synchronized (lock) {
            if (null == values) return;
            values.put(k, i);
        }
    }

    /**
     * Unlike the typed getters, this returns any non-null value as is and leaves the cast to the
     * caller.
     */
    public Object getObject(int k, Object def) {
        synchronized (lock) {
            if (null == values) return def;
            Object o = values.get(k);
            if (null == o) return def;
            return o;
        }
    }
}
