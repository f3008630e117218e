/*
 * Holds the stored SSO data, deserialized from JSON by Gson, with the CwcCustomer, SsoTicket,
 * TicketUrl and DsAuthTokenUrl properties. getLoginUrl picks the URL for token exchange: TicketUrl
 * when a ticket is present, otherwise DsAuthTokenUrl.
 */
package com.bradarex.mvvm.auth.sso;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.bradarex.mvvm.services.ssolib.ssodata.CwcCustomer;
import com.bradarex.mvvm.services.ssolib.ssodata.SsoTicket;

import app.log.core.Log2;

public class SsoPayload {

    @SerializedName("CwcCustomer")
    private CwcCustomer cwcCustomer;

    @SerializedName("SsoTicket")
    private SsoTicket ssoTicket;
    @SerializedName("TicketUrl")
    private String ticketUrl;
    @SerializedName("DsAuthTokenUrl")
    private String dsAuthTokenUrl;

    public CwcCustomer getCwcCustomer() {
        return cwcCustomer;
    }

    public String getLoginUrl() {
        /**
         * TicketUrl takes precedence over DsAuthTokenUrl when an SsoTicket is present
         */
        Log2.debug("SFSSODAta",
                    ssoTicket == null ? "SSOTikcet NULL So Will use DSAuthURL" : "SSOTikcet Not NULL So Will Use TicketUrl");

        return ssoTicket == null ? dsAuthTokenUrl : ticketUrl;
    }

    /**
     * Created lazily on the first parse and then reused. parse is synchronized on the class, so
     * the instance is created only once.
     */
    private static Gson gson;

    public static synchronized SsoPayload parse(String payload) {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            gson = gsonBuilder.create();
        }

        // Properties absent from the JSON leave their fields null, so getLoginUrl can return null.
        return gson.fromJson(payload, SsoPayload.class);
    }
}
