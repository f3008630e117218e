package com.privenex.document.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.privenex.document.DocumentScreensTest;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.sheet.cf.SheetCFRuleManagerActivity;
import com.privenex.polarisoffice.R;
import com.pelvaro.sharefile.LaunchApp;

import command.CommandIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sheet editor's conditional-format rule manager, as the ribbon fires it on a workbook opened
 * with the intent OfficeLauncher sends: the manager screen opens on the engine's rules of the sheet
 * (the engine stand-in's workbooks have none).
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionalFormatTest {

	@Test
	public void theRuleManagerOpensOnTheSheetsRules() throws Exception {
		DocumentScreensTest.resetEngine();
		SheetActivity activity = DocumentScreensTest.open(SheetActivity.class,
				DocumentScreensTest.workbook("plan.xlsx", "Budget"), 320, 470);
		assertTrue("the workbook's sheet shows", LaunchApp.settle(() -> SheetActivityTest.firstTab(activity).equals("Budget")));

		((DocumentFragment) activity.getDocumentFragment()).onCommand(CommandIds.CELL_CONDITIONAL_FORMATTING_MANAGER, null);
		Intent manager = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SheetCFRuleManagerActivity.class.getName(), manager.getComponent().getClassName());
		SheetCFRuleManagerActivity screen = Robolectric.buildActivity(SheetCFRuleManagerActivity.class, manager).setup().get();
		LaunchApp.idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_item_text).getVisibility());
	}
}
