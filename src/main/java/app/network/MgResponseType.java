/*
 * A Gson type token for an MgResponse whose data is EmptyObject; ResponseParser uses it to read
 * the response envelope.
 */
package app.network;

import com.google.gson.reflect.TypeToken;
import com.pribeno.network.data.EmptyObject;
import com.pribeno.network.data.MgResponse;

public class MgResponseType extends TypeToken<MgResponse<EmptyObject>> {
}
