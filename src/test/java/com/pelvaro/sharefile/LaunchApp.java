package com.pelvaro.sharefile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.v3.fragments.QueueFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item.Item;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Starts the program" under Robolectric: starts the local file-sharing server, points the app at
 * it through the app's own settings (server domain ".localhost:{port}", TLS enforcement off),
 * resolves the launcher activity from the manifest, runs it through onCreate/onStart/onResume and
 * saves a screenshot. With -Dlaunch.user=NAME the user signs in the way the app does it: the
 * sign-in screen the app starts gets the server's sign-in page answered for that user (any
 * password), and its result goes back to the main screen, which then lists the user's top folder.
 * Its public static methods are the job tests' one set-up: the server, the start from the
 * launcher, sign-in, waiting, finding and tapping what the screens show.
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
            Activity activity = launch(server, true);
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

    /** A server whose store holds the user's folder with the given paths (a trailing "/" makes a folder), started. */
    public static LocalShareServer server(File store, String user, String... paths) throws Exception {
        File home = new File(store, LocalShareServer.subdomain(user));
        home.mkdirs();
        for (String p : paths) {
            File f = new File(home, p);
            if (p.endsWith("/")) {
                f.mkdirs();
            } else {
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), p.getBytes(StandardCharsets.UTF_8));
            }
        }
        LocalShareServer server = new LocalShareServer(0, store);
        server.start();
        return server;
    }

    /**
     * The job tests' server as a JUnit rule: a temporary store folder and the server on it (the
     * paths made for the user first, as server(...) makes them), started before each test and
     * stopped, its folder removed, after it.
     */
    public static ServerRule serverRule(String user, String... paths) {
        return new ServerRule(user, false, paths);
    }

    /** serverRule with the user signed in from the launcher before each test (main()), and the screen left after it. */
    public static ServerRule signedInRule(String user, String... paths) {
        return new ServerRule(user, true, paths);
    }

    /** See serverRule. */
    public static class ServerRule extends org.junit.rules.ExternalResource {
        private final org.junit.rules.TemporaryFolder folder = new org.junit.rules.TemporaryFolder();
        private final String user;
        private final String[] paths;
        private final boolean signIn;
        private LocalShareServer server;
        private ActivityController<? extends Activity> screen;

        ServerRule(String user, boolean signIn, String... paths) {
            this.user = user;
            this.signIn = signIn;
            this.paths = paths;
        }

        @Override
        protected void before() throws Throwable {
            folder.create();
            server = server(folder.newFolder("store"), user, paths);
            if (signIn) {
                screen = signedInController(server, user);
            }
        }

        @Override
        protected void after() {
            // the user leaves the screen (its event handler stops taking the next test's events)
            if (screen != null) {
                screen.pause().stop().destroy();
            }
            if (server != null) {
                server.stop();
            }
            folder.delete();
        }

        /** The signed-in user's main screen (signedInRule). */
        public Activity main() {
            return screen.get();
        }

        /** The started server. */
        public LocalShareServer get() {
            return server;
        }

        /** The server's store folder (a folder per user's subdomain). */
        public File store() {
            return server.getStore();
        }

        /** The user's file (or folder) at that path in the store. */
        public File file(String user, String path) {
            return new File(store(), LocalShareServer.subdomain(user) + "/" + path);
        }

        /** What the server keeps besides the files (its state file: shares, rights, descriptions, ...). */
        public com.google.gson.JsonObject state() {
            try {
                return com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(
                        new File(store(), ".server-state.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** A new file of the device (beside the store, not in it). */
        public File newFile(String name) throws java.io.IOException {
            return folder.newFile(name);
        }

        /** A new folder of the device (beside the store, not in it). */
        public File newFolder(String name) throws java.io.IOException {
            return folder.newFolder(name);
        }
    }

    /** Marks the user's file as a favourite through the server's API (as another device of the user would). */
    public static void favorite(LocalShareServer server, String user, String path) throws Exception {
        String id = itemId("fi", path);
        api(server, user, "Items(" + id + ")/Favorites", "{\"Item\":{\"Id\":\"" + id + "\"}}");
    }

    /** The server's id of the item at the user's path: kind "fi" for a file, "fo" for a folder. */
    public static String itemId(String kind, String path) {
        return kind + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes(StandardCharsets.UTF_8));
    }

    /** What the server's API (/sf/v3/path) answers the user at their account's host; see the other api. */
    public static String api(LocalShareServer server, String user, String path, String json) {
        return api(server, user, LocalShareServer.subdomain(user), path, json);
    }

    /**
     * What the server's API (/sf/v3/path) answers the user, asked at the host of the subdomain's
     * account as another device or client of the user's would: a GET, or with json a POST of it.
     * Fails (IllegalStateException) on any other answer than 200.
     */
    public static String api(LocalShareServer server, String user, String subdomain, String path, String json) {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/sf/v3/" + path)
                .header("Host", subdomain + "." + server.getApiHost())
                .header("Authorization", "Bearer " + server.issueToken(user));
        if (json != null) {
            request.post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), json));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            if (response.code() != 200) {
                throw new IllegalStateException(path + " answered " + response.code());
            }
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Application (the test) that newProcess started the app for last. */
    private static android.app.Application started;

    /**
     * A process start: the app's process-wide state (its AppViewModel, services and view models,
     * kept in statics that outlive a Robolectric test) starts anew for this test's Application.
     */
    public static void newProcess() throws Exception {
        for (String[] kept : new String[][] {{"com.bradarex.mvvm.app.AppViewModel", "instance"},
                {"com.bradarex.mvvm.ViewModelRegistry", "store"}, {"com.bradarex.mobile.manager.DataManager", "app"},
                {"com.bradarex.mobile.crypto.CryptoKeyManager", "instance"}}) {
            java.lang.reflect.Field f = Class.forName(kept[0]).getDeclaredField(kept[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        if (started != RuntimeEnvironment.getApplication()) {
            // the database helper of an earlier test's app holds that app's database (its upload queue)
            org.robolectric.util.ReflectionHelpers.setStaticField(
                    Class.forName("com.bradarex.mobile.data.access.SfDatabaseHelper"), "instance", null);
            started = RuntimeEnvironment.getApplication();
        }
        com.bradarex.mvvm.app.AppViewModel.init((com.bradarex.mobile.tablet.SFApplication) RuntimeEnvironment.getApplication());
        // the earlier processes' threads stay in this JVM: a start's conditions check whose screen
        // went before its check answered waits for ever; enough of them filled AsyncTask's pool (20)
        // and later starts' background work waited in vain
        ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).setMaximumPoolSize(1000);
    }

    /** The sessions and tokens an earlier test's start left in memory (its server is gone). */
    public static void forgetSessions() throws ReflectiveOperationException {
        empty(com.bradarex.mobile.session.SessionManager.class, null, "sessions");
        empty(com.bradarex.mobile.auth.TokenStore.class, com.bradarex.mobile.auth.TokenStore.getInstance(), "tokens");
    }

    private static void empty(Class<?> owner, Object holder, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(holder)).clear();
    }

    /** The launcher intent, as the home screen sends it, after the app is pointed at the server. */
    public static Activity launch(LocalShareServer server, boolean grantStorage) throws Exception {
        return launchController(server, grantStorage).get();
    }

    /**
     * Starts the launcher activity from the manifest once the app is set up for the server (see
     * readyToStart); its controller: pause, resume.
     */
    public static ActivityController<? extends Activity> launchController(LocalShareServer server,
            boolean grantStorage) throws Exception {
        Context context = readyToStart(server, grantStorage);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> main = Robolectric.buildActivity(type, intent).setup();
        idle();
        return main;
    }

    /** A new process's start from the launcher with the user signed in: its main screen's controller. */
    public static ActivityController<? extends Activity> signedInController(LocalShareServer server, String user)
            throws Exception {
        forgetSessions();
        newProcess();
        ActivityController<? extends Activity> main = launchController(server, true);
        signIn(main.get(), user);
        account();
        return main;
    }

    /**
     * The app's process ends (its last screen finishes) and a new one starts: the app's database,
     * files and settings stay, its memory is gone. The launcher's start is the caller's next step.
     */
    public static void newProcessAfter(Activity last) throws Exception {
        last.finish();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        forgetSessions();
        newProcess();
    }

    /**
     * A fresh start signed in as the user, whose account the server locks with a numeric PIN: the
     * PIN pad that comes up takes the PIN twice. Returns the launcher's screen.
     */
    public static Activity signedInWithPin(LocalShareServer server, String user, String pin) throws Exception {
        server.allowAutoLogin(user);
        server.requirePinLock(user, "Numeric");
        forgetSessions();
        newProcess();
        Activity first = launch(server, true);
        signIn(first, user);
        android.app.Fragment pad = fragment(first, com.bradarex.mobile.dialogs2.SetPinDialog.class);
        com.bradarex.mobile.activities.AppLockTest.enter(pad.getView(), pin);
        com.bradarex.mobile.activities.AppLockTest.enter(pad.getView(), pin);
        return first;
    }

    /** The next process start after the last screen, offline: the account's PIN prompt, once it shows. */
    public static android.app.Fragment offlinePinPrompt(LocalShareServer server, Activity last) throws Exception {
        newProcessAfter(last);
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return fragment(launch(server, true), "clientAuthDialog");
    }

    /**
     * The app as the device holds it before a start: pointed at the server; with grantStorage the
     * user has answered the storage permission prompt with yes. As on a device, the shared storage
     * is mounted (Robolectric's is not: the app's file service, made at the start, would then keep no
     * base folder, and its users' folders would land in the working directory as "null<user>+<host>").
     */
    public static Context readyToStart(LocalShareServer server, boolean grantStorage) throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        pointAppAt(context, server);
        if (grantStorage) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return context;
    }

    /** Another app on the device that views files of the type (its viewer screen). */
    public static android.content.ComponentName anotherAppViews(String mimeType) throws Exception {
        android.content.ComponentName viewer = new android.content.ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        android.content.IntentFilter views = new android.content.IntentFilter(Intent.ACTION_VIEW);
        views.addCategory(Intent.CATEGORY_DEFAULT);
        views.addDataType(mimeType);
        packages.addIntentFilterForActivity(viewer, views);
        return viewer;
    }

    /** The app started from its launcher with the user signed in. */
    public static Activity signedIn(LocalShareServer server, String user) throws Exception {
        return signedIn(server, user, false);
    }

    /** The app started from its launcher with the user signed in; with answerAppLinksPrompt the start-up over (see signIn). */
    public static Activity signedIn(LocalShareServer server, String user, boolean answerAppLinksPrompt) throws Exception {
        if (Boolean.getBoolean("jobs.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out; // -Djobs.log=true: the app's log
        }
        Activity main = launch(server, true);
        signIn(main, user, answerAppLinksPrompt);
        account();
        return main;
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

    /** The sign-in screen the main screen starts (on its own, or from the drawer's "add account" row). */
    public static ShadowActivity.IntentForResult signInScreen(Activity main) throws Exception {
        // the start-up conditions run partly in the background: the screen the main screen starts
        // on its own is waited for, and only without one the row is tapped
        settle(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        if (login == null) {
            // The drawer's "add account" row, tapped (the drawer calls isEnabled on a tap).
            Object addAccountRow = Class.forName("com.bradarex.mvvm.account.AddAccountItem")
                    .getConstructor().newInstance();
            addAccountRow.getClass().getMethod("isEnabled").invoke(addAccountRow);
            idle();
            login = shadowOf(main).getNextStartedActivityForResult();
        }
        if (login == null) {
            throw new IllegalStateException("the main screen started no sign-in screen");
        }
        // the start stands in the list of all started screens too: taken there as well, so that
        // started(...) of a later screen waits for that screen's own start
        Intent plain = shadowOf(main).peekNextStartedActivity();
        if (plain != null && plain.filterEquals(login.intent)) {
            shadowOf(main).getNextStartedActivity();
        }
        return login;
    }

    /**
     * Answers the sign-in screen the main screen starts: its start page is sent to the server
     * like a browser would (user name, any password), and the page the server sends it on to
     * reaches the screen's web view client, which finishes the screen with that address.
     */
    public static void signIn(Activity main, String user) throws Exception {
        ShadowActivity.IntentForResult login = signInScreen(main);
        answerSignIn(main, login, screen(login.intent), user);
    }

    /** The screen the intent names, created, started and resumed as the system does. */
    public static Activity screen(Intent intent) throws Exception {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Finishes the sign-in screen's page for the user and hands its result to the main screen. */
    public static void answerSignIn(Activity main, ShadowActivity.IntentForResult login, Activity loginActivity,
            String user) throws Exception {
        WebView webView = loginActivity.findViewById(com.pelvaro.mvpn.R.id.webview);
        String startUrl = waitFor("the sign-in page's address", () -> shadowOf(webView).getLastLoadedUrl());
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
        idle();
        ShadowActivity result = shadowOf(loginActivity);
        shadowOf(main).receiveResult(login.intent, result.getResultCode(), result.getResultIntent());
        idle(50);
    }

    /**
     * Signs the user in; with answerAppLinksPrompt it waits until the start-up is over: after
     * sign-in the start-up conditions go on to the app-links prompt, which the user answers with
     * "Not now"; the checker then ends (its progress dialog goes), reopens the account (a
     * background load) and the list shows.
     */
    public static void signIn(Activity main, String user, boolean answerAppLinksPrompt) throws Exception {
        signIn(main, user);
        if (answerAppLinksPrompt) {
            if (!settle(() -> appLinksPrompt() != null)) {
                throw new AssertionError("the start-up conditions did not go on to the app-links prompt after sign-in");
            }
            tapShown(appLinksPrompt().findViewById(R.id.negativeButtonDialog));
            if (!settle(() -> !checking()) || !settle(LaunchApp::backgroundDone) || !settle(() -> !listed(main).isEmpty())) {
                throw new AssertionError("the start-up did not end with the list shown: " + listed(main));
            }
        }
    }

    /** While the start-up conditions' progress dialog shows. */
    public static boolean checking() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** True once the background work queued so far in order (AsyncTask's serial queue) has run. */
    public static boolean backgroundDone() {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            return done.await(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    /** The app-links prompt, while it shows. */
    public static Dialog appLinksPrompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.negativeButtonDialog) != null ? d : null;
    }

    /** Runs the work posted to the main looper so far (no waiting). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's work and gives background work time, {@code times} x 100 ms. */
    public static void idle(int times) throws InterruptedException {
        System.gc(); // as a collector may at any time: what a screen needs must be held by it
        for (int i = 0; i < times; i++) {
            idle();
            Thread.sleep(100);
        }
    }

    /**
     * Runs posted work until the condition holds (background loads answer in between), at most
     * 20 s. Once it holds, memory is collected as a slow machine's collector would do at any time
     * (the screens' listeners must be held by the screens, not by luck).
     */
    public static boolean settle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                System.gc();
                idle();
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** The listed file's model in the folder the main screen shows (null while it lists none). */
    public static com.bradarex.mvvm.file.FileViewContract listedFile(String name) {
        FolderItem folder = (FolderItem) ((FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class))
                .getCurrentFolder().get();
        if (folder != null && !folder.getChildrenLoader().isNull()) {
            for (com.bradarex.mvvm.item2.Item item : folder.getChildrenLoader().get().toArray2()) {
                if (item instanceof com.bradarex.mvvm.file.FileViewContract && name.equals(((com.bradarex.mvvm.file.FileViewContract) item).getFileName())) {
                    return (com.bradarex.mvvm.file.FileViewContract) item;
                }
            }
        }
        return null;
    }

    /** The texts the main screen's folder list shows. */
    public static List<String> listed(Activity main) {
        return texts(main.findViewById(R.id.Folder_listview));
    }

    /** The texts shown under a view. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root != null) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** The shown view with this text under root, or null. */
    public static View withText(View root, String text) {
        return withText(root, text, true);
    }

    /** The first view with this text under root (with shownOnly: one that shows), or null. */
    private static View withText(View root, String text, boolean shownOnly) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && (!shownOnly || root.isShown())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen drawn once, as the display draws it (what the app does while drawing runs); needs @GraphicsMode(NATIVE) to show. */
    public static Bitmap drawn(Activity activity) {
        View window = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(frame));
        return frame;
    }

    /**
     * Whether a user can reach the view: it shows, has room (neither 0 px wide nor high) and lies
     * on screen, within its window, once the page it sits on is scrolled to it as a user would.
     */
    public static boolean hasRoom(View v) {
        if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        android.graphics.Rect visible = new android.graphics.Rect();
        return v.getGlobalVisibleRect(visible) && !visible.isEmpty();
    }

    /** The view, once a user can reach it (see hasRoom; waits for it). */
    public static <V extends View> V reachable(V v) throws InterruptedException {
        return waitFor(name(v) + " shown with room", () -> hasRoom(v) ? v : null);
    }

    /** Taps the view, once a user can reach it; one that is off fails the test (a finger's tap does nothing there). */
    public static void tapShown(View v) throws InterruptedException {
        if (!reachable(v).isEnabled()) {
            throw new AssertionError(name(v) + " is off: a tap does nothing there");
        }
        v.performClick();
    }

    /** Taps a list's item view, once a user can reach it: the list's item click; an item its adapter has off fails the test. */
    public static void tapItem(View item) throws InterruptedException {
        AdapterView<?> list = (AdapterView<?>) reachable(item).getParent();
        int position = list.getPositionForView(item);
        if (list.getAdapter() instanceof android.widget.ListAdapter && !((android.widget.ListAdapter) list.getAdapter()).isEnabled(position)) {
            throw new AssertionError("item " + position + " of " + name(list) + " is off: a tap does nothing there");
        }
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
    }

    /** Types the text into the field (in place of what it holds), once a user can reach it. */
    public static void typeShown(TextView field, CharSequence text) throws InterruptedException {
        reachable(field).setText(text);
    }

    private static String name(View v) {
        if (v == null) {
            return "a missing view";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException noName) {
            return v.getClass().getSimpleName();
        }
    }

    /** Taps the main screen's folder list row that shows the text. */
    public static void tap(Activity main, String text) throws InterruptedException {
        tap(main.findViewById(R.id.Folder_listview), text);
    }

    /** Taps what shows the text under root: it or its clickable row, or its list's item click. */
    public static void tap(View root, String text) throws InterruptedException {
        View v = withText(root, text, false);
        while (v != null && !v.hasOnClickListeners() && !v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing shows " + text + ": " + texts(root));
        }
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners() && !v.isClickable()) {
            tapItem(v);
        } else {
            tapShown(v);
        }
    }

    /**
     * Taps the overflow button of the main screen's folder list row that shows the text (once it
     * shows); the action (by id) of the sheet it opens.
     */
    public static View rowAction(Activity main, String text, int action) throws InterruptedException {
        tapShown(inRow(main.findViewById(R.id.Folder_listview), text, R.id.item_overflowbutton));
        return dialogView(action, 0);
    }

    /** The view with this id in the row (under root, a list or picker) that shows the text, once it shows. */
    public static View inRow(View root, String text, int id) throws InterruptedException {
        View row = waitFor(text + " listed", () -> withText(root, text));
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** As above, the sheet's action that shows the word (the row a user taps), once it shows. */
    public static View rowAction(Activity main, String text, String action) throws InterruptedException {
        View sheet = rowAction(main, text, R.id.fab_details).getRootView();
        View v = waitFor("the sheet's " + action + " shown", () -> withText(sheet, action));
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        org.junit.Assert.assertNotNull("the sheet's " + action, v);
        return v;
    }

    /**
     * The view with this id in the newest showing dialog that holds one, of those shown after the
     * first {@code from} (waits for it); other dialogs may show beside it.
     */
    public static View dialogView(int id, int from) throws InterruptedException {
        return waitFor("a dialog showing " + id, () -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= from; i--) {
                if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                    return dialogs.get(i).findViewById(id);
                }
            }
            return null;
        });
    }

    /** The newest showing dialog that shows the text (waits for it). */
    public static Dialog dialogShowing(String text) throws InterruptedException {
        return waitFor("a dialog showing " + text, () -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing() && withText(dialogs.get(i).getWindow().getDecorView(), text) != null) {
                    return dialogs.get(i);
                }
            }
            return null;
        });
    }

    /**
     * The share dialog's way (by id) tapped, once it shows; its e-mail form filled in for the
     * recipient with the subject (and the message, if any) and sent.
     */
    public static void sendShareEmail(Activity main, int way, String recipient, String subject, String message)
            throws InterruptedException {
        sendShareEmail(emailForm(main, way), recipient, subject, message);
    }

    /** The share dialog's way (by id) tapped, once it shows: the e-mail form's window, once it shows. */
    public static View emailForm(Activity main, int way) throws InterruptedException {
        tapShown(waitFor("the share dialog's way", () -> fragmentView(main, way)));
        return waitFor("the e-mail form", () -> fragmentView(main, R.id.SendFile_emailBox)).getRootView();
    }

    /** The e-mail form filled in for the recipient with the subject (and the message, if any) and sent. */
    public static void sendShareEmail(View form, String recipient, String subject, String message)
            throws InterruptedException {
        typeAddress(form.findViewById(R.id.SendFile_emailBox), recipient);
        typeShown(form.findViewById(R.id.SendGeneric_subjectBox), subject);
        if (message != null) {
            typeShown(form.findViewById(R.id.SendGeneric_noteBox), message);
        }
        tapShown(form.findViewById(R.id.SendGeneric_SubmitButton));
    }

    /** Types the address into the contacts field, once a user can reach it, key by key: the comma after it makes the token. */
    public static void typeAddress(TextView to, String address) throws InterruptedException {
        reachable(to).requestFocus();
        for (char key : (address + ",").toCharArray()) {
            to.getEditableText().insert(to.getSelectionEnd(), String.valueOf(key));
        }
    }

    /** The title bar's overflow ("More options") tapped: the content of its menu, once it shows. */
    public static View overflowMenu(View bar) throws InterruptedException {
        ArrayList<View> more = new ArrayList<>();
        bar.findViewsWithText(more, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tapShown(more.get(0));
        return popup();
    }

    /** The content of the popup window (a menu, a list's choices) shown last, once it shows. */
    public static View popup() throws InterruptedException {
        return waitFor("the popup", () -> {
            android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() ? shown.getContentView() : null;
        });
    }

    /** The view of the dialog (fragment) the screen shows last. */
    public static View dialog(Activity screen) throws InterruptedException {
        View[] shown = new View[1];
        settle(() -> {
            for (android.app.Fragment f : screen.getFragmentManager().getFragments()) {
                if (f instanceof android.app.DialogFragment && f.getView() != null) {
                    shown[0] = f.getView();
                }
            }
            return shown[0] != null;
        });
        org.junit.Assert.assertNotNull("a dialog", shown[0]);
        return shown[0];
    }

    /** The drawer's row with this title, tapped once it shows (the drawer calls isEnabled on a tap). */
    public static void drawerRow(String title) throws InterruptedException {
        waitFor("the drawer's row " + title, () -> {
            Item[] rows = ViewModelRegistry.getNavigationViewModel().getItems().get();
            for (int i = 0; rows != null && i < rows.length; i++) {
                if (title.equals(rows[i].getTitle())) {
                    return rows[i];
                }
            }
            return null;
        }).isEnabled();
    }

    /** The drawer's transfer queue row, tapped: the queue screen. */
    public static QueueFragment openQueue(Activity main) throws InterruptedException {
        drawerRow(main.getString(R.string.strQueue));
        return fragment(main, QueueFragment.class);
    }

    /** The transfer queue's (first) failed upload row, tapped: its re-upload dialog. */
    public static com.bradarex.mobile.v3.fragments.ReuploadDialogFragment reuploadDialog(Activity main)
            throws InterruptedException {
        QueueFragment queue = openQueue(main);
        tapShown(waitFor("the failed upload's row", () -> (View) queue.getView().findViewById(R.id.queue_item_root)));
        return fragment(main, com.bradarex.mobile.v3.fragments.ReuploadDialogFragment.class);
    }

    /** The fragment of this type the screen shows (waits until it shows with its view). */
    public static <T> T fragment(Activity screen, Class<T> type) throws InterruptedException {
        return waitFor(type.getSimpleName(), () -> screen.getFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).map(type::cast).findFirst().orElse(null));
    }

    /** The fragment of the screen with this tag, once it shows its view. */
    public static android.app.Fragment fragment(Activity screen, String tag) throws InterruptedException {
        return waitFor("the fragment " + tag, () -> {
            android.app.Fragment f = screen.getFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null ? f : null;
        });
    }

    /** What the supplier finds, once it finds something (as settle waits); fails naming what was waited for. */
    public static <T> T waitFor(String what, java.util.function.Supplier<T> find) throws InterruptedException {
        List<T> found = new ArrayList<>(Collections.singletonList(null));
        if (!settle(() -> {
            found.set(0, find.get());
            return found.get(0) != null;
        })) {
            throw new AssertionError("waited in vain for " + what);
        }
        return found.get(0);
    }

    /** The view with this id in the fragments the screen shows (the newest first), or null. */
    public static View fragmentView(Activity screen, int id) {
        List<android.app.Fragment> shown = screen.getFragmentManager().getFragments();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).getView() == null ? null : shown.get(i).getView().findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The screen the activity starts next for a result (waits for it). */
    public static ShadowActivity.IntentForResult startedForResult(Activity screen) throws InterruptedException {
        return waitFor("a screen started for a result", () -> shadowOf(screen).getNextStartedActivityForResult());
    }

    /** The screen of this type (or a subtype) the activity starts for a result (waits for it; others are passed). */
    public static ShadowActivity.IntentForResult startedForResult(Activity screen, Class<? extends Activity> type)
            throws InterruptedException {
        return waitFor("a " + type.getSimpleName() + " started for a result", () -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                try {
                    if (next.intent.getComponent() != null
                            && type.isAssignableFrom(Class.forName(next.intent.getComponent().getClassName()))) {
                        return next;
                    }
                } catch (ClassNotFoundException another) {
                    // (another app's screen)
                }
            }
            return null;
        });
    }

    /** The screen the activity starts next (waits for it). */
    public static Intent started(Activity screen) throws InterruptedException {
        return waitFor("a screen started", () -> shadowOf(screen).getNextStartedActivity());
    }

    /** The signed-in account, once the sign-in's session has opened it. */
    public static com.bradarex.mvvm.account.Account2 account() throws InterruptedException {
        return waitFor("the signed-in account",
                () -> (com.bradarex.mvvm.account.Account2) ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
    }

    /** The file queued for upload into the folder the user browses (as a captured file is). */
    public static void enqueueUpload(File file) {
        FolderItem folder;
        try {
            folder = waitFor("the folder the user browses", () -> {
                Object list = ViewModelRegistry.getViewModel(ItemListViewModel.class);
                return list == null ? null : (FolderItem) ((FolderNavigator) list).getCurrentFolder().get();
            });
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        QueueManager.enqueueUpload(folder.getAccount().getId(),
                UploadInfo.createFromNode(file, file.getName(), null, folder, ""));
    }

    /** A new file of the device, holding its name, queued for upload into the folder the user browses. */
    public static File enqueueUpload(ServerRule device, String name) throws java.io.IOException {
        File file = device.newFile(name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        enqueueUpload(file);
        return file;
    }

    /**
     * A new file of the device (holding its name) queued for upload, which the server refuses on
     * every attempt (the user's storage is full): it stays in the queue as failed, not on the server,
     * once the service has failed it (the upload writes each attempt's count while it still runs).
     */
    public static void refusedUpload(ServerRule server, String user, String name) throws Exception {
        server.get().setQuota(user, 0);
        enqueueUpload(server, name);
        android.app.Service service = startRequested(com.bradarex.mobile.sync.TransferService.class);
        if (!settle(() -> shadowOf(service).isStoppedBySelf() && QueueManager.getPendingItems().size() == 1
                && QueueManager.getPendingItems().get(0).isMaxAttemptsReached())) {
            throw new AssertionError("the refused upload is not kept as failed: " + QueueManager.getPendingItems());
        }
        if (server.file(user, name).exists()) {
            throw new AssertionError("the server took the upload");
        }
    }

    /** The bytes of the file's copy the app opens for editing (the device's copy, with the server gone). */
    public static byte[] copyForEditing(com.bradarex.mvvm.file.FileViewContract file) throws Exception {
        com.bradarex.mvvm.file.TempFileForEditing[] opened = new com.bradarex.mvvm.file.TempFileForEditing[1];
        com.bradarex.mvvm.services.ServiceLocator.getTempFileService().fetchForEdit(file, 1,
                new app.callbacks.BaseCallback<com.bradarex.mvvm.file.TempFileForEditing>() {
                    @Override
                    public void onSuccess(com.bradarex.mvvm.file.TempFileForEditing value) {
                        opened[0] = value;
                    }
                });
        return Files.readAllBytes(new File(waitFor("the copy for editing", () -> opened[0]).getFilePath()).toPath());
    }

    /** Taps the main screen's add button, then the sheet's entry; returns the screen that entry shows. */
    public static <T> T addMenu(Activity main, int entry, Class<T> screen) throws InterruptedException {
        tapShown(main.findViewById(R.id.floatingActionButton));
        tapShown(waitFor("the add sheet's entry", () -> {
            androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                    ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("DIALOG");
            View shown = sheet != null && sheet.getDialog() != null ? sheet.getDialog().findViewById(entry) : null;
            // only an entry the user sees can be tapped
            return hasRoom(shown) ? shown : null;
        }));
        return fragment(main, screen);
    }

    /** Add > Files: the system's file picker hands back a file of that name and content, uploaded here. */
    public static void uploadPicked(Activity main, String name, String content) throws Exception {
        com.bradarex.mobile.v3.fragments.UploadOtherFragment other =
                addMenu(main, R.id.FABUpload, com.bradarex.mobile.v3.fragments.UploadOtherFragment.class);
        tapShown(other.getView().findViewById(R.id.btnUploadSAF));
        ShadowActivity.IntentForResult picker = startedForResult(main);
        android.net.Uri picked = android.net.Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        shadowOf(main.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(content.getBytes()));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        uploadHere(screen(started(main)));
    }

    /**
     * The upload screen's dialog: the destination row opens the folder picker on the folder the
     * user browses, the sub-folders named (if any) are opened in turn, its select button takes the
     * folder shown; then Upload; the system runs the transfer service.
     */
    public static void uploadHere(Activity upload, String... folders) throws InterruptedException {
        android.app.Fragment dialog = fragment(upload, "DIALOG");
        tapShown(dialog.getView().findViewById(R.id.UpLoadTo_Destination_Root));
        android.app.Fragment picker = waitFor("the folder picker", () -> upload.getFragmentManager().getFragments()
                .stream().filter(f -> f.getClass().getSimpleName().equals("UploadTreeViewFragment") && f.getView() != null)
                .findFirst().orElse(null));
        for (String folder : folders) {
            View list = picker.getView().findViewById(R.id.UploadTo_FolderListView01);
            waitFor(folder + " listed in the folder picker", () -> withText(list, folder));
            tap(list, folder);
            if (!settle(() -> folder.contentEquals(((TextView) picker.getView().findViewById(R.id.currentFolderTextView)).getText()))) {
                throw new AssertionError("the folder picker did not open " + folder);
            }
        }
        View select = picker.getView().findViewById(R.id.UploadTreeView_SelectFolderButton);
        if (!settle(select::isEnabled)) {
            throw new AssertionError("the folder picker offers no folder to upload to");
        }
        tapShown(select);
        if (!settle(() -> !picker.isAdded())) {
            throw new AssertionError("the folder picker did not close on its select button");
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // (earlier starts are not this one)
        tapShown(dialog.getView().findViewById(R.id.UploadTo_UploadButton));
        startRequested(com.bradarex.mobile.sync.TransferService.class);
    }

    /**
     * The system starts the service the app asked for last (of this class; waits for the app to
     * ask) and runs its start command.
     */
    public static <T extends android.app.Service> T startRequested(Class<T> type) {
        Intent[] started = new Intent[1];
        try {
            settle(() -> {
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                        started[0] = next;
                    }
                }
                return started[0] != null;
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (started[0] == null) {
            throw new AssertionError("the app started no " + type.getSimpleName());
        }
        return Robolectric.buildService(type, started[0]).create().startCommand(0, 1).get();
    }
}
