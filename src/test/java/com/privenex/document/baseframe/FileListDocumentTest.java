package com.privenex.document.baseframe;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import com.privenex.document.DocumentScreensTest;
import com.pelvaro.sharefile.LaunchApp;
import com.bradarex.mobile.editing.docrenderer.DocRendererActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.pelvaro.sharefile.documentrenderer.polaris.DocumentModifiedActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.polarisoffice.OfficeLauncher;
import com.privenex.office.evengine.EvInterface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * A document opened from the file list: the file list's open intent starts the renderer, which
 * registers the host's settings and hands the file to the office launcher, which starts the
 * document screen (the engine is the stand-in in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileListDocumentTest.PrintService.class)
public class FileListDocumentTest {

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
		app = launcherProcess();
	}

	/** A new process for the file list's open: no screens, engine or view-model store of earlier tests. */
	static Application launcherProcess() {
		DocumentScreensTest.forgetTheScreens();
		DocumentScreensTest.resetEngine();
		// the app's view-model store is looked up afresh from this process's services
		ReflectionHelpers.setStaticField(ViewModelRegistry.class, "store", null);
		Application app = RuntimeEnvironment.getApplication();
		// the device has room for the document (the launcher checks before it opens anything)
		ShadowStatFs.registerStats("/", 100000, 50000, 50000);
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return app;
	}

	private File local;
	private Activity renderer;
	private WordActivity activity;

	/** The file list's open action (the intent InternalEditorLauncher builds), through to the Word screen. */
	private void openFromTheFileList(String name, String text) throws Exception {
		local = DocumentScreensTest.file("Documents/" + name, text);
		Intent open = new Intent(app, DocRendererActivity.class)
				.putExtra("com.bradarex.mobile.editing.fileName", name)
				.putExtra("com.bradarex.mobile.editing.fileLocalPath", local.getPath())
				.putExtra("com.bradarex.mobile.editing.file", new Bundle())
				.putExtra("CanSave", true)
				.putExtra("com.bradarex.mobile.editing.CanSaveAs", true)
				.putExtra("com.bradarex.mobile.editing.readonly", false);
		renderer = Robolectric.buildActivity(DocRendererActivity.class, open).setup().get();
		idle();
		Intent launch = shadowOf(renderer).getNextStartedActivity();
		Activity launcher = Robolectric.buildActivity(OfficeLauncher.class, launch).setup().get();
		idle();
		activity = DocumentScreensTest.shown(Robolectric.buildActivity(WordActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get(), 480, 800);
	}

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	@Test
	public void handsTheDocumentToThePrintManager() throws Exception {
		openFromTheFileList("minutes.docx", "Minutes of the meeting");
		PrintDocumentInfo layout = print(activity);
		assertEquals("Document Print", PrintService.jobName);
		assertEquals("minutes.pdf", layout.getName());
		assertEquals(1, layout.getPageCount());
	}

	/**
	 * The drawer's print on the document screen (the test class registers PrintService): the
	 * layout of the job handed to the print manager, as the print framework asks for it.
	 */
	static PrintDocumentInfo print(WordBaseActivity activity) {
		PrintService.adapter = null;
		FileMenuTest.choose(activity, 1285);
		PrintDocumentInfo[] layout = new PrintDocumentInfo[1];
		PrintService.adapter.onStart();
		PrintService.adapter.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(),
				new PrintDocumentAdapter.LayoutResultCallback() {
					@Override
					public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
						layout[0] = info;
					}
				}, null);
		return layout[0];
	}

	@Test
	public void closingAnEditedDocumentAsksAndSaves() throws Exception {
		openFromTheFileList("minutes.docx", "Minutes of the meeting");
		EvInterface.getInterface().ISetReplace("meeting", 0, 0, 0, "board", 1, 0, 0, 0);
		idle();
		activity.onBackPressed();
		idle();
		// the host's prompt (its custom back screen) asks; the user saves
		ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(DocumentModifiedActivity.class.getName(), ask.intent.getComponent().getClassName());
		Activity prompt = Robolectric.buildActivity(DocumentModifiedActivity.class, ask.intent).setup().get();
		idle();
		ShadowDialog.getLatestDialog().findViewById(com.pelvaro.sharefile.R.id.saveButton).performClick();
		idle();
		shadowOf(activity).receiveResult(ask.intent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
		// the save runs in the background; the file list's editor closes once it is written
		LaunchApp.settle(renderer::isFinishing);

		assertEquals("Minutes of the board", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
		assertTrue(activity.isFinishing());
		// the file list's editor closes with "saved"
		assertTrue(renderer.isFinishing());
		assertEquals(1, shadowOf(renderer).getResultCode());
	}

}
