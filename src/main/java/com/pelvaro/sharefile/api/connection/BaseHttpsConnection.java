/*
 * Holds the request settings shared by the HTTPS connection subclasses and builds their
 * authorization and cookie headers. The constructor keeps an OAuth token only when the client is
 * an SFApiClient. Subclasses call applyAuthorizationForUrl, which turns the URL into a URI, copies
 * stored cookies into headers, and then picks Bearer or Basic auth by the URL's provider type.
 * Every header write goes through applyHeader, which the subclass supplies, so this class never
 * builds the request itself. addCapabilityHeader writes to the configuration instead of the
 * request, so the subclass must call it before it copies the configuration's headers.
 */
package com.pelvaro.sharefile.api.connection;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.SFConfiguration;
import com.pelvaro.sharefile.api.SFProvider;
import com.pelvaro.sharefile.api.authentication.ApiResponse;
import com.pelvaro.sharefile.api.enumerations.SFHttpMethod;
import com.pelvaro.sharefile.api.interfaces.ApiClient;
import com.pelvaro.sharefile.api.interfaces.HttpConnection;
import com.pelvaro.sharefile.api.logging.ApiLogger;
import com.pelvaro.sharefile.api.models.SFClientCapability;

import util.codec.binary.text.base64.Base64Encoder;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseHttpsConnection implements HttpConnection {

    protected final URL url;
    /**
     * Filled in by upload subclasses after their request runs; OkHttpsConnection's getResponseCode
     * reads its stored response instead of this field.
     */
    protected int responseCode;
    protected final CookieManager cookieManager;
    protected final SFConfiguration configuration;
    protected final String httpMethod;
    protected final ApiClient client;
    protected final String username;
    protected final String password;
    protected final ApiResponse oauthToken;

    public BaseHttpsConnection(URL url, String httpMethod,
                               SFConfiguration configuration, CookieManager cookieManager,
                               ApiClient client, String username,
                               String password){
        this.url = url;
        this.cookieManager = cookieManager;
        this.configuration = configuration;
        this.httpMethod = httpMethod;
        this.client = client;
        this.username = username;
        this.password = password;
        // With any other client the token stays null, so "sf" URLs get no Authorization header at
        // all.
        if(client instanceof SFApiClient){
            oauthToken = ((SFApiClient)client).getOAuthToken();
        } else {
            oauthToken = null;
        }
    }

    /**
     * Cookies are applied before auth. For provider type "sf" a Bearer header is set only if the
     * token is non-null. Every other type gets Basic auth, but only when both username and
     * password are non-null: "user" and "pass" become "user:pass", which is Base64-encoded after
     * "Basic ".
     */
    private void applyAuthorization(URI uri, ApiResponse token, String username,
                                    String password, CookieManager cookieManager) throws IOException {
        setCookies(cookieManager, uri);
        String providerType = SFProvider.getProviderType(uri);

        switch (providerType) {
            case "sf":
                if (token != null) {
                    applyHeader("Authorization", String.format("Bearer %s", token.getAccessToken()));
                }
                break;
            default:
                if (username != null && password != null) {
                    String userNameWithPassword = username + ":" + password;
                    // getBytes() uses the platform default charset, so non-ASCII credentials
                    // encode according to that charset.
                    String base64EncodedCredentials = new String(Base64Encoder.encode(userNameWithPassword.getBytes()));

                    applyHeader("Authorization", "Basic " + base64EncodedCredentials);
                }
        }
    }

    /**
     * The comparison ignores case, so "patch" also matches. The method returns true only for
     * PATCH, and the caller then sends the request as POST.
     */
    protected  final boolean applyPatchOverride(String httpMethod){
        boolean res = false;
        if (httpMethod.equalsIgnoreCase(SFHttpMethod.PATCH.toString())){
            // PATCH is sent through the override header
            applyHeader("X-HTTP-Method-Override",SFHttpMethod.PATCH.toString());
            res = true;
        }
        return res;
    }

    @Override
    public boolean isSuccessful() {
        // Only 200 counts as success; 201 or 204 return false.
        return (getResponseCode() == HttpURLConnection.HTTP_OK);
    }

    public URL getUrl() {
        return url;
    }
    /**
     * Both null cases only log and leave the request without cookies.
     */
    private void setCookies(CookieManager cookieManager,URI uri) throws IOException {
        if (cookieManager == null) {
            ApiLogger.logDebug("BaseHttpsConnection", "NULL Cookie Manager. Dont set cookies");
            return;
        }
        if (uri == null) {
            ApiLogger.logDebug("BaseHttpsConnection", "NULL Uri. Don't set cookies");
            return;
        }
        // Passing an empty request-header map asks the cookie manager only for the cookies stored
        // for this URI.
        Map<String, List<String>> stringListMap = cookieManager.get(uri, Collections.<String, List<String>>emptyMap());
        // Each returned header name becomes a single header with its values joined by "; ". For
        // example, ["a=1", "b=2"] becomes "a=1; b=2". Names with an empty list are skipped.
        for (String key : stringListMap.keySet()) {
            Iterator<String> iterator = stringListMap.get(key).iterator();
            if (iterator.hasNext()){
                StringBuilder sb = new StringBuilder();
                sb.append(iterator.next());
                while (iterator.hasNext()) {
                    sb.append("; ").append(iterator.next());
                }
                applyHeader(key, sb.toString());
            };
        }
    }

    /**
     * If the URL cannot be converted to a URI, the failure is logged and the method returns early,
     * so neither cookies nor authorization are applied.
     */
    protected void applyAuthorizationForUrl(URL url, ApiResponse oAuthToken,
                                            String username, String password, CookieManager cookieManager) throws IOException {
        URI uri = null;
        try {
            uri = url.toURI();
        } catch (URISyntaxException e) {
            ApiLogger.logInfo("BaseHttpsConnection",e);
            return;
        }
        applyAuthorization(uri, oAuthToken, username, password, cookieManager);
    }


    protected void addCapabilityHeader(SFConfiguration configuration, URL url) {
        // All three conditions are required: a non-null configuration, an account flagged for
        // Athena SSO, and a SharePoint or CIFS provider URL.
        if (configuration != null && configuration.isAccountAthenaSSOCapable() && isSharePointOrCifs(url)) {
            configuration.addHeader("X-SF-ClientCapabilities", SFClientCapability.AthenaSSO.toString());
        }
    }

    private boolean isSharePointOrCifs(URL url) {
        String providerType = SFProvider.getProviderType(url);
        // The provider type is matched without regard to case.
        return providerType.equalsIgnoreCase("sp") || providerType.equalsIgnoreCase("cifs");
    }
}
