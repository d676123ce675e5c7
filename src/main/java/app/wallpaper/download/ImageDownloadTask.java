/*
 * Downloads one image by URL through Glide on a background thread, then copies the file into a
 * wallpaper_save folder under the app's files directory. doInBackground returns the downloaded
 * File or null. onPostExecute, which AsyncTask runs on the main thread, does the copy and calls
 * notifyCallback once: with true and the copy's path, or with false and an empty string.
 */
package app.wallpaper.download;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownloadTask extends AsyncTask {
    public final Context context;
    /**
     * May be null, in which case every result is dropped silently.
     */
    public DownloadCallback callback;

    public interface DownloadCallback {
        void onResult(boolean success, String path);
    }

    public ImageDownloadTask(Context context, DownloadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void notifyCallback(boolean success, String path) {
        if (callback != null) {
            callback.onResult(success, path);
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // execute must be given a String array; only its first element is read.
        String url = ((String[]) objects)[0];
        File downloaded = null;
        // Integer.MIN_VALUE for both sizes is Glide's original-size value, and get() blocks this
        // background thread until the file exists.
        try {
            // Any exception leaves downloaded null, and onPostExecute reports that as failure.
            downloaded = Glide.with(context).download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {

        }
        return downloaded;
    }

    @Override
    public void onPostExecute(Object o) {
        File downloadedFile = (File) o;
        if (downloadedFile == null) {
            notifyCallback(false,"");
            return;
        }
        String fileName;
        // The copy keeps Glide's file name, so a later download with the same name overwrites the
        // earlier copy.
        File file = new File(context.getFilesDir() + File.separator + "wallpaper_save");
        if (!file.exists()) {
            // If the folder still cannot be made, opening the output stream below throws and the
            // catch reports failure.
            file.mkdir();
        }
        fileName = file + File.separator + downloadedFile.getName();
        File saveFile = new File(fileName);
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(downloadedFile);
            outputStream = new FileOutputStream(saveFile);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file; each pass writes only the bytes just read, e.g.
            // 1024, 1024, then 300 for a 2348-byte file.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyCallback(false, "");
            return;
        } finally {
            // Both streams are closed on success and failure alike; a close error is only logged
            // and does not change the reported result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A copy error reports failure with an empty path, as above.
        notifyCallback(true,saveFile.getPath());
    }
}
