package com.pelvaro.sharefile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.pelvaro.sharefile.server.LocalShareServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the job tests share: the app started from its launcher with a user signed in, taps, waits. */
public final class JobSteps {

    private JobSteps() {
    }

    /** Starts the app from its launcher against the server and signs the user in (see LaunchApp). */
    public static Activity signedIn(LocalShareServer server, String user) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LaunchApp.pointAppAt(context, server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        idle(1);
        LaunchApp.signIn(main, user);
        return main;
    }

    /** Runs the main looper's work and gives background work time, {@code times} x 100 ms. */
    public static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Waits (up to 10 s) until the check holds. */
    public static boolean await(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 100 && !check.getAsBoolean(); i++) {
            idle(1);
        }
        return check.getAsBoolean();
    }

    /** The system starts the service the app asked for last (of this class) and runs its start command. */
    public static <T extends Service> T startRequested(Class<T> type) {
        Intent started = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                started = next;
            }
        }
        if (started == null) {
            throw new AssertionError("the app started no " + type.getSimpleName());
        }
        return Robolectric.buildService(type, started).create().startCommand(0, 1).get();
    }

    /** Taps the view that shows the given text (the clickable view around that text). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (v != root && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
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
