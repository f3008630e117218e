package com.pelvaro.authmanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.RequestType;
import com.pelvaro.authmanagerlite.data.model.TokenRequestParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A token for a service request: the service answers with a challenge, the auth service wants the
 * user's primary token (handed over by the host), and then issues the service token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app's own Application is not built yet
public class ServiceTokenTest {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // the service: every request without a token meets its challenge
        server.createContext("/service", ex -> challenge(ex, "svc.pod.tenant1.localhost", base + "/requesttoken", base + "/service"));
        // the auth service: a service token for the user's primary token, else its own challenge
        server.createContext("/requesttoken", ex -> {
            ex.getRequestBody().readAllBytes();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if ("CitrixAuth primary-1".equals(auth)) {
                byte[] body = ("<requesttokenresponse><for-service>" + base + "/service</for-service>"
                        + "<issued>2026-01-01T00:00:00.000Z</issued><expiry>2099-01-01T00:00:00.000Z</expiry>"
                        + "<lifetime>1.00:00:00</lifetime><token>service-token-1</token></requesttokenresponse>")
                        .getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", "application/vnd.citrix.requesttokenresponse+xml");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            } else {
                challenge(ex, "sign.pod.tenant1.localhost", base + "/primary", base + "/auth");
            }
        });
        server.start();

        AuthModuleTest.startModule();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void challenge(HttpExchange ex, String realm, String locations, String serviceRoot) throws IOException {
        ex.getRequestBody().readAllBytes();
        ex.getResponseHeaders().add("WWW-Authenticate", "CitrixAuth realm=\"" + realm + "\", reqtokentemplate=\"\", "
                + "reason=\"notoken\", locations=\"" + locations + "\", serviceroot-hint=\"" + serviceRoot + "\"");
        ex.sendResponseHeaders(401, -1);
        ex.close();
    }

    /** The user signed in to the auth service: their primary token as the host hands it over. */
    private void handOverPrimaryToken() {
        String challenge = "{\"realm\":\"sign.pod.tenant1.localhost\",\"reqtokentemplate\":\"\",\"reason\":\"notoken\","
                + "\"locations\":\"" + base + "/primary\",\"servicerootHint\":\"" + base + "/auth\"}";
        String token = "{\"tokenForService\":\"" + base + "/auth\",\"tokenIssuedDate\":\"2026-01-01T00:00:00.000Z\","
                + "\"tokenExpiryDate\":\"2099-01-01T00:00:00.000Z\",\"tokenLifeTime\":\"1.00:00:00\",\"token\":\"primary-1\","
                + "\"tokenExpiryUTCMillis\":4070908800000}";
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
}
