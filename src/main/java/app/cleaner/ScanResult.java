/*
 * Treats a whole folder as one item. walk clears the totals and hands each file under root to a
 * collector, which the caller picks. computeSize rescans only when forced or when nothing has been
 * collected yet. delete removes the files from the last walk, and the check state applies to the
 * whole folder.
 */
package app.cleaner;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * A folder found as one item, e.g. Douyin's cache: totalSize, files and nodes cover every file
 * under root, each file as a FileNode whose type tells videos and pictures apart.
 */
public class ScanResult implements CleanItem {
    public String type;
    public File root;
    /**
     * Set only by the collectors, never by walk itself.
     */
    public long totalSize = 0;
    public List<CacheFile> files = new LinkedList<>();
    public List<FileNode> nodes = new LinkedList<>();
    public boolean checked = true;

    public ScanResult(String type, File root) {
        this.type = type;
        this.root = root;
    }

    /**
     * Starts the totals afresh and hands each file under root to collector.
     */
    public void walk(FileCallback collector) {
        // Resetting first keeps repeated walks from counting a file twice.
        totalSize = 0;
        files.clear();
        nodes.clear();
        List<CacheFile> found = new LinkedList<>();
        // The returned total is ignored; the collector decides what goes into totalSize, files and
        // nodes.
        FileUtils.scanPath(root.getPath(), found);
        for (CacheFile file : found) {
            collector.onFileFound(file);
        }
    }

    /**
     * Walks root again and reports each FileNode to callback with the running total. The walk
     * runs on the calling thread, which is what the cards ask for (sync true) from their loader
     * thread.
     */
    public void loadChildren(boolean sync, ScanCallback callback) {
        walk(new FileCollector(this, callback));
    }

    @Override
    public long computeSize(boolean forceUpdate, ScanCallback callback) {
        // An empty folder leaves files empty, so every call on it walks again.
        if (forceUpdate || files.isEmpty()) {
            // Passes no callback, so a plain size check reports nothing to the screens.
            walk(new DirectoryFileCollector(this, null));
        }
        return totalSize;
    }

    @Override
    public long getCheckedSize() {
        // Counts the whole folder or none of it; unchecking single FileNodes does not change this
        // value.
        return checked ? totalSize : 0;
    }

    @Override
    public long getCachedSize() {
        return totalSize;
    }

    /**
     * Empty, so the scanner's whitelist check never applies.
     */
    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public String getAppName() {
        return root.getName();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void delete() {
        // Only files found by the last walk are deleted; files added since then stay.
        FileUtils.deleteFiles(files);
    }

    @Override
    public void markAsSystemCache() {
    }

    @Override
    public List<CacheFile> getFiles() {
        return files;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
