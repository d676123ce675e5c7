/*
 * One sign-in record for a user, with its index, day, day index and row id.
 */
package com.pribeno.network.data;

public class SigninLog {
    public int user_id;
    public int signin_index;
    public int signin_day;
    public int signin_dayidx;
    public int id;
}
