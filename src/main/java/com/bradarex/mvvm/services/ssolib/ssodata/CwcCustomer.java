/*
 * Gson-mapped customer record filled from the JSON keys Id and GeoId, with read-only getters for
 * both.
 */
package com.bradarex.mvvm.services.ssolib.ssodata;

import com.google.gson.annotations.SerializedName;

public class CwcCustomer
{
    @SerializedName("Id")
    private String customerId;
    @SerializedName("GeoId")
    private String geoId;

    public String getCustomerId()
    {
        return customerId;
    }

    public String getGeoId()
    {
        return geoId;
    }
}
