/*
 * Generic response envelope holding a return code, a message and a payload of type T.
 */
package com.pribeno.network.data;

public class MgResponse<T> {
    public int ret;
    public String msg;
    public T data;
}
