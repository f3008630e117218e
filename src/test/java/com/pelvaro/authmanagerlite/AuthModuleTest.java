package com.pelvaro.authmanagerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.pelvaro.authmanagerlite.customtab.CustomChromeTabLauncherActivity;
import com.pelvaro.authmanagerlite.customtab.TokenRedirectActivity;
import com.pelvaro.authmanagerlite.customtab.WebViewActivity;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.OAuthToken;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.network.contracts.IHttpAMLCookieJarProvider;
import com.pelvaro.authmanagerlite.oidc.OIDCDbDataParams;
import com.pelvaro.authmanagerlite.sso.AuthDomainChangedService;
import com.pelvaro.authmanagerlite.sso.CallSelfAndTrustedAppsJobService;
import com.pelvaro.authmanagerlite.sso.CleanDatabaseService;
import com.pelvaro.authmanagerlite.sso.CopyDSAuthToTrustedAppsService;
import com.pelvaro.authmanagerlite.sso.CopyOAuthToTrustedAppsService;
import com.pelvaro.authmanagerlite.sso.LogoutService;
import com.pelvaro.authmanagerlite.sso.OfflineLogoutService;
import com.pelvaro.authmanagerlite.sso.TokenContentProvider;
import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;
import com.pelvaro.authmanagerlite.sso.UpdateActiveStoreToTrustedAppsService;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;
import com.pelvaro.sharefile.stubs.provider.ShadowCallingContentProvider;

import java.io.File;
import java.net.CookieManager;

import kotlin.jvm.internal.Reflection;

import okhttp3.CookieJar;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.qualifier.QualifierKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The sign-in module as AMLModule.init wires it, with the token provider's database behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the module alone, started with a test host (not the app's start)
public class AuthModuleTest {

    /** What the host app hands the module (AuthClientDependency in the app). */
    public static final class Host implements IAMLClientDependency, IHttpAMLCookieJarProvider {
        final CookieManager cookieManager = new CookieManager();
        /** The OIDC configuration of every store, none by default. */
        OIDCConfiguration oidcConfiguration;

        @Override public String getActiveStoreUrl() { return null; }
        @Override public OIDCConfiguration getOIDCConfiguration(String storeUrl) { return oidcConfiguration; }
        @Override public OkHttpClient.Builder getOkHttpClientBuilder() { return new OkHttpClient.Builder(); }
        @Override public IHttpAMLCookieJarProvider getOkHttpCookieJarProvider() { return this; }
        @Override public String getUserAgent() { return "test"; }
        @Override public Boolean leverageWebViewForAuthLogin() { return false; }
        @Override public void onEvent(String event) { }
        @Override public void onLoggedOut(String storeUrl) { }
        @Override public CookieJar getCookieJar() { return new JavaNetCookieJar(cookieManager); }
        @Override public CookieManager getCookieManager() { return cookieManager; }
    }

    /** The one host of the process: the module keeps the first one it is given. */
    static final Host HOST = new Host();

    /**
     * Starts the module as the app does (once per process; the manifest's token provider already
     * starts its container) with no OIDC configuration.
     */
    static void startModule() {
        AMLModule.init(RuntimeEnvironment.getApplication(), HOST);
        AMLKoinProvider.INSTANCE.getKoin().setProperty("amlClientDependencyProperty", HOST);
        HOST.oidcConfiguration = null;
    }

    @Before
    public void setUp() {
        startModule();
    }

    static final String STORE = "https://store.localhost/";

    /** Hands the module the SSO tokens of one signed-in user (as the host app does after sign-in). */
    static boolean handOverSsoTokens() {
        String challenge = "{\"realm\":\"sign.pod.tenant1.localhost\",\"reqtokentemplate\":\"\",\"reason\":\"notoken\","
                + "\"locations\":\"https://auth.localhost/requesttoken\",\"servicerootHint\":\"https://service.localhost/\"}";
        String token = "{\"tokenForService\":\"https://service.localhost/\",\"tokenIssuedDate\":\"2026-01-01T00:00:00.000Z\","
                + "\"tokenExpiryDate\":\"2099-01-01T00:00:00.000Z\",\"tokenLifeTime\":\"1.00:00:00\",\"token\":\"primary-1\","
                + "\"tokenExpiryUTCMillis\":4070908800000}";
        JsonObject sso = new JsonObject();
        sso.addProperty("authDomain", "tenant1");
        sso.addProperty("userId", "user1");
        sso.addProperty("storeUrl", STORE);
        sso.addProperty("displayName", "User One");
        sso.addProperty("realm", "sign.pod.tenant1.localhost");
        sso.addProperty("serviceUrl", "https://service.localhost/");
        sso.addProperty("challenge", challenge);
        sso.addProperty("primaryToken", token);
        sso.addProperty("clientId", "");
        sso.addProperty("scope", "");
        sso.addProperty("oauthToken", "");
        return TokenProviderService.setSSOTokens(sso.toString());
    }

