/*
 * Response shape that carries only a return code and a message, with no payload.
 */
package com.pribeno.network.data;

public class EmptyObject {
    public int ret;
    public String msg;
}
