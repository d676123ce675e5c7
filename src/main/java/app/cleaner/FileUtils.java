/*
 * Walks a folder into a list of CacheFile and deletes such lists; ScanResult uses both.
 */
package app.cleaner;

import java.io.File;
import java.util.List;

import app.permission.AppUtils;

/**
 * Measures and deletes the files that the clean items hold.
 */
public class FileUtils {

    /**
     * Adds each file under path, at any depth, to files and returns their total size; a missing
     * path gives 0.
     */
    public static long scanPath(String path, List<CacheFile> files) {
        // Integer.MAX_VALUE as the depth limit means the scan recurses to any depth.
        return AppUtils.scanDirectory(new File(path), files, Integer.MAX_VALUE);
    }

    public static void deleteFiles(List<CacheFile> files) {
        // Deletes in list order; a failing file does not stop the rest unless delete throws.
        for (CacheFile file : files) {
            file.delete();
        }
    }
}
