package com.pelvaro.authmanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.network.contracts.IHttpAMLCookieJarProvider;

import java.net.CookieManager;

import okhttp3.CookieJar;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sign-in module as AMLModule.init wires it, with the token provider's database behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app's own Application is not built yet
public class AuthModuleTest {

    /** What the host app hands the module (AuthClientDependency in the app). */
    static final class Host implements IAMLClientDependency, IHttpAMLCookieJarProvider {
        final CookieManager cookieManager = new CookieManager();

        @Override public String getActiveStoreUrl() { return null; }
        @Override public OIDCConfiguration getOIDCConfiguration(String storeUrl) { return null; }
        @Override public OkHttpClient.Builder getOkHttpClientBuilder() { return new OkHttpClient.Builder(); }
        @Override public IHttpAMLCookieJarProvider getOkHttpCookieJarProvider() { return this; }
        @Override public String getUserAgent() { return "test"; }
        @Override public Boolean leverageWebViewForAuthLogin() { return true; }
        @Override public void onEvent(String event) { }
        @Override public void onLoggedOut(String storeUrl) { }
        @Override public CookieJar getCookieJar() { return new JavaNetCookieJar(cookieManager); }
        @Override public CookieManager getCookieManager() { return cookieManager; }
    }

    final Host host = new Host();

    /**
     * The module starts once per process (the manifest's token provider already starts its
     * container); each test then hands it this host.
     */
    @Before
    public void setUp() {
        AMLModule.init(RuntimeEnvironment.getApplication(), host);
        AMLKoinProvider.INSTANCE.getKoin().setProperty("amlClientDependencyProperty", host);
    }

    /** SSO tokens handed over by the host are stored, and their store becomes the active one. */
    @Test
    public void handedOverSsoTokensMakeTheirStoreActive() {
        String challenge = "{\"realm\":\"sign.pod.tenant1.localhost\",\"reqtokentemplate\":\"\",\"reason\":\"notoken\","
                + "\"locations\":\"https://auth.localhost/requesttoken\",\"servicerootHint\":\"https://service.localhost/\"}";
        String token = "{\"tokenForService\":\"https://service.localhost/\",\"tokenIssuedDate\":\"2026-01-01T00:00:00.000Z\","
                + "\"tokenExpiryDate\":\"2099-01-01T00:00:00.000Z\",\"tokenLifeTime\":\"1.00:00:00\",\"token\":\"primary-1\","
                + "\"tokenExpiryUTCMillis\":4070908800000}";
        com.google.gson.JsonObject sso = new com.google.gson.JsonObject();
        sso.addProperty("authDomain", "tenant1");
        sso.addProperty("userId", "user1");
        sso.addProperty("storeUrl", "https://store.localhost/");
        sso.addProperty("displayName", "User One");
        sso.addProperty("realm", "sign.pod.tenant1.localhost");
        sso.addProperty("serviceUrl", "https://service.localhost/");
        sso.addProperty("challenge", challenge);
        sso.addProperty("primaryToken", token);
        sso.addProperty("clientId", "");
        sso.addProperty("scope", "");
        sso.addProperty("oauthToken", "");

        assertTrue(TokenProviderService.setSSOTokens(sso.toString()));
        assertEquals("https://store.localhost/", TokenProviderService.getActiveStoreUrlSync());
    }
}
