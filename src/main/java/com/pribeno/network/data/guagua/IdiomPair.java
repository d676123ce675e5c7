/*
 * Holds one word, and GuaInfo picks one of these at random.
 */
package com.pribeno.network.data.guagua;

public class IdiomPair {
    public String word;
}
