package com.privenex.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.hwp.HwpEditorFragment;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.text.fragment.TextEditorFragment;
import com.privenex.document.word.WordActivity;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.office.evengine.EvInterface;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import com.privenex.office.evengine.EvNative;
import com.privenex.sdk.InterfaceManager;

import polaris.app.PolarisApplication;

/**
 * The document screens, started with the intent OfficeLauncher sends once the licence gate has
 * let a document through (the engine is the stand-in in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class DocumentScreensTest {

	@Before
	public void newProcess() {
		// no engine singleton yet, as in a fresh process
		ReflectionHelpers.setStaticField(EvInterface.class, "mInterface", null);
		ReflectionHelpers.setStaticField(EvNative.class, "m_oInstance", null);
		InterfaceManager.releaseInstance();
	}

	private Intent openIntent(Class<?> screen, String name, String text) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File file = new File(app.getFilesDir(), name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		// OfficeLauncher brings the engine up before it starts the screen
		EvInterface.getInterface(app);
		return new Intent(app, screen)
				.putExtra("INTCMD", 0)
				.putExtra("key_filename", file.getPath())
				.putExtra("key_new_file", (String) null)
				.putExtra("key_auto_save_test", 0);
	}

	/** The window shows the document's surface, as Android does once the screen is laid out. */
	private void showSurface(DocumentFragment fragment) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(fragment.getSurfaceView()).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Screens of the earlier tests are gone with their process: a day/night switch does not recreate them. */
	@After
	public void forgetTheScreens() {
		((java.util.Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
	}

	@Test
	public void opensAWordDocument() throws Exception {
		WordActivity activity = Robolectric.buildActivity(WordActivity.class,
				openIntent(WordActivity.class, "letter.docx", "Dear reader")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		showSurface(activity.getDocumentFragment());

		assertTrue(activity.getDocumentFragment() instanceof WordEditorFragment);
		assertEquals(1, EvInterface.getInterface().IGetConfig().nTotalPages);
	}

	@Test
	public void opensAPdfDocument() throws Exception {
		String pdf = "%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 >> endobj\n"
				+ "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n";
		PdfActivity activity = Robolectric.buildActivity(PdfActivity.class,
				openIntent(PdfActivity.class, "report.pdf", pdf)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		showSurface(activity.getDocumentFragment());

		assertTrue(activity.getDocumentFragment() instanceof PdfEditorFragment);
		assertEquals(2, EvInterface.getInterface().IGetConfig().nTotalPages);
	}

	@Test
	public void opensATextDocument() throws Exception {
		TextActivity activity = Robolectric.buildActivity(TextActivity.class,
				openIntent(TextActivity.class, "notes.txt", "plain words")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		showSurface(activity.getDocumentFragment());

		assertTrue(activity.getDocumentFragment() instanceof TextEditorFragment);
		assertEquals(1, EvInterface.getInterface().IGetConfig().nTotalPages);
	}

	@Test
	public void opensAnHwpDocument() throws Exception {
		HwpActivity activity = Robolectric.buildActivity(HwpActivity.class,
				openIntent(HwpActivity.class, "memo.hwp", "hangul text")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		showSurface(activity.getDocumentFragment());

		assertTrue(activity.getDocumentFragment() instanceof HwpEditorFragment);
		assertEquals(1, EvInterface.getInterface().IGetConfig().nTotalPages);
	}

	@Test
	public void opensASlideDocument() throws Exception {
		PPTActivity activity = Robolectric.buildActivity(PPTActivity.class,
				openIntent(PPTActivity.class, "talk.pptx", "slide one")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		showSurface(activity.getDocumentFragment());

		assertTrue(activity.getDocumentFragment() instanceof PPTMainFragment);
		assertEquals(1, EvInterface.getInterface().IGetConfig().nTotalPages);
	}

	@Test
	public void opensASheetDocument() throws Exception {
		SheetActivity activity = Robolectric.buildActivity(SheetActivity.class,
				openIntent(SheetActivity.class, "budget.xlsx", "a,b")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		showSurface(activity.getDocumentFragment());

		assertTrue(activity.getDocumentFragment() instanceof SheetEditorFragment);
		assertEquals(1, EvInterface.getInterface().IGetConfig().nTotalPages);
	}
}
