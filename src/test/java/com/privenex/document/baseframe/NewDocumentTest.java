package com.privenex.document.baseframe;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.document.DocumentScreensTest;
import com.bradarex.mobile.editing.docrenderer.DocRendererActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.template.TemplateActivity;
import com.privenex.polarisoffice.OfficeLauncher;
import com.privenex.polarisoffice.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A new Office document from the file list: the intent the file list hands on for a new file
 * (no file to open) starts the renderer, which asks the office launcher for a new document; the
 * launcher offers the templates, and the blank one opens in the Word screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDocumentTest {

	private Application app;

	@Before
	public void newProcess() {
		app = FileListDocumentTest.launcherProcess();
	}

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	@Test
	public void theBlankDocumentOpensInTheWordScreen() throws Exception {
		File local = new File(app.getFilesDir(), "Documents/Document.docx");
		local.getParentFile().mkdirs();
		// InternalEditorLauncher's intent for a new file: its local path, no file to open
		Intent create = new Intent(app, DocRendererActivity.class)
				.putExtra("com.bradarex.mobile.editing.fileName", local.getName())
				.putExtra("com.bradarex.mobile.editing.fileLocalPath", local.getPath());
		Activity renderer = Robolectric.buildActivity(DocRendererActivity.class, create).setup().get();
		idle();
		Intent launch = shadowOf(renderer).getNextStartedActivity();
		OfficeLauncher launcher = Robolectric.buildActivity(OfficeLauncher.class, launch).setup().get();
		idle();
		// the launcher offers the templates of a Word document; the first is the blank one
		ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(TemplateActivity.class.getName(), pick.intent.getComponent().getClassName());
		TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, pick.intent).setup().get();
		idle();
		RecyclerView list = templates.findViewById(R.id.recycler_view);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		list.getLayoutManager().findViewByPosition(0).performClick();
		idle();
		shadowOf(launcher).receiveResult(pick.intent, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
		idle();
		Intent screen = shadowOf(launcher).getNextStartedActivity();
		assertEquals(local.getPath(), screen.getStringExtra("key_new_file"));
		WordActivity activity = DocumentScreensTest.shown(Robolectric.buildActivity(WordActivity.class, screen).setup().get(), 480, 800);
		assertTrue(activity.getDocumentFragment() instanceof WordEditorFragment);
		assertEquals(1, EvInterface.getInterface().IGetConfig().nTotalPages);
	}

}
