package com.pelvaro.sharefile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every activity of the manifest whose class is built is created the way the system creates it,
 * so its onCreate sets its content layout. None may fail for a resource that is missing or a
 * layout that does not inflate; failures of other kinds (a service that is not there yet) are
 * not this test's concern, and views of classes not built yet are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app's own Application is not built yet
public class ContentLayoutsTest {

    @Test
    public void builtActivitiesInflateTheirContentLayouts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(info.name).asSubclass(Activity.class);
            } catch (ClassNotFoundException notBuilt) {
                continue;
            }
            try {
                Robolectric.buildActivity(type).create();
            } catch (Throwable t) {
                String resourceFault = resourceFault(t);
                if (resourceFault != null) {
                    failures.add(info.name + ": " + resourceFault);
                }
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The missing resource or broken layout behind a failure, or null for any other cause. */
    private static String resourceFault(Throwable t) {
        String fault = null;
        for (Throwable c = t; c != null; c = c.getCause()) {
            if (c instanceof ClassNotFoundException || c instanceof NoClassDefFoundError) {
                return null;
            }
            if (fault == null && (c instanceof Resources.NotFoundException || c instanceof InflateException)) {
                fault = c.toString();
            }
        }
        if (fault == null) {
            return null;
        }
        // Behind an inflation failure, the layout is at fault when a resource is missing or one of
        // its views failed while being built; not when a fragment it holds finds no launch data.
        Throwable root = t;
        while (root.getCause() != null) {
            root = root.getCause();
        }
        if (root instanceof Resources.NotFoundException || root instanceof InflateException) {
            return fault;
        }
        for (StackTraceElement frame : root.getStackTrace()) {
            String name = frame.getClassName();
            if (name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")
                    || name.startsWith("jdk.") || name.startsWith("kotlin.")) {
                continue;
            }
            try {
                return View.class.isAssignableFrom(Class.forName(name)) ? fault + " (" + root + ")" : null;
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return fault;
    }
}
