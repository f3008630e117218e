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
        if (Boolean.getBoolean("jobs.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out; // -Djobs.log=true: the app's log
        }
        // the device's shared storage is mounted (the app keeps its users' media folders there)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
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

    /** Taps the main screen's add button, then the sheet's entry; returns the screen that entry shows. */
    public static <T> T addMenu(Activity main, int entry, Class<T> screen) throws InterruptedException {
        main.findViewById(com.pelvaro.sharefile.R.id.floatingActionButton).performClick();
        idle(3);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("DIALOG");
        sheet.getDialog().findViewById(entry).performClick();
        idle(3);
        return screen.cast(main.getFragmentManager().getFragments().stream().filter(screen::isInstance).findFirst().get());
    }

    /**
     * The upload screen's dialog: the destination row opens the folder picker on the folder the
     * user browses, its select button takes it; then Upload; the system runs the transfer service.
     */
    public static void uploadHere(Activity upload) throws InterruptedException {
        idle(20);
        android.app.Fragment dialog = upload.getFragmentManager().findFragmentByTag("DIALOG");
        dialog.getView().findViewById(com.pelvaro.sharefile.R.id.UpLoadTo_Destination_Root).performClick();
        idle(5);
        android.app.Fragment picker = upload.getFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("UploadTreeViewFragment")).findFirst().get();
        View select = picker.getView().findViewById(com.pelvaro.sharefile.R.id.UploadTreeView_SelectFolderButton);
        if (!await(select::isEnabled)) {
            throw new AssertionError("the folder picker offers no folder to upload to");
        }
        select.performClick();
        idle(3);
        dialog.getView().findViewById(com.pelvaro.sharefile.R.id.UploadTo_UploadButton).performClick();
        idle(3);
        startRequested(com.bradarex.mobile.sync.TransferService.class);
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
