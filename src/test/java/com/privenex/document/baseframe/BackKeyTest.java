package com.privenex.document.baseframe;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.privenex.document.DocumentScreensTest;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.word.WordBaseActivity;
import com.pelvaro.sharefile.LaunchApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import polaris.app.PolarisApplication;

/**
 * The Back key on a phone's document screens, opened with the intent OfficeLauncher sends (the
 * engine is the stand-in in stubs/): an unmodified document closes on the first press, the ribbon
 * panel starting folded under its quick-access bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class, qualifiers = "w360dp-h640dp-port")
public class BackKeyTest {

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	@Test
	public void theFirstBackClosesTheSheetAndThePdfScreen() throws Exception {
		DocumentScreensTest.resetEngine();
		assertTrue("sheet", closesOnBack(DocumentScreensTest.open(SheetActivity.class, DocumentScreensTest.workbook("plan.xlsx", "Budget"))));
		DocumentScreensTest.resetEngine();
		String pdf = "%PDF-1.4\n1 0 obj << /Type /Pages /Count 1 >> endobj\n"
				+ "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n";
		assertTrue("pdf", closesOnBack(DocumentScreensTest.open(PdfActivity.class, DocumentScreensTest.file("report.pdf", pdf))));
	}

	private static boolean closesOnBack(WordBaseActivity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		LaunchApp.idle();
		return screen.isFinishing();
	}
}
