/*
 * Forwards the data URI of the incoming intent to CustomChromeTabLauncherActivity through its
 * companion's createIntent. It then finishes at once and never shows anything itself.
 */
package com.pelvaro.authmanagerlite.customtab;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class OIDCRedirectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomChromeTabLauncherActivity.Companion companion = CustomChromeTabLauncherActivity.Companion;
        Intent intent = getIntent();
        // getData is passed on unchecked, so a launch without a URI forwards null.
        startActivity(companion.createIntent(this, intent.getData()));
        finish();
    }
}
