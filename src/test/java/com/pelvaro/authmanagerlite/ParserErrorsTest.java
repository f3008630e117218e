package com.pelvaro.authmanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.pelvaro.authmanagerlite.common.exceptions.AuthChallengeException;
import com.pelvaro.authmanagerlite.common.exceptions.ExplicitFormsAuthResponseException;
import com.pelvaro.authmanagerlite.common.exceptions.OAuthTokenParseException;
import com.pelvaro.authmanagerlite.common.exceptions.OIDCDiscoveryEndpointParseException;
import com.pelvaro.authmanagerlite.common.exceptions.RequestTokenChoiceException;
import com.pelvaro.authmanagerlite.common.exceptions.RequestTokenResponseException;
import com.pelvaro.authmanagerlite.data.parser.CitrixAuthChallengeParser;
import com.pelvaro.authmanagerlite.data.parser.DateLifetimeParser;
import com.pelvaro.authmanagerlite.data.parser.ExplicitFormsAuthParser;
import com.pelvaro.authmanagerlite.data.parser.OAuthTokenParser;
import com.pelvaro.authmanagerlite.data.parser.OidcDiscoveryParser;
import com.pelvaro.authmanagerlite.data.parser.RequestTokenChoicesParser;
import com.pelvaro.authmanagerlite.data.parser.RequestTokenResponseParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the sign-in parsers refuse in the server's answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the module alone, started with a test host (not the app's start)
public class ParserErrorsTest {

    @Before
    public void setUp() {
        AuthModuleTest.startModule();
    }

    @Test
    public void challengesOfAnotherSchemeOrWithoutLocationsAreRefused() {
        CitrixAuthChallengeParser parser = new CitrixAuthChallengeParser();
        assertThrows(AuthChallengeException.class, () -> parser.parse("Bearer realm=\"r\"", "https://service.localhost/"));
        assertThrows(AuthChallengeException.class, () -> parser.parse("CitrixAuth realm=\"r\", reqtokentemplate=\"\", "
                + "reason=\"notoken\", serviceroot-hint=\"https://service.localhost/\"", "https://service.localhost/"));
    }

    @Test
    public void requestTokenResponsesNeedATokenAndTakeTheExpiryWhenTheLifetimeIsUnreadable() throws Exception {
        String head = "<requesttokenresponse><for-service>https://service.localhost/</for-service>"
                + "<issued>2026-01-01T00:00:00.000Z</issued><expiry>2099-01-01T00:00:00.000Z</expiry>";
        RequestTokenResponseException noToken = assertThrows(RequestTokenResponseException.class, () ->
                new RequestTokenResponseParser(head + "<lifetime>1.00:00:00</lifetime><token> </token></requesttokenresponse>",
                        "https://service.localhost/").parse());
        assertEquals("Empty Token received", noToken.getMessage());

        long expiry = new RequestTokenResponseParser(head + "<lifetime>forever</lifetime><token>t1</token></requesttokenresponse>",
                "https://service.localhost/").parse().getTokenExpiryUTCMillis();
        assertEquals(4070908800000L, expiry);
    }

    @Test
    public void signInAnswersNeedTheExplicitFormsChoiceAndAWebviewCredential() {
        RequestTokenChoiceException otherChoice = assertThrows(RequestTokenChoiceException.class, () -> new RequestTokenChoicesParser(
                "<requesttokenchoices><choices><choice><protocol>CitrixAuth.Integrated</protocol>"
                + "<location>https://auth.localhost/integrated</location></choice></choices></requesttokenchoices>").parse());
        assertEquals("Auth choice not supported.", otherChoice.getMessage());
        ExplicitFormsAuthResponseException noPostBack = assertThrows(ExplicitFormsAuthResponseException.class, () -> new ExplicitFormsAuthParser(
                "<AuthenticateResponse><CancelPostBack>/cancel</CancelPostBack><AuthenticationRequirements><Credential>"
                + "<Type>webview</Type><StartUrl>https://auth.localhost/signin</StartUrl></Credential></AuthenticationRequirements>"
                + "</AuthenticateResponse>").parseResponse());
        assertEquals("Webview postback url is empty.", noPostBack.getMessage());
    }

    @Test
    public void oauthTokensNeedARefreshTokenAndALifetime() {
        OAuthTokenParseException noRefresh = assertThrows(OAuthTokenParseException.class, () -> new OAuthTokenParser(
                "{\"access_token\":\"a\",\"refresh_token\":\"\",\"expires_in\":60,\"token_type\":\"Bearer\"}").parseAndValidate());
        assertEquals("Refresh token is empty or null", noRefresh.getMessage());
        OAuthTokenParseException noLifetime = assertThrows(OAuthTokenParseException.class, () -> new OAuthTokenParser(
                "{\"access_token\":\"a\",\"refresh_token\":\"r\",\"expires_in\":0,\"token_type\":\"Bearer\"}").parseAndValidate());
        assertEquals("Expiry time is empty or null", noLifetime.getMessage());
    }

    @Test
    public void discoveryNeedsPkceAndOfflineAccess() {
        String endpoints = "\"authorization_endpoint\":\"https://id.localhost/a\",\"token_endpoint\":\"https://id.localhost/t\","
                + "\"grant_types_supported\":[\"authorization_code\",\"refresh_token\"],";
        OIDCDiscoveryEndpointParseException noPkce = assertThrows(OIDCDiscoveryEndpointParseException.class, () -> new OidcDiscoveryParser(
                "{" + endpoints + "\"code_challenge_methods_supported\":[\"plain\"],\"scopes_supported\":[\"offline_access\"]}").parseAndValidate());
        assertEquals("Code challenge method not supported", noPkce.getMessage());
        OIDCDiscoveryEndpointParseException noOffline = assertThrows(OIDCDiscoveryEndpointParseException.class, () -> new OidcDiscoveryParser(
                "{" + endpoints + "\"code_challenge_methods_supported\":[\"S256\"],\"scopes_supported\":[\"openid\"]}").parseAndValidate());
        assertEquals("Unsupported scope", noOffline.getMessage());
    }

    @Test
    public void lifetimesAreDaysHoursMinutesSecondsAndMillis() {
        DateLifetimeParser parser = new DateLifetimeParser();
        assertEquals(93784500L, parser.parseLifeTime("1.02:03:04.500"));
        assertEquals(DateLifetimeParser.Companion.getInvalidTime(), parser.parseLifeTime("24:00:00"));
    }
}
