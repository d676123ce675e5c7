/*
 * Turns an MgResponse into its data when ret is 0, and otherwise throws ApiException. Before
 * throwing on a ret of -3, it blanks the stored session and calls ApiClient.login(null).
 */
package app.network;

import app.util.common.store.helper.FileHelper;

import com.pribeno.network.data.MgResponse;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class ResponseMapper<T> implements Func1 {

    public JSONObject parseJson(MgResponse<T> data, JSONObject json) throws JSONException {
        int ret = json.getInt("ret");
        if (ret == 0) {
            // optJSONObject returns null when data is missing or is not an object.
            return json.optJSONObject("data");
        } else {
            handleRetCode(ret);
            throw new ApiException(data);
        }
    }

    @Override
    public Object call(Object response) {
        // Func1 is raw here, so anything other than an MgResponse fails this cast with
        // ClassCastException.
        MgResponse<T> data = (MgResponse) response;
        int ret = data.ret;
        if (ret == 0) {
            return data.data;
        } else {
            handleRetCode(ret);
            throw new ApiException(data);
        }
    }

    public final void handleRetCode(int ret) {
        // ret -3: clear the stored session and log in again
        if (ret == -3) {
            FileHelper.putString("default", "user_session", "");
            ApiClient.login(null);
        }
    }

}
