package com.bradarex.mobile.session;

import static com.pelvaro.sharefile.LaunchApp.listed;
import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The access token expires on the server while the user browses: the next folder tap renews it
 * with the refresh token the sign-in gave, the folder lists, and the session keeps the new token.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRenewalTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/q1.txt");

    @Test
    public void anExpiredAccessTokenIsRenewed() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        String id = LaunchApp.account().getId();
        assertTrue(listed(main).toString(), settle(() -> listed(main).contains("Reports")));
        String expired = ServiceLocator.getPreferences().findTokenResponse(id).getAccessToken();

        server.get().expireTokens("alice");
        LaunchApp.tap(main, "Reports");
        assertTrue(listed(main).toString(), settle(() -> listed(main).contains("q1.txt")));

        String stored = ServiceLocator.getPreferences().findTokenResponse(id).getAccessToken();
        assertNotEquals(expired, stored);
        Request asked = new Request.Builder().url("http://127.0.0.1:" + server.get().getPort() + "/sf/v3/Items(top)")
                .header("Host", LocalShareServer.subdomain("alice") + "." + server.get().getApiHost())
                .header("Authorization", "Bearer " + stored).build();
        try (Response answer = new OkHttpClient().newCall(asked).execute()) {
            assertEquals("the server takes the stored token", 200, answer.code());
        }
    }
}
