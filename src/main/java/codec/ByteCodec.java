/*
 * Decodes with Base64.DEFAULT; malformed input makes the platform throw IllegalArgumentException
 * rather than the declared IOException.
 */
package codec;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 text to bytes, with the platform's Base64.
 */
public class ByteCodec {

    public byte[] decode(String str) throws IOException {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
