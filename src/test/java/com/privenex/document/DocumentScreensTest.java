package com.privenex.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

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
import com.privenex.document.viewer.RtfActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.office.evengine.EvInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

import slideshow.SlideShowController;

import com.privenex.office.evengine.EvNative;
import com.pelvaro.sharefile.LaunchApp;
import com.privenex.sdk.InterfaceManager;

import polaris.app.PolarisApplication;
import sheet2.SheetEngine;

/**
 * The document screens, started with the intent OfficeLauncher sends once the licence gate has
 * let a document through (the engine is the stand-in in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class DocumentScreensTest {

	@Before
	public void newProcess() {
		resetEngine();
	}

	@After
	public void screensGone() {
		forgetTheScreens();
	}

	/** No engine singletons yet, as in a fresh process. */
	public static void resetEngine() {
		ReflectionHelpers.setStaticField(EvInterface.class, "mInterface", null);
		ReflectionHelpers.setStaticField(EvNative.class, "m_oInstance", null);
		ReflectionHelpers.setStaticField(SheetEngine.class, "instance", null);
		ReflectionHelpers.setStaticField(SlideShowController.class, "instance", null);
		ReflectionHelpers.setStaticField(editor2.EditorController.class, "instance", null);
		InterfaceManager.releaseInstance();
	}

	/** Screens of the earlier tests are gone with their process: a day/night switch does not recreate them. */
	public static void forgetTheScreens() {
		((java.util.Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
	}

	/** A file of the app's (its folders made) holding the text. */
	public static File file(String name, String text) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/** An xlsx file of the app's whose workbook part lists the given sheet names (XML-escaped). */
	public static File workbook(String name, String... sheets) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><workbook><sheets>");
		for (int i = 0; i < sheets.length; i++)
			xml.append("<sheet name=\"").append(sheets[i]).append("\" sheetId=\"").append(i + 1).append("\"/>");
		xml.append("</sheets></workbook>");
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("xl/workbook.xml"));
			zip.write(xml.toString().getBytes("UTF-8"));
			zip.closeEntry();
		}
		return file;
	}

	/** The intent OfficeLauncher sends for the file, once it has brought the engine up. */
	public static Intent openIntent(Class<?> screen, File file) {
		Application app = RuntimeEnvironment.getApplication();
		EvInterface.getInterface(app);
		return new Intent(app, screen)
				.putExtra("INTCMD", 0)
				.putExtra("key_filename", file.getPath())
				.putExtra("key_new_file", (String) null)
				.putExtra("key_auto_save_test", 0);
	}

	/** The screen started with OfficeLauncher's intent for the file, its document's surface shown (480 x 800). */
	public static <T extends WordBaseActivity> T open(Class<T> screen, File file) throws Exception {
		return open(screen, file, 480, 800);
	}

	/** The screen started with OfficeLauncher's intent for the file, its document's surface shown and the document loaded. */
	public static <T extends WordBaseActivity> T open(Class<T> screen, File file, int width, int height) throws Exception {
		return shown(Robolectric.buildActivity(screen, openIntent(screen, file)).setup().get(), width, height);
	}

	/** The started screen's document surface shown, then its document loaded (the engine's load reported complete). */
	public static <T extends WordBaseActivity> T shown(T activity, int width, int height) throws InterruptedException {
		LaunchApp.idle();
		DocumentFragment fragment = activity.getDocumentFragment();
		showSurface(fragment, width, height);
		if (!LaunchApp.settle(() -> fragment.getDocInfo().isLoaded()))
			throw new AssertionError("the document did not load: " + fragment.getDocInfo().getPath());
		return activity;
	}

	/** The window shows the document's surface, as Android does once the screen is laid out. */
	public static void showSurface(DocumentFragment fragment, int width, int height) {
		showSurface(fragment.getSurfaceView(), width, height);
	}

	/** The window shows the surface view at that size. */
	public static void showSurface(SurfaceView view, int width, int height) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		}
		LaunchApp.idle();
	}

	@Test
	public void opensAWordDocument() throws Exception {
		WordActivity activity = open(WordActivity.class, file("letter.docx", "Dear reader"));

		assertTrue(activity.getDocumentFragment() instanceof WordEditorFragment);
		assertEquals(1, EvInterface.getInterface().IGetConfig().nTotalPages);
	}

	@Test
	public void opensAPdfDocument() throws Exception {
		String pdf = "%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 >> endobj\n"
				+ "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n";
		PdfActivity activity = open(PdfActivity.class, file("report.pdf", pdf));

		assertTrue(activity.getDocumentFragment() instanceof PdfEditorFragment);
		assertEquals(2, EvInterface.getInterface().IGetConfig().nTotalPages);
	}

	@Test
	public void opensATextDocument() throws Exception {
		TextActivity activity = open(TextActivity.class, file("notes.txt", "plain words"));

		assertTrue(activity.getDocumentFragment() instanceof TextEditorFragment);
		assertEquals(1, EvInterface.getInterface().IGetConfig().nTotalPages);
	}

	@Test
	public void opensAnHwpDocument() throws Exception {
		HwpActivity activity = open(HwpActivity.class, file("memo.hwp", "hangul text"));

		assertTrue(activity.getDocumentFragment() instanceof HwpEditorFragment);
		assertEquals(1, EvInterface.getInterface().IGetConfig().nTotalPages);
	}

	/** An RTF and an HWP document on a phone: the title bar's read mode (3) reflows the text (the engine's web mode), and back to the page layout. */
	@Test
	@SuppressWarnings("unchecked")
	public void theRtfAndHwpScreensReflowTheirTextAndBack() throws Exception {
		for (Object[] screen : new Object[][] { { RtfActivity.class, "memo.rtf" }, { HwpActivity.class, "memo.hwp" } }) {
			WordBaseActivity activity = open((Class<WordBaseActivity>) screen[0], file((String) screen[1], "some words"));
			View readMode = activity.findViewById(com.privenex.polarisoffice.R.id.main_toolbar).findViewById(3);
			LaunchApp.tapShown(readMode);
			LaunchApp.idle();
			assertEquals(screen[1] + " reflowed", 1, EvInterface.getInterface().IsWebMode());
			LaunchApp.tapShown(readMode);
			LaunchApp.idle();
			assertEquals(screen[1] + " in its page layout again", 0, EvInterface.getInterface().IsWebMode());
			activity.finish();
		}
	}

	@Test
	public void opensASlideDocument() throws Exception {
		PPTActivity activity = open(PPTActivity.class, file("talk.pptx", "slide one"));

		assertTrue(activity.getDocumentFragment() instanceof PPTMainFragment);
		assertEquals(1, EvInterface.getInterface().IGetConfig().nTotalPages);
	}

	@Test
	public void opensASheetDocument() throws Exception {
		SheetActivity activity = open(SheetActivity.class, file("budget.xlsx", "a,b"));

		assertTrue(activity.getDocumentFragment() instanceof SheetEditorFragment);
		assertEquals(1, EvInterface.getInterface().IGetConfig().nTotalPages);
	}
}
