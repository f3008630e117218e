package com.privenex.document.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.document.DocumentScreensTest;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import polaris.app.PolarisApplication;

/** A workbook opened the way OfficeLauncher starts the sheet screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class SheetActivityTest {

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	@Test
	public void opensAWorkbookWithItsSheetTabs() throws Exception {
		DocumentScreensTest.resetEngine();
		// the platform creates the document view's surface, which starts the engine and the open
		SheetActivity activity = DocumentScreensTest.open(SheetActivity.class,
				DocumentScreensTest.workbook("plan.xlsx", "Budget", "Notes"), 320, 470);

		assertTrue(activity.getDocumentFragment() instanceof SheetEditorFragment);
		assertEquals(2, EvInterface.getInterface().IGetConfig().nTotalPages);
		LinearLayout tabs = activity.findViewById(R.id.tabLayout);
		assertEquals("Budget", ((TextView) tabs.getChildAt(0).findViewById(R.id.text_sheet_name)).getText().toString());
		assertEquals("Notes", ((TextView) tabs.getChildAt(1).findViewById(R.id.text_sheet_name)).getText().toString());
	}
}
