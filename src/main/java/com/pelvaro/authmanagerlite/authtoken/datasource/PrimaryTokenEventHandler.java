/*
 * Turns the secondary-token callbacks inherited from AuthTokenDataSource into PRIMARY_TOKEN events
 * sent to the client dependency's onEvent, so obtained and not-obtained results are reported as
 * primary.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.data.EventConstant;

public final class PrimaryTokenEventHandler extends AuthTokenDataSource implements AMLKoinComponent {
    @Override
    public void notifySecondaryTokenNotObtained() {
        getClientDependency().onEvent(EventConstant.Companion.getPRIMARY_TOKEN_NOT_OBTAINED());
    }

    @Override
    public void notifySecondaryTokenObtained() {
        getClientDependency().onEvent(EventConstant.Companion.getPRIMARY_TOKEN_OBTAINED());
    }
}
