package com.bradarex.mobile.tablet.activities.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen's jobs start here: the local server, the launcher intent, what the list shows. */
final class MainScreen {
    private MainScreen() {}

    /** A server whose store holds the given paths (a trailing "/" makes a folder) for the user. */
    static LocalShareServer server(File store, String user, String... paths) throws Exception {
        File home = new File(store, LocalShareServer.subdomain(user));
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

    /** Marks the user's file as a favourite through the server's API (as another device of the user would). */
    static void favorite(LocalShareServer server, String user, String path) throws Exception {
        String id = "fi" + java.util.Base64.getUrlEncoder().withoutPadding()
                .encodeToString(path.getBytes(StandardCharsets.UTF_8));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://localhost:"
                + server.getPort() + "/sf/v3/Items(" + id + ")/Favorites").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + server.issueToken(user));
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"Item\":{\"Id\":\"" + id + "\"}}").getBytes(StandardCharsets.UTF_8));
        if (c.getResponseCode() != 200) {
            throw new IllegalStateException("favourite not stored: " + c.getResponseCode());
        }
    }

    /** The launcher intent, as the home screen sends it, after the app is pointed at the server. */
    static Activity launch(LocalShareServer server, boolean grantStorage) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LaunchApp.pointAppAt(context, server);
        if (grantStorage) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Signs the user in and waits until the start-up is over: after sign-in the start-up conditions
     * go on to the app-links prompt, which the user answers with "Not now"; the checker then ends
     * (its progress dialog goes), reopens the account (a background load) and the list shows.
     */
    static void signIn(Activity main, String user) throws Exception {
        LaunchApp.signIn(main, user);
        if (!settle(() -> FreshStartTest.appLinksPrompt() != null)) {
            throw new AssertionError("the start-up conditions did not go on to the app-links prompt after sign-in");
        }
        FreshStartTest.appLinksPrompt().findViewById(R.id.negativeButtonDialog).performClick();
        if (!settle(() -> !checking()) || !settle(MainScreen::backgroundDone) || !settle(() -> !listed(main).isEmpty())) {
            throw new AssertionError("the start-up did not end with the list shown: " + listed(main));
        }
    }

    /** While the start-up conditions' progress dialog shows. */
    static boolean checking() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** True once the background work queued so far in order (AsyncTask's serial queue) has run. */
    static boolean backgroundDone() {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            return done.await(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     * Runs posted work until the condition holds (background loads answer in between), at most
     * 20 s. Once it holds, memory is collected as a slow machine's collector would do at any time
     * (the screen's listeners must be held by the screen, not by luck).
     */
    static boolean settle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                System.gc();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** The texts the folder list shows. */
    static List<String> listed(Activity main) {
        return texts(main.findViewById(R.id.Folder_listview));
    }

    /** The texts shown under a view. */
    static List<String> texts(View root) {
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

    /** Taps the folder list's row that shows the text. */
    static void tap(Activity main, String text) {
        tap(main.findViewById(R.id.Folder_listview), text);
    }

    /** Taps what shows the text under root: it or its clickable row, or its list's item click. */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners() && !v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing shows " + text + ": " + texts(root));
        }
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners() && !v.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
