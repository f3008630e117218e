package com.privenex.document.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.document.DocumentScreensTest;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;
import com.pelvaro.sharefile.LaunchApp;

import java.time.Duration;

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
		assertTrue("the sheet tabs", LaunchApp.settle(() -> firstTab(activity).equals("Budget")));
		LinearLayout tabs = activity.findViewById(R.id.tabLayout);

		assertTrue(activity.getDocumentFragment() instanceof SheetEditorFragment);
		assertEquals(2, EvInterface.getInterface().IGetConfig().nTotalPages);
		assertEquals("Budget", ((TextView) tabs.getChildAt(0).findViewById(R.id.text_sheet_name)).getText().toString());
		assertEquals("Notes", ((TextView) tabs.getChildAt(1).findViewById(R.id.text_sheet_name)).getText().toString());
	}

	@Test
	public void anotherAppCopyingAPictureLeavesTheWorkbookOpen() throws Exception {
		DocumentScreensTest.resetEngine();
		SheetActivity activity = DocumentScreensTest.open(SheetActivity.class,
				DocumentScreensTest.workbook("plan.xlsx", "Budget"), 320, 470);
		assertTrue("the sheet tabs", LaunchApp.settle(() -> firstTab(activity).equals("Budget")));

		// another app puts a picture (a clip without text) on the clipboard
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://media/external/images/media/7")));
		LaunchApp.idle();
		assertTrue("the workbook stays open", !activity.isFinishing() && firstTab(activity).equals("Budget"));
	}

	/**
	 * A tablet in German (a decimal comma), a workbook opened for editing: the ribbon's Cell
	 * properties, Column width shows the column's width; OK on it closes the dialog.
	 */
	@Test
	@Config(qualifiers = "de-w1280dp-h800dp-land")
	public void theColumnWidthShownInGermanIsTakenByOk() throws Exception {
		DocumentScreensTest.resetEngine();
		SdkInterface sdk = new SdkInterface();
		sdk.mIUserConfig.bOpenEditMode = true;
		InterfaceManager.getInstance().setSdkInterface(sdk);
		SheetActivity activity = DocumentScreensTest.open(SheetActivity.class,
				DocumentScreensTest.workbook("plan.xlsx", "Budget"), 1280, 600);
		assertTrue("the sheet tabs", LaunchApp.settle(() -> firstTab(activity).equals("Budget")));

		// a drop-down ignores clicks within its double-click interval of the device's start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		LaunchApp.tap(activity.findViewById(R.id.main_ribbon_bar_layout), activity.getString(R.string.ribbon_cell_property));
		LaunchApp.idle();
		LaunchApp.tap(LaunchApp.dialogShowing(activity.getString(R.string.ribbon_cell_col_width)).getWindow().getDecorView(),
				activity.getString(R.string.ribbon_cell_col_width));
		LaunchApp.idle();
		AlertDialog width = (AlertDialog) LaunchApp.dialogShowing(activity.getString(R.string.dm_column_width));
		LaunchApp.tapShown(width.getButton(DialogInterface.BUTTON_POSITIVE));
		LaunchApp.idle();
		assertFalse("the dialog closed", width.isShowing());
	}

	/** A tablet, a workbook opened for editing: Highlight cells rules, Between with only its first value typed keeps OK off. */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void betweenWithOnlyItsFirstValueKeepsOkOff() throws Exception {
		DocumentScreensTest.resetEngine();
		SdkInterface sdk = new SdkInterface();
		sdk.mIUserConfig.bOpenEditMode = true;
		InterfaceManager.getInstance().setSdkInterface(sdk);
		SheetActivity activity = DocumentScreensTest.open(SheetActivity.class,
				DocumentScreensTest.workbook("plan.xlsx", "Budget"), 1280, 600);
		assertTrue("the sheet tabs", LaunchApp.settle(() -> firstTab(activity).equals("Budget")));

		// a drop-down ignores clicks within its double-click interval of the device's start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		LaunchApp.tap(activity.findViewById(R.id.main_ribbon_bar_layout), activity.getString(R.string.ribbon_cell_conditional_formatting));
		LaunchApp.idle();
		String rules = activity.getString(R.string.ribbon_cell_conditional_formatting_highlight_rules);
		LaunchApp.tap(LaunchApp.dialogShowing(rules).getWindow().getDecorView(), rules);
		LaunchApp.idle();
		String between = activity.getString(R.string.ribbon_cell_conditional_formatting_highlight_rules_between);
		LaunchApp.tap(LaunchApp.dialogShowing(between).getWindow().getDecorView(), between);
		LaunchApp.idle();
		TextView first = (TextView) LaunchApp.dialogView(R.id.cell_conditional_formatting_fragment_first_value, 0);
		AlertDialog values = (AlertDialog) LaunchApp.dialogShowing(activity.getString(R.string.IDS_DLG_CONFORMAT_BETWEEN_VALUE_MENU));
		assertTrue("the second value shows", LaunchApp.hasRoom(values.findViewById(R.id.cell_conditional_formatting_fragment_second_value)));
		LaunchApp.typeShown(first, "10");
		LaunchApp.idle();
		assertFalse("OK stays off while the second value is empty", values.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
	}

	/**
	 * A tablet, a workbook opened for editing: "=BIN2" typed into the formula bar lists BIN2DEC,
	 * and picking it leaves the whole formula, "=BIN2DEC", in the bar.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aFunctionPickedAfterADigitKeepsTheFormula() throws Exception {
		DocumentScreensTest.resetEngine();
		SdkInterface sdk = new SdkInterface();
		sdk.mIUserConfig.bOpenEditMode = true;
		InterfaceManager.getInstance().setSdkInterface(sdk);
		SheetActivity activity = DocumentScreensTest.open(SheetActivity.class,
				DocumentScreensTest.workbook("plan.xlsx", "Budget"), 1280, 600);
		assertTrue("the sheet tabs", LaunchApp.settle(() -> firstTab(activity).equals("Budget")));

		TextView formulaBar = activity.findViewById(R.id.sheet_function_edit_def);
		LaunchApp.reachable(formulaBar).requestFocus();
		formulaBar.onCreateInputConnection(new EditorInfo()).commitText("=BIN2", 1);
		LaunchApp.idle();
		ListView suggestions = activity.findViewById(R.id.function_list);
		LaunchApp.tapItem(LaunchApp.waitFor("the suggestions", () -> suggestions.getChildAt(0)));
		LaunchApp.idle();
		assertEquals("=BIN2DEC", formulaBar.getText().toString());
	}

	/** The name the sheet screen's first tab shows ("" before the workbook's tabs are built). */
	public static String firstTab(android.app.Activity sheet) {
		LinearLayout tabs = sheet.findViewById(R.id.tabLayout);
		TextView name = tabs == null || tabs.getChildCount() == 0 ? null
				: tabs.getChildAt(0).findViewById(R.id.text_sheet_name);
		return name == null ? "" : name.getText().toString();
	}
}
