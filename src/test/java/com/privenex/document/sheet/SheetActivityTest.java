package com.privenex.document.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvNative;
import com.privenex.polarisoffice.R;
import com.privenex.sdk.InterfaceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import polaris.app.PolarisApplication;
import sheet2.SheetEngine;

/** A workbook opened the way OfficeLauncher starts the sheet screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class SheetActivityTest {

	/** Screens of the earlier tests are gone with their process: a day/night switch does not recreate them. */
	@After
	public void forgetTheScreens() {
		((java.util.Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
	}

	@Test
	public void opensAWorkbookWithItsSheetTabs() throws Exception {
		ReflectionHelpers.setStaticField(EvInterface.class, "mInterface", null);
		ReflectionHelpers.setStaticField(EvNative.class, "m_oInstance", null);
		ReflectionHelpers.setStaticField(SheetEngine.class, "instance", null);
		InterfaceManager.releaseInstance();
		// the engine interface OfficeLauncher makes before it starts the document screen
		EvInterface.getInterface(RuntimeEnvironment.getApplication());

		File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan.xlsx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
			zip.putNextEntry(new ZipEntry("xl/workbook.xml"));
			zip.write("<workbook><sheets><sheet name=\"Budget\"/><sheet name=\"Notes\"/></sheets></workbook>".getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SheetActivity.class);
		intent.putExtra("INTCMD", 0);
		intent.putExtra("key_filename", book.getPath());
		intent.putExtra("key_new_file", (String) null);

		SheetActivity activity = Robolectric.buildActivity(SheetActivity.class, intent).setup().get();
		// the platform creates the document view's surface, which starts the engine and the open
		SurfaceView view = activity.findViewById(R.id.EvBaseView);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
		}
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertTrue(activity.getDocumentFragment() instanceof SheetEditorFragment);
		assertEquals(2, EvInterface.getInterface().IGetConfig().nTotalPages);
		LinearLayout tabs = activity.findViewById(R.id.tabLayout);
		assertEquals("Budget", ((TextView) tabs.getChildAt(0).findViewById(R.id.text_sheet_name)).getText().toString());
		assertEquals("Notes", ((TextView) tabs.getChildAt(1).findViewById(R.id.text_sheet_name)).getText().toString());
	}
}
