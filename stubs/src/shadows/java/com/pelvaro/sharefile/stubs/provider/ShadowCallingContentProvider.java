/*
 * Stand-in for the caller identity Android gives a content provider: a call from the app's own
 * process arrives with the app's package name (Robolectric hands providers no caller at all). A
 * test can make the next calls come from another installed package. Test class path only;
 * registered in src/test/resources/robolectric.properties.
 */
package com.pelvaro.sharefile.stubs.provider;

import android.app.Application;
import android.content.ContentProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(ContentProvider.class)
public class ShadowCallingContentProvider {
    /** The caller set by a test, valid for the application it was set in. */
    private static String otherCaller;
    private static Application otherCallerApp;

    @RealObject
    private ContentProvider realProvider;

    /** Calls from now on (in this test's application) come from packageName; null: the app itself. */
    public static void setCallingPackage(String packageName) {
        otherCaller = packageName;
        otherCallerApp = RuntimeEnvironment.getApplication();
    }

    @Implementation
    public String getCallingPackage() {
        if (otherCaller != null && otherCallerApp == RuntimeEnvironment.getApplication()) {
            return otherCaller;
        }
        return realProvider.getContext() != null ? realProvider.getContext().getPackageName() : null;
    }
}
