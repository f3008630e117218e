package com.pelvaro.sharefile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.pelvaro.sharefile.server.LocalShareServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The model jobs' start: the launcher against the local server (LaunchApp's set-up), a user signed in. */
public final class SignedIn {
    private SignedIn() {
    }

    /**
     * A process start: the app's process-wide state (its AppViewModel, services and view models,
     * kept in statics that outlive a Robolectric test) starts anew for this test's Application;
     * then the app is pointed at the server and the launcher activity starts, as LaunchApp does.
     */
    public static Activity start(LocalShareServer server) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        forget(com.bradarex.mvvm.app.AppViewModel.class, "instance");
        forget(com.bradarex.mvvm.ViewModelRegistry.class, "store");
        forget(com.bradarex.mobile.manager.DataManager.class, "app");
        forget(com.bradarex.mobile.crypto.CryptoKeyManager.class, "instance");
        com.bradarex.mvvm.app.AppViewModel.init((com.bradarex.mobile.tablet.SFApplication) context);
        LaunchApp.pointAppAt(context, server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void forget(Class<?> owner, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The launcher with the user signed in through the app's sign-in screen. */
    public static Activity as(LocalShareServer server, String user) throws Exception {
        Activity main = start(server);
        LaunchApp.signIn(main, user);
        return main;
    }

    /** Runs the main looper while background work finishes, until the condition holds (or 10 s). */
    public static boolean idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** The shown view with this text under root, or null. */
    public static View text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
