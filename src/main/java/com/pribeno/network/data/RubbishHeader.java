/*
 * Wraps a single integer mtime field, which RubbishIndex also carries.
 */
package com.pribeno.network.data;

public class RubbishHeader {
    public int mtime;
}
