package com.privenex.polarisoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import app.license.LicenseChecker;
import app.license.LicenseListener;
import app.license.LicenseLoader;

import com.privenex.document.DocumentScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The office launcher's licence gate: a refusing answer of the licence check (the licence server
 * stand-in's wrong licence, in the loader's own format) shows the launcher's licence error and
 * opens no document screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceRefusalTest {

	@Test
	public void aWrongLicenceOpensNoDocument() {
		DocumentScreensTest.resetEngine();
		// the launcher as it waits on the check (here: before it has storage to open anything)
		Intent open = new Intent(RuntimeEnvironment.getApplication(), OfficeLauncher.class)
				.putExtra("INTCMD", 0)
				.putExtra("key_filename", "/sdcard/Documents/letter.docx");
		OfficeLauncher launcher = Robolectric.buildActivity(OfficeLauncher.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(launcher).getNextStartedActivity();

		LicenseListener gate = ReflectionHelpers.getField(launcher, "mLicenseListener");
		LicenseChecker checker = new LicenseChecker(launcher, gate);
		checker.onLoadFinished(new LicenseLoader(launcher, checker), "LICENSE:5");
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(launcher.getString(R.string.license_error_invalid_license), shadowOf(alert).getMessage().toString());
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}
}
