/*
 * Wraps one CacheFile for the screens, so a folder's files can be listed, checked and deleted one
 * by one. The size never changes after construction, and deleting goes through the file itself.
 * The item starts checked, so a new file counts toward the checked total until it is unchecked.
 */
package app.cleaner;

import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * One file of a ScanResult. Its type comes from the file: TYPE_WECHAT_ under WeChat's folder,
 * TYPE_DOUYIN_ elsewhere, then VIDEO, PIC or CACHE by extension, e.g. TYPE_WECHAT_PIC for a jpg.
 */
public class FileNode implements CleanItem {
    /**
     * Compared against the lowercased extension, so these entries must stay lowercase; e.g. MP4
     * matches mp4.
     */
    public static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv");
    public static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp");

    public CacheFile file;
    public boolean checked = true;

    public FileNode(CacheFile file) {
        this.file = file;
    }

    @Override
    public long computeSize(boolean forceUpdate, ScanCallback callback) {
        // Ignores forceUpdate and callback; the size is the one the CacheFile already holds.
        return file.size;
    }

    @Override
    public long getCheckedSize() {
        return checked ? file.size : 0;
    }

    @Override
    public long getCachedSize() {
        return file.size;
    }

    @Override
    public String getPackageName() {
        // Empty for every file node, since a file belongs to no package here.
        return "";
    }

    @Override
    public String getAppName() {
        return file.getFullName();
    }

    @Override
    public String getType() {
        // The folder must appear between slashes; e.g. …/tencent/MicroMsg/v.MP4 gives
        // TYPE_WECHAT_VIDEO, and …/douyin/a.PNG gives TYPE_DOUYIN_PIC.
        String prefix = file.path.contains("/" + WechatScanResult.FOLDER + "/") ? "TYPE_WECHAT" : "TYPE_DOUYIN";
        String extension = file.extension.toLowerCase();
        if (VIDEOS.contains(extension)) {
            return prefix + "_VIDEO";
        }
        // Anything neither video nor picture, including a file with no extension, counts as cache.
        return PICTURES.contains(extension) ? prefix + "_PIC" : prefix + "_CACHE";
    }

    @Override
    public void delete() {
        file.delete();
    }

    @Override
    public void markAsSystemCache() {
    }

    @Override
    public List<CacheFile> getFiles() {
        // Returns a new one-element list on every call, so callers may change it freely.
        List<CacheFile> files = new LinkedList<>();
        files.add(file);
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
