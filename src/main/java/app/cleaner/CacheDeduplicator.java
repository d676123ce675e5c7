/*
 * Flags a file as a duplicate when a file with the same name, extension and size is already in a
 * shared index. The key is the MD5 hex of the full name without the directory, so files in
 * different folders can match. The index lives in a lazily created singleton and persists across
 * calls until CleanScanner clears it at the start of each scan.
 */
package app.cleaner;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheDeduplicator {
    public static CacheDeduplicator instance;

    public static CacheDeduplicator getInstance() {
        if ( instance != null ) {
            return instance;
        }

        synchronized ( CacheDeduplicator.class ) {
            if ( instance != null ) {
                return instance;
            }

            instance = new CacheDeduplicator();
        }

        return instance;
    }

    public Map<String, CacheFile> fileIndex;

    public CacheDeduplicator() {
        fileIndex = new HashMap< String, CacheFile >();
    }

    public void markDuplicates( List< CacheFile > files ) {
        if ( files == null || files.size() == 0 ) {
            return;
        }

        for ( CacheFile file : files ) {
            if ( file == null ) {
                continue;
            }

            String key = file.getFullName();

            boolean          duplicate = false;
            String           md5Key    = key;

            try {
                MessageDigest md5 = MessageDigest.getInstance( "MD5" );
                md5.update( key.getBytes() );
                byte[] messageDigest = md5.digest();

                StringBuilder hexString = new StringBuilder();
                // Masking with 0xFF undoes sign extension, and the zero pad keeps two hex digits
                // per byte, giving a 32-character key.
                for ( int i = 0; i < messageDigest.length; ++ i ) {
                    String hex = Integer.toHexString( 0x000000FF & messageDigest[ i ] );
                    if ( hex.length() == 1 ) {
                        hexString.append( '0' );
                    }

                    hexString.append( hex );
                }
                md5Key = hexString.toString();
            } catch ( NoSuchAlgorithmException e ) {
                e.printStackTrace();
                md5Key = String.valueOf( key.hashCode() );
            }

            CacheFile foundFile = fileIndex.get( md5Key );
            // For example, if a 10-byte x.log is indexed first, a later 10-byte x.log is flagged
            // and not indexed, while a 20-byte x.log replaces the entry.
            if ( foundFile != null && file.size == foundFile.size ) {
                duplicate = true;
            }

            if ( duplicate ) {
                file.duplicate = true;
            } else {
                fileIndex.put( md5Key, file );
            }
        }
    }
}
