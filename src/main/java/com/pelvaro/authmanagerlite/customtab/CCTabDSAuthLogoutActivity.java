/*
 * Opens the URL passed in the "extra_launch_url" extra in a Custom Tab, at most once per activity
 * instance. The launched flag survives recreation through the saved state, so later onResume calls
 * skip the launch. When the tab's navigation tracker reports completion, onFinished restarts this
 * activity with CLEAR_TOP and NEW_TASK. If that intent arrives through onNewIntent, the activity
 * finishes. Callers build the starting intent through Companion.createIntent.
 */
package com.pelvaro.authmanagerlite.customtab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CCTabDSAuthLogoutActivity extends CCTabsLauncherBaseActivity
        implements NavigationFinishedCallback {

    public static final Companion Companion = new Companion(null);
    /**
     * Set right after the tab opens and kept across recreation; it stops a second launch when the
     * user returns from the tab.
     */
    private boolean launched;
    private String launchUrl;

    private final void launchCustomTab(Uri launchUrl) {
        // The session's navigation tracker gets this activity as its NavigationFinishedCallback,
        // which is how onFinished gets called.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getCustomTabActivityHelper().newSession(
                new CustomTabNavigationTracker(this))
        );
        builder.setShowTitle(false);
        CustomTabsIntent customTabsIntent = builder.build();
        // Uses the package the base class resolved in onCreate, which always runs before this
        // activity's first onResume.
        getCustomTabActivityHelper().launchWithPackage(getCustomTabUrl(), this, customTabsIntent, launchUrl);
    }

    @Override
    public void onFinished() {
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to
        // start from it.
        final Intent intent = new Intent(getApplicationContext(), CCTabDSAuthLogoutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            launched = savedInstanceState.getBoolean("state_launched", false);
        }
        // Read on every creation, including recreation; it is null when the intent lacks the
        // extra, and then onResume never launches. The intent built in onFinished carries no
        // extra, so a fresh instance created from it opens nothing.
        launchUrl = getIntent().getStringExtra("extra_launch_url");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state_launched", launched);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent ends this activity, including the restart sent by onFinished.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the user comes back from the tab; the flag turns that return
        // into a no-op.
        if (!launched && launchUrl != null) {
            Uri launchUri = Uri.parse(launchUrl);

            launchCustomTab(launchUri);
            launched = true;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context, String launchUrl) {
            final Intent intent = new Intent(context, CCTabDSAuthLogoutActivity.class);
            intent.putExtra("extra_launch_url", launchUrl);
            // setFlags replaces any flags instead of adding to them, leaving only NEW_TASK, which
            // lets callers pass a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }
}
