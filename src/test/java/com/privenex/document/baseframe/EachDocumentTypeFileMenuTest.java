package com.privenex.document.baseframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import app.config.StoragePaths;

import com.google.android.material.navigation.NavigationView;
import com.pelvaro.sharefile.LaunchApp;
import com.privenex.document.DocumentScreensTest;
import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.polarisoffice.R;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The file menu (the drawer's save as, export, share and print) on each document type's screen,
 * started with the intent OfficeLauncher sends for a host that allows printing (the engine is the
 * stand-in in stubs/); the steps are FileMenuTest's and FileListDocumentTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileListDocumentTest.PrintService.class)
public class EachDocumentTypeFileMenuTest {

	private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 >> endobj\n"
			+ "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n";

	/** Screen, file, its share type. */
	private static final Object[][] TYPES = {
			{ WordActivity.class, "letter.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" },
			{ SheetActivity.class, "budget.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" },
			{ PPTActivity.class, "talk.pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" },
			{ PdfActivity.class, "report.pdf", "application/pdf" },
			{ HwpActivity.class, "memo.hwp", "application/x-hwp" },
			{ TextActivity.class, "notes.txt", "text/plain" } };

	private File document;
	private WordBaseActivity activity;

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	/** The type's document opened by DocumentScreensTest's opener, for a host that allows printing. */
	@SuppressWarnings("unchecked")
	private void open(Object[] type) throws Exception {
		DocumentScreensTest.resetEngine();
		SdkInterface sdk = new SdkInterface();
		sdk.mIUserConfig.bPrint = true;
		InterfaceManager.getInstance().setSdkInterface(sdk);
		String name = (String) type[1];
		document = DocumentScreensTest.file("Documents/" + name, name.endsWith(".pdf") ? PDF : "Dear reader");
		activity = DocumentScreensTest.open((Class<? extends WordBaseActivity>) type[0], document);
	}

	@Test
	public void eachTypeHandsItsPagesToThePrintManager() throws Exception {
		for (Object[] type : TYPES) {
			open(type);
			String name = (String) type[1];
			// a plain PDF may be printed: no refusal comes up
			assertTrue(name, ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
			PrintDocumentInfo layout = FileListDocumentTest.print(activity);
			assertEquals(name, name.substring(0, name.indexOf('.')) + ".pdf", layout.getName());
			assertEquals(name, name.endsWith(".pdf") ? 2 : 1, layout.getPageCount());
			activity.finish();
		}
	}

	/** The PDF's print job asked for its second page alone: only that page is written. */
	@Test
	public void aPdfsPrintOfOnePageWritesThatPageAlone() throws Exception {
		open(TYPES[3]);
		// this run's office folder (the class keeps the first test's)
		StoragePaths.FolderPaths.dataDir = ReflectionHelpers.callStaticMethod(StoragePaths.FolderPaths.class, "getOfficeRootPath");
		FileListDocumentTest.print(activity);
		File output = new File(activity.getCacheDir(), "page 2.pdf");
		PageRange[][] written = new PageRange[1][];
		try (ParcelFileDescriptor to = ParcelFileDescriptor.open(output, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE)) {
			FileListDocumentTest.PrintService.adapter.onWrite(new PageRange[] {new PageRange(1, 1)}, to, new CancellationSignal(),
					new PrintDocumentAdapter.WriteResultCallback() {
						@Override
						public void onWriteFinished(PageRange[] pages) {
							written[0] = pages;
						}
					});
			assertTrue("the page written", LaunchApp.settle(() -> written[0] != null));
		}
		String pdf = new String(Files.readAllBytes(output.toPath()), StandardCharsets.ISO_8859_1);
		assertEquals(pdf, 1, pdf.split("/Type /Page\\b", -1).length - 1);
		assertTrue(pdf, pdf.contains("(2) Tj"));
	}

	@Test
	public void eachTypeIsSharedAsItsOwnFile() throws Exception {
		for (Object[] type : TYPES) {
			open(type);
			FileMenuTest.choose(activity, 1284);
			// the share prompt's Share (a PDF is handed on without one)
			if (ShadowDialog.getLatestDialog().isShowing())
				LaunchApp.tapShown(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
			LaunchApp.idle();
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(type[2], send.getType());
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			assertEquals(activity.getPackageName() + ".fileprovider", stream.getAuthority());
			assertTrue(stream.getPath(), stream.getPath().endsWith("/Documents/" + type[1]));
			activity.finish();
		}
	}

	@Test
	public void eachTypeSavesACopyUnderTheNameAsked() throws Exception {
		for (Object[] type : TYPES) {
			open(type);
			File copy = FileMenuTest.saveAs(activity, "Copy");
			String name = (String) type[1];
			assertEquals("Copy" + name.substring(name.indexOf('.')), copy.getName());
			byte[] original = Files.readAllBytes(document.toPath());
			LaunchApp.settle(() -> copy.exists() && Arrays.equals(original, read(copy)));
			assertArrayEquals(name, original, read(copy));
			activity.finish();
		}
	}

	/** (The PDF screen exports through the engine's print path, ISetPrintEx; the others through IExportPDF.) */
	@Test
	public void eachTypeButTextExportsToPdf() throws Exception {
		for (Object[] type : TYPES) {
			open(type);
			NavigationView drawer = activity.findViewById(R.id.main_navigation_view);
			if (type[0] == TextActivity.class) {
				// plain text has no export
				assertNull(drawer.getMenu().findItem(1283));
				continue;
			}
			String name = (String) type[1];
			String handout = "Handout-" + name.substring(0, name.indexOf('.'));
			File pdf = FileMenuTest.exportToPdf(activity, handout);
			assertEquals(name, handout + ".pdf", pdf.getName());
			assertTrue(name, LaunchApp.settle(() -> pdf.length() > 0));
			activity.finish();
		}
	}

	private static byte[] read(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (java.io.IOException e) {
			return null;
		}
	}
}
