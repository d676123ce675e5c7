/*
 * Collects files from a file walk into a ScanResult, adding each size to the running total and
 * storing both the file and a FileNode wrapper. When a ScanCallback is set, the node is reported
 * with its size and the new total. Null files are ignored.
 */
package app.cleaner;

public class DirectoryFileCollector implements FileCallback {
    public final ScanResult result;
    public final ScanCallback callback;

    public DirectoryFileCollector(ScanResult result, ScanCallback callback) {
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
