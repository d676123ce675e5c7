/*
 * Feeds files reported through FileCallback into a ScanResult: each non-null file's size is added
 * to totalSize, the file and a new FileNode for it are stored, and the node is reported with the
 * updated total when a ScanCallback is set.
 */
package app.cleaner;

public class FileCollector implements FileCallback {
    public final ScanResult result;
    public final ScanCallback callback;

    public FileCollector(ScanResult result, ScanCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onFileFound(CacheFile file) {
        if (file == null) {
            return;
        } else {
            long length = file.size;
            this.result.totalSize += length;
            this.result.files.add(file);
            FileNode node = new FileNode(file);
            this.result.nodes.add(node);
            if (this.callback != null) {
                this.callback.onItemScanned(node, length, this.result.totalSize);
            }

        }
    }
}
