package com.privenex.document.baseframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.MenuItem;
import android.view.SurfaceHolder;

import com.bradarex.mobile.editing.docrenderer.DocRendererActivity;
import com.google.android.material.navigation.NavigationView;
import com.privenex.document.word.WordActivity;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvNative;
import com.privenex.polarisoffice.R;
import com.privenex.sdk.InterfaceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Print from a document opened from the file list: the file list's open intent starts the
 * renderer, which registers the host's settings and hands the file to the office launcher; the
 * document screen's print item hands the job to the system's PrintManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintTest.PrintService.class)
public class PrintTest {

	/** The system print service: keeps the job it is handed. */
	@Implements(PrintManager.class)
	public static class PrintService {
		static String jobName;
		static PrintDocumentAdapter adapter;

		@Implementation
		protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
			jobName = name;
			adapter = documentAdapter;
			return null;
		}
	}

	private Application app;

	@Before
	public void newProcess() {
		ReflectionHelpers.setStaticField(EvInterface.class, "mInterface", null);
		ReflectionHelpers.setStaticField(EvNative.class, "m_oInstance", null);
		InterfaceManager.releaseInstance();
		app = RuntimeEnvironment.getApplication();
		// the device has room for the document (the launcher checks before it opens anything)
		ShadowStatFs.registerStats("/", 100000, 50000, 50000);
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void handsTheDocumentToThePrintManager() throws Exception {
		File local = new File(app.getFilesDir(), "Documents/minutes.docx");
		local.getParentFile().mkdirs();
		Files.write(local.toPath(), "Minutes of the meeting".getBytes(StandardCharsets.UTF_8));
		// the file list's open action (InternalEditorLauncher's intent)
		Intent open = new Intent(app, DocRendererActivity.class)
				.putExtra("com.bradarex.mobile.editing.fileName", "minutes.docx")
				.putExtra("com.bradarex.mobile.editing.fileLocalPath", local.getPath())
				.putExtra("com.bradarex.mobile.editing.file", new Bundle())
				.putExtra("CanSave", true)
				.putExtra("com.bradarex.mobile.editing.CanSaveAs", true)
				.putExtra("com.bradarex.mobile.editing.readonly", false);
		Activity renderer = Robolectric.buildActivity(DocRendererActivity.class, open).setup().get();
		idle();
		Intent launch = shadowOf(renderer).getNextStartedActivity();
		Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		idle();
		Intent screen = shadowOf(launcher).getNextStartedActivity();
		WordActivity activity = Robolectric.buildActivity(WordActivity.class, screen).setup().get();
		idle();
		DocumentFragment fragment = (DocumentFragment) activity.getDocumentFragment();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(fragment.getSurfaceView()).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		}
		for (int i = 0; i < 30; i++) {
			Thread.sleep(20);
			idle();
		}
		NavigationView drawer = activity.findViewById(R.id.main_navigation_view);
		MenuItem print = drawer.getMenu().findItem(1285);
		fragment.onNavigationItemSelected(print);
		idle();
		assertEquals("Document Print", PrintService.jobName);
		// the print framework asks the job for its layout: the document's pages under its name
		PrintDocumentInfo[] layout = new PrintDocumentInfo[1];
		PrintService.adapter.onStart();
		PrintService.adapter.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(),
				new PrintDocumentAdapter.LayoutResultCallback() {
					@Override
					public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
						layout[0] = info;
					}
				}, null);
		assertEquals("minutes.pdf", layout[0].getName());
		assertEquals(1, layout[0].getPageCount());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
