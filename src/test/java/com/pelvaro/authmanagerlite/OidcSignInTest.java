package com.pelvaro.authmanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;

import com.pelvaro.authmanagerlite.common.exceptions.NoDataError;
import com.pelvaro.authmanagerlite.customtab.CustomChromeTabLauncherActivity;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.oauth.refresh.RefreshTokenRepository;
import com.pelvaro.authmanagerlite.oidc.TokenEndpointRefreshQueryParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** OIDC sign-in with PKCE on the provider's page, and the refresh of its access token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the module alone, started with a test host (not the app's start)
public class OidcSignInTest {

    private HttpServer server;
    private String base;
    /** What the provider checks the code verifier against: the challenge of the authorize request. */
    private volatile String codeChallenge;
    private volatile String refreshedWith;
    private final ExecutorService caller = Executors.newSingleThreadExecutor();
    private final AuthModuleTest.Host host = AuthModuleTest.HOST;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/.well-known/openid-configuration", ex -> reply(ex, 200, "{\"authorization_endpoint\":\"" + base
                + "/authorize\",\"token_endpoint\":\"" + base + "/token\",\"revocation_endpoint\":\"" + base + "/revoke\","
                + "\"code_challenge_methods_supported\":[\"S256\"],\"scopes_supported\":[\"openid\",\"offline_access\"],"
                + "\"grant_types_supported\":[\"authorization_code\",\"refresh_token\"]}"));
        server.createContext("/token", this::token);
        server.start();

        AuthModuleTest.startModule();
        // as AuthManager does before a token request reaches the repositories
        AMLKoinProvider.INSTANCE.getKoin().setProperty("retrofitBaseUrl", base + "/");
        host.oidcConfiguration = new OIDCConfiguration("client-1", "exampleoidc://oidc-longlivedtoken.example/login",
                base + "/.well-known/openid-configuration", "openid offline_access");
    }

    @After
    public void tearDown() {
        server.stop(0);
        caller.shutdownNow();
    }

    /** The token endpoint: a code with the verifier of its challenge, or a refresh token. */
    private void token(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        if ("authorization_code".equals(form.get("grant_type")) && "code-1".equals(form.get("code"))
                && s256(form.get("code_verifier")).equals(codeChallenge)) {
            // already expired, so the next use refreshes it
            reply(ex, 200, "{\"access_token\":\"access-1\",\"refresh_token\":\"refresh-1\",\"expires_in\":-60,\"token_type\":\"Bearer\"}");
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            refreshedWith = form.get("refresh_token");
            reply(ex, 200, "{\"access_token\":\"access-2\",\"refresh_token\":\"refresh-2\",\"expires_in\":3600,\"token_type\":\"Bearer\"}");
        } else {
            reply(ex, 400, "{\"error\":\"invalid_grant\"}");
        }
    }

    private static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Future<String> accessToken() {
        TokenEndpointRefreshQueryParams params = new TokenEndpointRefreshQueryParams(null, null, null, "tenant1",
                base + "/token", "user1", AuthModuleTest.STORE, host.oidcConfiguration, true, 1 | 2 | 4 | 256, null);
        RefreshTokenRepository repository = AuthModuleTest.koinGet(RefreshTokenRepository.class);
        return caller.submit(() -> repository.getAccessToken(params).blockingFirst());
    }

    @Test
    public void signInWithPkceThenRefresh() throws Exception {
        Future<String> first = accessToken();
        Intent start = AuthModuleTest.awaitSignInStart();
        Uri authorize = start.getParcelableExtra("extra_auth_uri");
        assertEquals(base + "/authorize", authorize.getScheme() + "://" + authorize.getAuthority() + authorize.getPath());
        codeChallenge = authorize.getQueryParameter("code_challenge");
        assertNotNull(codeChallenge);
        // the provider's page ends on the app's redirect URI with the code
        AuthModuleTest.signInOnThePage(start, "exampleoidc://oidc-longlivedtoken.example/login?code=code-1&state="
                + authorize.getQueryParameter("state"));
        assertEquals("access-1", first.get(30, TimeUnit.SECONDS));

        // the stored token has expired: its refresh token gets a new one
        assertEquals("access-2", accessToken().get(30, TimeUnit.SECONDS));
        assertEquals("refresh-1", refreshedWith);
    }

    /** The provider refuses the first code: that request ends with an error; the next one signs in anew. */
    @Test
    public void aRefusedCodeEndsTheRequestAndTheNextSignsInAgain() throws Exception {
        Future<String> refused = accessToken();
        signIn("code-0");
        try {
            refused.get(30, TimeUnit.SECONDS);
            throw new AssertionError("a refused code gave a token");
        } catch (java.util.concurrent.ExecutionException e) {
            assertEquals("no token: the next request signs in", NoDataError.class, e.getCause().getClass());
        }
        Future<String> next = accessToken();
        signIn("code-1");
        assertEquals("access-1", next.get(30, TimeUnit.SECONDS));
    }

    /** The sign-in the module starts, on the provider's page, ending with the code. */
    private void signIn(String code) throws InterruptedException {
        Intent start = AuthModuleTest.awaitSignInStart();
        Uri authorize = start.getParcelableExtra("extra_auth_uri");
        codeChallenge = authorize.getQueryParameter("code_challenge");
        AuthModuleTest.signInOnThePage(start, "exampleoidc://oidc-longlivedtoken.example/login?code=" + code + "&state="
                + authorize.getQueryParameter("state"));
    }

    /**
     * With a browser that offers Custom Tabs the provider's page opens there, and its redirect
     * comes back through the manifest's OIDC redirect screen.
     */
    @Test
    public void signInInTheBrowsersCustomTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        packages.addActivityIfNotPresent(browser);
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, pages);
        ComponentName tabs = new ComponentName("com.example.browser", "com.example.browser.Tabs");
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));

        Future<String> token = accessToken();
        ActivityController<CustomChromeTabLauncherActivity> launcher =
                Robolectric.buildActivity(CustomChromeTabLauncherActivity.class, AuthModuleTest.awaitSignInStart()).setup();
        Intent page = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals("com.example.browser", page.getPackage());
        codeChallenge = page.getData().getQueryParameter("code_challenge");

        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleoidc://oidc-longlivedtoken.example/login?code=code-1&state="
                + page.getData().getQueryParameter("state"))).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(redirect, 0);
        Activity redirectScreen = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), redirect)
                .setup().get();
        launcher.pause().newIntent(shadowOf(redirectScreen).getNextStartedActivity()).resume();
        assertEquals("access-1", token.get(30, TimeUnit.SECONDS));
    }
}
