/*
 * Writes the OIDC token record for a user and removes records by store URL.
 */
package com.pelvaro.authmanagerlite.tokenrefresh.datasource;

import com.pelvaro.authmanagerlite.oidc.OIDCDbDataParams;

public interface OidcDbWriter {
    void saveOidcParam(OIDCDbDataParams oidcDBParams);
    void deleteByStoreUrl(String storeUrl);
}
