package com.pelvaro.sharefile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the program" under Robolectric: resolves the launcher activity from the manifest,
 * runs it through onCreate/onStart/onResume and saves a screenshot. Not a test (its name does
 * not match Surefire's includes, so plain `mvn test` skips it). Run:
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.screenshot=target/launch.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File png = Screenshots.save(activity,
                new File(System.getProperty("launch.screenshot", "target/launch.png")));
        System.out.println("Launched " + type.getName() + ", screenshot " + png.getAbsolutePath());
    }
}
