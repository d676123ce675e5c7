/*
 * Holds a file's path and size, split into name and extension, plus a duplicate flag set by
 * CacheDeduplicator that makes delete leave the file in place.
 */
package app.cleaner;

import java.io.File;

/**
 * One file on disk. baseName holds the file's name without its extension; for /a/b/x.tar.gz
 * it is x.tar and extension is gz.
 */
public class CacheFile {
    public  String  baseName    = "";
    public  String  extension   = "";
    public  long    size        = 0;
    public  String  path        = "";
    public  boolean duplicate   = false;

    public CacheFile( String path, long size ) {
        this.path = path;

        int length    = path.length();
        int lastSlash = path.lastIndexOf( '/' );

        // A path without '/' is parsed whole, and a trailing slash leaves an empty name, so
        // baseName and extension are both empty.
        if ( lastSlash < 0 ) {
            parseName( path );
        } else {
            parseName( path.substring( lastSlash + 1, length ) );
        }

        this.size = size;
    }

    public final void parseName( String name ) {
        int length  = name.length();
        int lastDot = name.lastIndexOf( '.' );

        if ( lastDot < 0 ) {
            baseName = name;
            extension = "";
            return;
        }

        baseName = name.substring( 0, lastDot );
        extension = name.substring( lastDot + 1, length );
    }

    /**
     * The dot is always added: README gives "README." and .nomedia gives ".nomedia".
     */
    public String getFullName() {
        return baseName + "." + extension;
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    public void delete() {
        // Files flagged duplicate are left on disk, and a missing file is a no-op.
        if ( duplicate ) {
            return;
        }

        File file = new File( path );
        if ( !file.exists() ) {
            return;
        }

        file.delete();
    }
}
