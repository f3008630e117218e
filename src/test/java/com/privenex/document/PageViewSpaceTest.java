package com.privenex.document;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.polarisoffice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import polaris.app.PolarisApplication;

/**
 * Each document screen, opened with the intent OfficeLauncher sends (the engine is the stand-in
 * in stubs/), gives its page view the screen's free space: what the code shows on demand (outline
 * buttons, panels, find bars, the formula bar's extra buttons) starts hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class, qualifiers = "w1280dp-h800dp-land")
public class PageViewSpaceTest {

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	@Test
	public void eachScreensPageViewTakesWhatTheToolbarAndRibbonBarLeave() throws Exception {
		eachPageViewTakesWhatTheToolbarAndRibbonLeave();
	}

	/** A phone's ribbon panel opens as a bar of quick-access buttons, its panel shown on demand. */
	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void eachScreensPageViewTakesWhatTheToolbarAndRibbonPanelLeave() throws Exception {
		eachPageViewTakesWhatTheToolbarAndRibbonLeave();
	}

	private static void eachPageViewTakesWhatTheToolbarAndRibbonLeave() throws Exception {
		Object[][] screens = { { WordActivity.class, "letter.docx" }, { SheetActivity.class, "budget.xlsx" },
				{ PPTActivity.class, "talk.pptx" }, { PdfActivity.class, "report.pdf" },
				{ TextActivity.class, "notes.txt" }, { HwpActivity.class, "memo.hwp" } };
		for (Object[] screen : screens) {
			DocumentScreensTest.resetEngine();
			@SuppressWarnings("unchecked")
			WordBaseActivity activity = DocumentScreensTest.open((Class<? extends WordBaseActivity>) screen[0],
					DocumentScreensTest.file((String) screen[1], "%PDF-1.4\n2 0 obj << /Type /Page >> endobj\n"));
			View page = activity.getDocumentFragment().getSurfaceView();
			// what the toolbar and the ribbon leave, less the sheet's formula and tab bars at most, and
			// less the thumbnail strip that phones show below a slide or a PDF page
			int screenHeight = activity.getWindow().getDecorView().getHeight();
			int ribbon = activity.findViewById(R.id.main_ribbon_bar_layout).getHeight()
					+ activity.findViewById(R.id.main_ribbon_panel_layout).getHeight();
			int free = screenHeight - activity.findViewById(R.id.main_toolbar_layout).getHeight() - ribbon;
			for (int thumbnails : new int[] { R.id.slide_thumbnail_panel_root, R.id.pdf_thumbnail_panel_root })
				if (activity.findViewById(thumbnails) != null)
					free -= activity.findViewById(thumbnails).getHeight();
			assertTrue(screen[1] + ": ribbon " + ribbon + " of " + screenHeight, ribbon <= screenHeight / 4);
			assertTrue(screen[1] + ": " + page.getHeight() + " of " + free, page.isShown() && page.getHeight() >= free - 120);
			activity.finish();
		}
	}
}
