/*
 * Gson-mapped ticket holding an id plus creation and expiration times as java.sql.Date.
 */
package com.bradarex.mvvm.services.ssolib.ssodata;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class SsoTicket
{
    @SerializedName("Id")
    private String Id;
    @SerializedName("Expiration")
    public Date Expiration;
    @SerializedName("Creation")
    public Date Creation;
}
