/*
 * Rx side-effect step that writes a downloaded byte stream to a fixed file.
 */
package app.upgrade;

import app.permission.AppUtils;

import app.util.common.store.helper.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import rx.functions.Action1;

public class StreamToFileAction implements Action1<InputStream> {
    public final File file;

    public StreamToFileAction(ApiClient apiClient, File file) {
        this.file = file;
    }

    @Override
    public void call(InputStream inputStream) {
        // Action1 cannot throw checked exceptions, so an IOException is rethrown as the unchecked
        // UpgradeException, which Rx delivers as an error; the finally block closes the stream
        // whether or not the copy worked.
        try {
            AppUtils.copyStreamToFile(inputStream, file);
        } catch (IOException e) {
            e.printStackTrace();
            throw new UpgradeException(e.getMessage(), e);
        }finally {
            FileHelper.closeQuietly(inputStream);
        }
    }
}
