package com.pelvaro.authmanagerlite.customtab;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;

/**
 * The URLs of a web sign-in: the page to open, and the redirect that ends it (the DSAuth web view
 * callback scheme, or the store's OIDC redirect URI). TokenRedirectActivity and
 * OIDCRedirectActivity are registered for them in the manifest.
 */
public final class CustomTabUrlHelper implements AMLKoinComponent {

    /** Scheme of the DSAuth web view callback, "<scheme>://...?webviewResponseId=<id>". */
    private static final String AUTH_WEB_VIEW_URL_SCHEME = "amlauthwebview";

    public String getAuthWebViewUrlScheme() {
        return AUTH_WEB_VIEW_URL_SCHEME;
    }

    /** The OIDC redirect URI the host app gives for the store, "" when it has none. */
    public String getRedirectUriForStore(String storeUrl) {
        IAMLClientDependency dependency = (IAMLClientDependency) getKoin().getProperty("amlClientDependencyProperty");
        OIDCConfiguration configuration = dependency != null ? dependency.getOIDCConfiguration(storeUrl) : null;
        return configuration != null ? configuration.getOauthRedirectUri() : "";
    }

    /** The page the web sign-in opens: the start URL of the authenticate response. */
    public String buildAuthWebViewUrl(String webViewStartUrl) {
        return webViewStartUrl;
    }
}
