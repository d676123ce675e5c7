package app.network;

import com.pribeno.network.data.MgResponse;

public class ApiException extends RuntimeException {

    public ApiException(MgResponse resp) {
        super(resp.msg);
        int errorCode = resp.ret;
        String errorMsg = resp.msg;
        Object data = resp.data;
    }
}
