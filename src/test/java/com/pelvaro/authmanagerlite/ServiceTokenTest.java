package com.pelvaro.authmanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.pelvaro.authmanagerlite.common.exceptions.UnexpectedResponseCode;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.RequestType;
import com.pelvaro.authmanagerlite.data.model.TokenRequestParams;
import com.pelvaro.authmanagerlite.sso.LogoutService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A token for a service request: the service answers with a challenge, the auth service wants the
 * user's primary token (handed over by the host), and then issues the service token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the module alone, started with a test host (not the app's start)
public class ServiceTokenTest {

    private HttpServer server;
    private String base;
    private final AtomicInteger authRequests = new AtomicInteger();
    /** The Authorization of the last destroy-token request. */
    private volatile String destroyed;
    /** The sign-in location answers 404. */
    private volatile boolean signInGone;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // the service: every request without a token meets its challenge
        server.createContext("/service", ex -> challenge(ex, "svc.pod.tenant1.localhost", base + "/requesttoken", base + "/service"));
        // the auth service: a service token for the user's primary token, else its own challenge
        server.createContext("/requesttoken", ex -> {
            authRequests.incrementAndGet();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if ("CitrixAuth primary-1".equals(auth) || "CitrixAuth primary-web-1".equals(auth)) {
                reply(ex, 200, "application/vnd.citrix.requesttokenresponse+xml", null, "<requesttokenresponse><for-service>"
                        + base + "/service</for-service><issued>2026-01-01T00:00:00.000Z</issued><expiry>2099-01-01T00:00:00.000Z"
                        + "</expiry><lifetime>1.00:00:00</lifetime><token>service-token-1</token></requesttokenresponse>");
            } else {
                // a token it does not know is refused (reason code 1); no token at all is "notoken"
                challenge(ex, "sign.pod.tenant1.localhost", base + "/primary", base + "/auth", auth == null ? "notoken" : "invalidtoken");
            }
        });
        // the sign-in service: the web sign-in is the one way to a primary token
        server.createContext("/primary", ex -> reply(ex, signInGone ? 404 : 300, "application/vnd.citrix.requesttokenchoices+xml", null,
                "<requesttokenchoices><choices><choice><protocol>CitrixAuth.ExplicitForms</protocol>"
                + "<location>" + base + "/explicit</location></choice></choices></requesttokenchoices>"));
        server.createContext("/explicit", ex -> reply(ex, 200, "application/vnd.citrix.authenticateresponse-1+xml", "session=s1",
                "<AuthenticateResponse><PostBack>/postback</PostBack><CancelPostBack>/cancel</CancelPostBack>"
                + "<AuthenticationRequirements><Credential><Type>webview</Type><StartUrl>" + base + "/signin</StartUrl>"
                + "</Credential></AuthenticationRequirements></AuthenticateResponse>"));
        server.createContext("/postback", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (form.contains("webviewResponseId=response-1") && cookie != null && cookie.contains("session=s1")) {
                reply(ex, 200, "application/vnd.citrix.requesttokenresponse+xml", null, "<requesttokenresponse><for-service>"
                        + base + "/auth</for-service><issued>2026-01-01T00:00:00.000Z</issued><expiry>2099-01-01T00:00:00.000Z"
                        + "</expiry><lifetime>1.00:00:00</lifetime><token>primary-web-1</token></requesttokenresponse>");
            } else {
                reply(ex, 403, "text/plain", null, "not signed in");
            }
        });
        // the auth service's token root: a destroy-token request ends the primary token
        server.createContext("/auth", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (body.contains("<destroytoken")) {
                destroyed = ex.getRequestHeaders().getFirst("Authorization");
            }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();

        AuthModuleTest.startModule();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void reply(HttpExchange ex, int code, String type, String cookie, String body) throws IOException {
        ex.getRequestBody().readAllBytes();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        if (cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void challenge(HttpExchange ex, String realm, String locations, String serviceRoot) throws IOException {
        challenge(ex, realm, locations, serviceRoot, "notoken");
    }

    private static void challenge(HttpExchange ex, String realm, String locations, String serviceRoot, String reason) throws IOException {
        ex.getRequestBody().readAllBytes();
        ex.getResponseHeaders().add("WWW-Authenticate", "CitrixAuth realm=\"" + realm + "\", reqtokentemplate=\"\", "
                + "reason=\"" + reason + "\", locations=\"" + locations + "\", serviceroot-hint=\"" + serviceRoot + "\"");
        ex.sendResponseHeaders(401, -1);
        ex.close();
    }

    /** The user signed in to the auth service: their primary token as the host hands it over. */
    private void handOverPrimaryToken() {
        handOverPrimaryToken("primary-1");
    }

    private void handOverPrimaryToken(String primaryToken) {
        String challenge = "{\"realm\":\"sign.pod.tenant1.localhost\",\"reqtokentemplate\":\"\",\"reason\":\"notoken\","
                + "\"locations\":\"" + base + "/primary\",\"servicerootHint\":\"" + base + "/auth\"}";
        String token = "{\"tokenForService\":\"" + base + "/auth\",\"tokenIssuedDate\":\"2026-01-01T00:00:00.000Z\","
                + "\"tokenExpiryDate\":\"2099-01-01T00:00:00.000Z\",\"tokenLifeTime\":\"1.00:00:00\",\"token\":\"" + primaryToken + "\","
                + "\"tokenExpiryUTCMillis\":4070908800000,\"serviceHintUrl\":\"" + base + "/auth\"}";
        JsonObject sso = new JsonObject();
        sso.addProperty("authDomain", "tenant1");
        sso.addProperty("userId", "user1");
        sso.addProperty("storeUrl", base + "/store/");
        sso.addProperty("displayName", "User One");
        sso.addProperty("realm", "sign.pod.tenant1.localhost");
        sso.addProperty("serviceUrl", base + "/auth");
        sso.addProperty("challenge", challenge);
        sso.addProperty("primaryToken", token);
        sso.addProperty("clientId", "");
        sso.addProperty("scope", "");
        sso.addProperty("oauthToken", "");
        assertTrue(TokenProviderService.setSSOTokens(sso.toString()));
    }

    @Test
    public void serviceTokenIsIssuedForThePrimaryToken() throws Exception {
        handOverPrimaryToken();
        TokenRequestParams request = new TokenRequestParams(new URL(base + "/service/items"), RequestType.GET,
                base + "/store/", null, null, "user1", null);

        Result<RequestTokenResponse> result = TokenProviderService.getTokenForRequestSync(request);

        assertTrue(String.valueOf(result), result instanceof Result.Success);
        assertEquals("service-token-1", ((Result.Success<RequestTokenResponse>) result).getData().getToken());
    }

    /**
     * The auth service refuses a primary token it does not know: the stored one is dropped and a new
     * one asked of the sign-in location, whose 404 fails the request with that answer.
     */
    @Test
    public void anUnknownPrimaryTokenGoesToTheSignInWhose404FailsTheRequest() throws Exception {
        handOverPrimaryToken("primary-unknown");
        signInGone = true;
        TokenRequestParams request = new TokenRequestParams(new URL(base + "/service/items"), RequestType.GET,
                base + "/store/", null, null, "user1", null);
        try {
            TokenProviderService.getTokenForRequestSync(request);
            fail("a token without a sign-in");
        } catch (UnexpectedResponseCode refused) {
            assertEquals("Unexpected response code 404", refused.getMessage());
        }
    }

    /** A token got asynchronously is kept, and a later offline request is answered from it. */
    @Test
    public void asyncTokenServesALaterOfflineRequest() throws Exception {
        handOverPrimaryToken();
        TokenRequestParams request = new TokenRequestParams(new URL(base + "/service/items"), RequestType.GET,
                base + "/store/", null, null, "user1", null);
        CompletableFuture<Result<RequestTokenResponse>> online = new CompletableFuture<>();
        TokenProviderService.getTokenForRequestAsync(request, online::complete);
        Result<RequestTokenResponse> first = online.get(30, TimeUnit.SECONDS);
        assertEquals("service-token-1", ((Result.Success<RequestTokenResponse>) first).getData().getToken());
        int asked = authRequests.get();

        CompletableFuture<Result<RequestTokenResponse>> offline = new CompletableFuture<>();
        TokenProviderService.getTokenForRequestOfflineAsync(request, offline::complete);
        Result<RequestTokenResponse> cached = offline.get(30, TimeUnit.SECONDS);
        assertEquals("service-token-1", ((Result.Success<RequestTokenResponse>) cached).getData().getToken());
        assertEquals(asked, authRequests.get());
    }

    /** Logging out of the store ends the primary token at the auth service and forgets the store. */
    @Test
    public void logoutDestroysThePrimaryToken() throws Exception {
        handOverPrimaryToken();
        TokenProviderService.logout(base + "/store/");
        LogoutService service = Robolectric.setupService(LogoutService.class);
        String storeUrl = AuthModuleTest.scheduledData(LogoutService.class);

        assertTrue(service.executeAction(storeUrl));
        service.afterExecute(storeUrl);

        assertEquals("CitrixAuth primary-1", destroyed);
        assertEquals("", TokenProviderService.getActiveStoreUrlSync());
    }

    /**
     * Without a primary token the user signs in on the web page the auth service names (in the
     * module's web view); its redirect hands back the response id that the post-back turns into
     * the primary token.
     */
    @Test
    public void webSignInGetsThePrimaryTokenFirst() throws Exception {
        TokenRequestParams request = new TokenRequestParams(new URL(base + "/service/items"), RequestType.GET,
                base + "/store/", null, null, "user1", null);
        ExecutorService caller = Executors.newSingleThreadExecutor();
        try {
            Future<Result<RequestTokenResponse>> result = caller.submit(() -> TokenProviderService.getTokenForRequestSync(request));

            // the page ends on the web view callback scheme
            assertEquals(base + "/signin", AuthModuleTest.signInOnThePage(AuthModuleTest.awaitSignInStart(),
                    "amlauthwebview://done?webviewResponseId=response-1"));

            Result<RequestTokenResponse> token = result.get(30, TimeUnit.SECONDS);
            assertTrue(String.valueOf(token), token instanceof Result.Success);
            assertEquals("service-token-1", ((Result.Success<RequestTokenResponse>) token).getData().getToken());
        } finally {
            caller.shutdownNow();
        }
    }
}
