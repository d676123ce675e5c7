/*
 * Static one-line helpers that join a prefix and a value by string concatenation. They can append
 * a suffix, put the text on a TextView or write it as a debug log line.
 */
package core.support.lang.text;

import android.util.Log;
import android.widget.TextView;

/**
 * Text helpers: string building, number texts and prefixed log lines.
 */
public class StringUtils {

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String concat(String prefix, Object value) {
        // A null value becomes the text "null", e.g. ("id ", null) gives "id null".
        return prefix + value;
    }

    public static String format(String prefix, int value, String suffix) {
        // e.g. ("x", 3, "%") gives "x3%".
        return prefix + value + suffix;
    }

    public static void setTextWithNumber(String prefix, int value, TextView view) {
        view.setText(prefix + value);
    }

    /**
     * Logs the prefix and value under the tag, e.g. ("percent ", 45, "percent") logs "percent 45".
     */
    public static void log(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }
}
