/*
 * Rx mapping step that turns a Retrofit ResponseBody into its raw byte stream, so later steps can
 * write the bytes out.
 */
package app.upgrade;

import okhttp3.ResponseBody;

import java.io.InputStream;

import rx.functions.Func1;

public class BodyMapper implements Func1<ResponseBody, InputStream> {
    public BodyMapper(ApiClient apiClient) {
    }

    @Override
    public InputStream call(ResponseBody responseBody) {
        return responseBody.byteStream();
    }
}
