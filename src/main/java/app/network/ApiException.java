/*
 * Turns a failed MgResponse into an unchecked exception. msg becomes the message, ret becomes
 * errorCode, and data is kept for the handler.
 */
package app.network;

import com.pribeno.network.data.MgResponse;

public class ApiException extends RuntimeException {
    public int errorCode;
    public Object data;

    public ApiException(MgResponse resp) {
        super(resp.msg);
        errorCode = resp.ret;
        data = resp.data;
    }
}
