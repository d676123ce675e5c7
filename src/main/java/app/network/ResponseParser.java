/*
 * An Rx mapping step for a raw response body. It reads the body once as text and parses it both as
 * a JSONObject and, through Gson, as an MgResponse. ResponseMapper then picks out a config object.
 * When a callback is present and that object is non-null, it goes to NetworkConfig.saveConfig, and
 * save failures are printed and ignored. The MgResponse is returned on every successful path, and
 * null when reading or JSON parsing fails.
 */
package app.network;

import com.google.gson.Gson;
import com.pribeno.network.data.MgResponse;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public final class ResponseParser implements Func1<ResponseBody, Object> {
    public final ResponseMapper responseHandler;
    public final ApiClient.Callback callback;

    public ResponseParser(ResponseMapper responseMapper, ApiClient.Callback marker) {
        this.responseHandler = responseMapper;
        this.callback = marker;
    }

    @Override
    public Object call(ResponseBody responseBody) {
        MgResponse mgResponse = null;
        try {
            // string() consumes the body, so the text is read once and reused for both parsers.
            String respText = responseBody.string();
            JSONObject resp = new JSONObject(respText);

            Gson parser = new Gson();
            mgResponse = parser.fromJson(respText, new MgResponseType().getType());
            JSONObject details = responseHandler.parseJson(mgResponse, resp);
            if (callback == null) {
                return mgResponse;
            }

            if (details == null) {
                return mgResponse;
            }
            try {
                NetworkConfig.saveConfig(details);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return mgResponse;
    }
}
