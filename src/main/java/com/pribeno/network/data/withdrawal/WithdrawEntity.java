/*
 * Plain public-field record holding an id, a price, message and remarks text, and two int flags.
 */
package com.pribeno.network.data.withdrawal;

public class WithdrawEntity {
    public int is_new;
    public int id;
    public String message;
    public float price;
    public int is_use;
    public String remarks;
}