    static <T> T koinGet(Class<T> type) {
        return type.cast(AMLKoinProvider.INSTANCE.getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(type), null, null));
    }

    /**
     * The job the module scheduled for the given service, with its data (the module schedules
     * through the context it started with, the first application of this process).
     */
    static String scheduledData(Class<?> service) {
        JobScheduler scheduler = CallSelfAndTrustedAppsJobService.Companion.getContext().getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(service.getName())) {
                return job.getExtras().getString("Data");
            }
        }
        throw new AssertionError("no job for " + service.getSimpleName());
    }

    /**
     * The sign-in the module started: it opens CustomChromeTabLauncherActivity from the context
     * it was started with (the first application of this test process), so that application's
     * instrumentation records it.
     */
    static Intent awaitSignInStart() throws InterruptedException {
        Context base = ((ContextWrapper) CallSelfAndTrustedAppsJobService.Companion.getContext()).getBaseContext();
        Instrumentation instrumentation = ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.getField(base, "mMainThread"), "getInstrumentation");
        for (int i = 0; i < 3000; i++) {
            Intent intent = ReflectionHelpers.callInstanceMethod(shadowOf(instrumentation), "getNextStartedActivity");
            if (intent == null) {
                Thread.sleep(10);
            } else if (CustomChromeTabLauncherActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent; // (screens other tests started are passed over)
            }
        }
        throw new AssertionError("no sign-in started");
    }

    /**
     * Runs the sign-in the module started: the launcher opens the page (the web view: no Custom
     * Tabs browser here), the page ends on redirectUri, and the redirect goes back to the launcher.
     * Returns the page's URL.
     */
    static String signInOnThePage(Intent start, String redirectUri) {
        ActivityController<CustomChromeTabLauncherActivity> launcher =
                Robolectric.buildActivity(CustomChromeTabLauncherActivity.class, start).setup();
        Intent page = shadowOf(launcher.get()).getNextStartedActivity();
        WebViewActivity webView = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        webView.webViewClient.shouldOverrideUrlLoading(webView.webView, redirectUri);
        Intent redirect = shadowOf(webView).getNextStartedActivity();
        TokenRedirectActivity trampoline = Robolectric.buildActivity(TokenRedirectActivity.class, redirect).setup().get();
        launcher.pause().newIntent(shadowOf(trampoline).getNextStartedActivity()).resume();
        return page.getStringExtra("web_view_url");
    }

    /** SSO tokens handed over by the host are stored, and their store becomes the active one. */
    @Test
    public void handedOverSsoTokensMakeTheirStoreActive() {
        assertTrue(handOverSsoTokens());
        assertEquals(STORE, TokenProviderService.getActiveStoreUrlSync());
    }

    /**
     * The token store keeps the tokens encrypted with the key store's key (the database row holds
     * no plain token) and hands them back in plain text.
     */
    @Test
    public void tokensAreStoredEncryptedAndReadBack() {
        handOverSsoTokens();
        ContentProviderClient provider = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(TokenContentProvider.Companion.getTOKENS_URI());
        File db = provider.getLocalContentProvider().getContext().getDatabasePath(TokenContentProvider.DATABASE_NAME);
        provider.close();
        try (SQLiteDatabase raw = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = raw.rawQuery("SELECT data FROM AmlData", null)) {
            assertTrue(rows.moveToFirst());
            assertFalse(rows.getString(0).contains("primary-1"));
        }
        IUserInfoDbOperationHelperImpl reader = AMLKoinProvider.INSTANCE.getKoin().getRootScope().get(
                Reflection.getOrCreateKotlinClass(IUserInfoDbOperationHelperImpl.class), QualifierKt.named("userInfoDBHelperName"), null);
        assertEquals("primary-1", reader.getTokenResponse(STORE).getToken());
    }

    /** The token provider answers the app itself and refuses a package that is not a trusted sibling. */
    @Test
    public void tokenProviderRefusesUntrustedCallers() {
        handOverSsoTokens();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor own = resolver.query(TokenContentProvider.Companion.getTOKENS_URI(), null, null, null, null)) {
            assertEquals(1, own.getCount());
        }
        ShadowCallingContentProvider.setCallingPackage("com.example.untrusted");
        assertNull(resolver.query(TokenContentProvider.Companion.getTOKENS_URI(), null, null, null, null));
    }

    /** Offline logout runs as a job that removes the store's rows here. */
    @Test
    public void offlineLogoutRemovesTheStore() {
        handOverSsoTokens();
        TokenProviderService.offlineLogout(STORE);
        OfflineLogoutService service = Robolectric.setupService(OfflineLogoutService.class);
        String data = scheduledData(OfflineLogoutService.class);
        assertTrue(service.executeAction(data));
        service.afterExecute(data);
        assertEquals("", TokenProviderService.getActiveStoreUrlSync());
    }

    /** When the store moves to another auth domain, a job drops what was kept under the old one. */
    @Test
    public void authDomainChangeDropsTheOldDomain() {
        handOverSsoTokens();
        TokenProviderService.onAuthDomainChanged("tenant1");
        AuthDomainChangedService service = Robolectric.setupService(AuthDomainChangedService.class);
        String data = scheduledData(AuthDomainChangedService.class);
        assertEquals("tenant1", data);
        assertTrue(service.executeAction(data));
        service.afterExecute(data);
        assertEquals("", TokenProviderService.getActiveStoreUrlSync());
    }

    /** Each job has its own id: scheduling one never drops another that is still pending. */
    @Test
    public void eachJobKeepsItsOwnId() {
        TokenJobScheduler copies = koinGet(TokenJobScheduler.class);
        TokenProviderService.logout(STORE);
        copies.scheduleCopyDsAuth("user1", new AuthChallenge(), STORE, null, new RequestTokenResponse());
        TokenProviderService.offlineLogout(STORE);
        copies.scheduleSaveToken(new OIDCDbDataParams("user1", STORE, "tenant1", "client-1", "openid", new OAuthToken()));
        TokenProviderService.cleanDatabase();
        copies.scheduleUpdateActiveStore(STORE);
        for (Class<?> job : new Class<?>[] {LogoutService.class, CopyDSAuthToTrustedAppsService.class, OfflineLogoutService.class,
                CopyOAuthToTrustedAppsService.class, CleanDatabaseService.class, UpdateActiveStoreToTrustedAppsService.class}) {
            scheduledData(job);
        }
    }

    /** Cleaning the database runs as a job that wipes every user of this app. */
    @Test
    public void cleanDatabaseWipesTheUsers() {
        handOverSsoTokens();
        TokenProviderService.cleanDatabase();
        CleanDatabaseService service = Robolectric.setupService(CleanDatabaseService.class);
        String data = scheduledData(CleanDatabaseService.class);
        assertTrue(service.executeAction(data));
        service.afterExecute(data);
        assertEquals("", TokenProviderService.getActiveStoreUrlSync());
    }

    /** After the user's auth domain moved, every later token saved for it is still kept. */
    @Test
    public void tokensSavedAfterAnAuthDomainMoveAreKept() {
        handOverSsoTokens();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String service : new String[] {"https://a.localhost/", "https://b.localhost/"}) {
            ContentValues values = new ContentValues();
            values.put("userId", "user1");
            values.put("authDomain", "tenant2");
            values.put("oldAuthDomain", "tenant1");
            values.put("storeUrl", STORE);
            values.put("isActiveUser", "1");
            values.put("isActiveStore", "1");
            values.put("service", service);
            values.put("tokenType", "1");
            values.put("realm", "svc.pod.tenant2.localhost");
            values.put("challenge", "{}");
            values.put("data", "secondary-" + service);
            assertNotEquals(service, "-1", resolver.insert(TokenContentProvider.Companion.getTOKENS_URI(), values).getLastPathSegment());
        }
    }
}
