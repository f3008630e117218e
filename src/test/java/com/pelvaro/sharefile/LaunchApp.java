package com.pelvaro.sharefile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import java.net.InetAddress;
import java.util.Collections;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * "Starts the program" under Robolectric: starts the local file-sharing server, points the app at
 * it through the app's own settings (server domain ".localhost:{port}", TLS enforcement off),
 * resolves the launcher activity from the manifest, runs it through onCreate/onStart/onResume and
 * saves a screenshot. With -Dlaunch.user=NAME the user signs in the way the app does it: the
 * sign-in screen the app starts gets the server's sign-in page answered for that user (any
 * password), and its result goes back to the main screen, which then lists the user's top folder.
 * Not a test (its name does not match Surefire's includes, so plain `mvn test` skips it). Run:
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.user=NAME] [-Dlaunch.store=DIR]
 *       [-Dlaunch.screenshot=target/launch.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        File store = new File(System.getProperty("launch.store", "target/launch-store"));
        LocalShareServer server = new LocalShareServer(0, store);
        server.start();
        try {
            Activity activity = startMain(server);
            Class<? extends Activity> type = activity.getClass();
            String user = System.getProperty("launch.user", "");
            if (!user.isEmpty()) {
                signIn(activity, user);
            }
            File png = Screenshots.save(activity,
                    new File(System.getProperty("launch.screenshot", "target/launch.png")));
            System.out.println("Launched " + type.getName() + " against " + server.getDomainSuffix()
                    + " (store " + store.getAbsolutePath() + "), screenshot " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Points the app at the server and starts the launcher activity from the manifest. */
    public static Activity startMain(LocalShareServer server) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        pointAppAt(context, server);
        // The user answers the start-up storage permission prompt with yes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The server domain setting is a setting of the app's debug builds (a release build always
     * uses its own domain), so the app runs as one: the manifest's isRelease meta-data reads false.
     * The domain is stored before the app's start-up reads it; the TLS setting needs the app's
     * services, so it is written once they are up (it takes effect at once).
     */
    public static void pointAppAt(Context context, LocalShareServer server) throws Exception {
        ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putBoolean("com.bradarex.mobile.tablet.SFApplication.isRelease", false);
        Class.forName("com.bradarex.mobile.hostname.HostnameSettings")
                .getMethod("saveHostname", Context.class, String.class)
                .invoke(null, context, server.getDomainSuffix());
        Object app = Class.forName("com.bradarex.mvvm.app.AppViewModel").getMethod("getInstance").invoke(null);
        app.getClass().getMethod("init", String.class).invoke(app, "LaunchApp");
        Object tls = Class.forName("com.bradarex.mobile.tablet.activities.settings.network.TlsSettings")
                .getField("store").get(null);
        tls.getClass().getMethod("setEnforceOkHttpTls", boolean.class).invoke(tls, false);
        // The system hands a bound service's binder to the main screen's wipe-check connection;
        // under Robolectric the app's own WipeService is created and its binder handed on.
        Class<? extends android.app.Service> wipe = Class.forName("com.bradarex.mobile.wipe.WipeService")
                .asSubclass(android.app.Service.class);
        android.content.ComponentName name = new android.content.ComponentName(context, wipe);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name,
                Robolectric.buildService(wipe).create().get().onBind(new Intent().setComponent(name)));
    }

    /**
     * Answers the sign-in screen the main screen starts (on its own, or from the drawer's "add
     * account" row): its start page is sent to the server
     * like a browser would (user name, any password), and the page the server sends it on to
     * reaches the screen's web view client, which finishes the screen with that address.
     */
    public static void signIn(Activity main, String user) throws Exception {
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        if (login == null) {
            // The drawer's "add account" row, tapped (the drawer calls isEnabled on a tap).
            Object addAccountRow = Class.forName("com.bradarex.mvvm.account.AddAccountItem")
                    .getConstructor().newInstance();
            addAccountRow.getClass().getMethod("isEnabled").invoke(addAccountRow);
            shadowOf(Looper.getMainLooper()).idle();
            login = shadowOf(main).getNextStartedActivityForResult();
        }
        if (login == null) {
            throw new IllegalStateException("the main screen started no sign-in screen");
        }
        Activity loginActivity = Robolectric.buildActivity(
                Class.forName(login.intent.getComponent().getClassName()).asSubclass(Activity.class),
                login.intent).setup().get();
        WebView webView = loginActivity.findViewById(com.pelvaro.mvpn.R.id.webview);
        String startUrl = shadowOf(webView).getLastLoadedUrl();
        OkHttpClient http = new OkHttpClient.Builder()
                .dns(host -> Collections.singletonList(InetAddress.getLoopbackAddress()))
                .followRedirects(false)
                .build();
        HttpUrl page = HttpUrl.get(startUrl).newBuilder().scheme("http").build();
        String finished;
        try (Response response = http.newCall(new Request.Builder().url(page)
                .post(new FormBody.Builder().add("username", user).add("password", "launch").build())
                .build()).execute()) {
            finished = response.header("Location");
        }
        if (finished == null) {
            throw new IllegalStateException("the sign-in page did not accept " + user);
        }
        shadowOf(webView).getWebViewClient().onPageFinished(webView, finished);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity result = shadowOf(loginActivity);
        shadowOf(main).receiveResult(login.intent, result.getResultCode(), result.getResultIntent());
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
