/*
 * Builds the DS auth context used for token exchange from the stored SSO data and the given
 * secondary token. The OAuth client id comes from the server config's primary endpoint, and the
 * token becomes the DS auth token. The customer id and geo id come from the payload's CwcCustomer.
 * Building is synchronized on the class, so concurrent callers build one context at a time.
 */
package com.bradarex.mvvm.auth.sso;

import android.text.TextUtils;

import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.models.SFCitrixCloudCustomerContext;
import com.pelvaro.sharefile.api.models.SFDsAuthContext;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.services.ssolib.ssodata.CwcCustomer;

import app.log.core.Log2;
import app.sso.client.store.SsoDataStore;

public class SsoContextBuilder {

    /**
     * Only logs whether the value is null and never throws, so callers carry on even with a null.
     */
    private static void nullcheck(Object o, String msg) {
        if (o == null) {
            Log2.debug("SSODataHelper","NULL == "+msg);
        } else {
            Log2.debug("SSODataHelper","NOT NULL "+msg);
        }
    }

    /**
     * Checks run in order: SSO data must be non-empty (BaseApiException), then secondaryToken must be non-empty
     * (NotAuthorizedException). So missing SSO data is reported before a missing token.
     */
    public static synchronized SFDsAuthContext buildContext(String secondaryToken) throws BaseApiException {

        SFDsAuthContext dsAuthContext = new SFDsAuthContext();
        dsAuthContext.setOAuthClientId(
                ServerConfig.getPrimaryEndpoint(ServerConfig.getDomainSuffix()));

        String sfSSOData = SsoDataStore.getInstance().getSsoData(AppViewModel.getInstance().getApplication());
        if (TextUtils.isEmpty(sfSSOData)) {
            throw new BaseApiException("SSOData is empty");
        }

        // A null result is only logged here. It then fails inside the try below and leaves the
        // customer context without its fields.
        SsoPayload sfSsoData = SsoPayload.parse(sfSSOData);
        nullcheck(sfSsoData,"sfSsoData");

        if (TextUtils.isEmpty(secondaryToken)) {
            throw new NotAuthorizedException("Secondary token is null");
        }

        dsAuthContext.setDsAuthToken(secondaryToken);

        SFCitrixCloudCustomerContext citrixCloudContext = new SFCitrixCloudCustomerContext();
        CwcCustomer cwcCustomer = null;
        // Any failure here, such as a null CwcCustomer, is logged and swallowed. The context is
        // still returned, holding whatever customer fields were set before the failure.
        try {
            cwcCustomer = sfSsoData.getCwcCustomer();
            nullcheck(cwcCustomer," CwcCustomer");
            citrixCloudContext.setCustomerId(cwcCustomer.getCustomerId());
            citrixCloudContext.setGeoId(cwcCustomer.getGeoId());
        } catch (Exception e) {
            Log2.debug("SSODataHelper", "Crashed unexpected");
            Log2.error("SSODataHelper", e);
        }

        dsAuthContext.setCitrixCloudContext(citrixCloudContext);

        return dsAuthContext;
    }
}
