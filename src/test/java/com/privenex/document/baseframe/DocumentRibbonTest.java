package com.privenex.document.baseframe;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static com.pelvaro.sharefile.LaunchApp.tapShown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.animation.internal.EffectAnimationManager;

import com.pelvaro.sharefile.LaunchApp;
import com.privenex.document.DocumentScreensTest;
import com.pelvaro.sharefile.stubs.engine.ShadowEvNative;
import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvNative;
import com.privenex.polariswidget.ribbon.RibbonTab;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.sdk.IUserConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The editor's ribbon on the document screens, opened with the intent OfficeLauncher sends for an
 * edit session (the host's SDK settings open the document for editing); the engine is the
 * stand-in in stubs/. A tablet screen hosts the ribbon bar, a phone the ribbon panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class DocumentRibbonTest {

	private Application app;

	@Before
	public void editSession() {
		// a fresh process: no engine yet
		DocumentScreensTest.resetEngine();
		app = RuntimeEnvironment.getApplication();
		// the host registers its SDK settings before OfficeLauncher runs (PolarisSdkConfig.setEditMode)
		SdkInterface sdk = new SdkInterface();
		sdk.mIUserConfig.bOpenEditMode = true;
		InterfaceManager.getInstance().setSdkInterface(sdk);
	}

	/** Starts the screen with OfficeLauncher's extras and lets the platform show the document's surface. */
	private DocumentFragment open(Class<? extends WordBaseActivity> screen, String name, String text) throws Exception {
		return DocumentScreensTest.open(screen, DocumentScreensTest.file(name, text), 1280, 600).getDocumentFragment();
	}

	private DocumentFragment openWord() throws Exception {
		return open(WordActivity.class, "letter.docx", "Dear reader");
	}

	private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Pages /Count 1 >> endobj\n"
			+ "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n";

	private static final Object[][] SCREENS = {
			{ WordActivity.class, "letter.odt", "odt" }, { SheetActivity.class, "budget.xlsx", "sheet" },
			{ PPTActivity.class, "talk.pptx", "slide" }, { PdfActivity.class, "report.pdf", "pdf" },
			{ TextActivity.class, "notes.txt", "text" }, { WordActivity.class, "letter.docx", "word" } };

	@SuppressWarnings("unchecked")
	private DocumentFragment open(Object[] screen) throws Exception {
		return open((Class<? extends WordBaseActivity>) screen[0], (String) screen[1],
				screen[1].toString().endsWith(".pdf") ? PDF : "some words");
	}

	@Test
	public void eachDocumentTypeBuildsItsRibbonBar() throws Exception {
		for (Object[] screen : SCREENS) {
			DocumentFragment fragment = open(screen);
			String type = (String) screen[2];
			assertNull(type, fragment.mRibbonPanel);
			// the bar stands in the screen's ribbon slot, built from ribbon_<type>.json
			ViewGroup slot = fragment.getActivity().findViewById(com.privenex.polarisoffice.R.id.main_ribbon_bar_layout);
			assertTrue(type, slot.getChildAt(0) == fragment.mRibbonBar.getView() && slot.isShown());
			assertTrue(type, fragment.mRibbonBar.showTab("home", false));
			fragment.getActivity().finish();
		}
		// this build's company opens HWP without a document mode, so its screen has no ribbon
		DocumentFragment hwp = open(HwpActivity.class, "memo.hwp", "some words");
		assertNull(hwp.mRibbonBar);
	}

	@Test
	public void aPhoneScreenBuildsThePanelWhoseDropDownsAndQuickAccessBarFollowTheDocument() throws Exception {
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-port");
		DocumentFragment fragment = null;
		for (Object[] screen : SCREENS) {
			fragment = open(screen);
			String type = (String) screen[2];
			assertNull(type, fragment.mRibbonBar);
			ViewGroup slot = fragment.getActivity().findViewById(com.privenex.polarisoffice.R.id.main_ribbon_panel_layout);
			assertTrue(type, slot.getChildAt(0) == fragment.mRibbonPanel.getView());
			assertNotNull(type, fragment.mRibbonPanel.getActiveTabId());
			assertNotNull(type, ReflectionHelpers.getField(fragment.mRibbonPanel, "mActiveQAT"));
		}

		// Word: the panel shown, the paragraph alignment drop-down of home opens as a page over it, with its toggles
		assertEquals("home", fragment.mRibbonPanel.getActiveTabId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View panel = fragment.mRibbonPanel.getView();
		tapShown(panel.findViewById(com.privenex.polarisoffice.R.id.ribbonPanelShowHide));
		idle();
		tapShown(panelControl(fragment, "DdWordParaAlign").getView());
		idle();
		Fragment page = fragment.getActivity().getSupportFragmentManager()
				.findFragmentByTag(com.privenex.ribbon.control.dropdown.DdWordParaAlign.class.getName());
		assertTrue(page instanceof com.privenex.polariswidget.ribbon.fragment.RibbonControlFragment);
		assertTrue(clickables(page.getView()).size() >= 4);

		// Back closes the page; insert, picked in the panel's tab list, and its table open their own screen on a phone
		fragment.getActivity().onBackPressed();
		idle();
		tapShown(panel.findViewById(com.privenex.polarisoffice.R.id.ribbonCategoriesPopoverContainer));
		idle();
		LaunchApp.tap(shadowOf(app).getLatestPopupWindow().getContentView(), "Insert");
		idle();
		tapShown(panelControl(fragment, "BtnTable").getView());
		idle();
		assertEquals(com.privenex.document.function.insert.InsertTableActivity.class.getName(),
				shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

		// the engine reports a selected image: the panel and its quick-access bar switch to it
		selectObject(5);
		assertEquals("contextualImage", fragment.mRibbonPanel.getActiveTabId());
		assertEquals("qatImage", ((com.privenex.polariswidget.ribbon.RibbonQAT) ReflectionHelpers.getField(fragment.mRibbonPanel, "mActiveQAT")).getId());
	}

	@Test
	public void tabsSwitchAndTheSelectedObjectBringsItsContextualTab() throws Exception {
		DocumentFragment fragment = openWord();
		assertEquals("home", fragment.mRibbonBar.getActiveTabId());
		tapShown(category(fragment, "insert"));
		idle();
		assertEquals("insert", fragment.mRibbonBar.getActiveTabId());
		assertTrue(control(fragment, "BtnTable").getView().isShown());

		selectObject(5); // an image
		assertTrue(fragment.mRibbonBar.isContextualShowing());
		assertEquals("contextualImage", fragment.mRibbonBar.getActiveTabId());
		assertTrue(category(fragment, "contextualImage").isShown());
		selectObject(8); // a chart
		assertEquals("contextualChart", fragment.mRibbonBar.getActiveTabId());
		selectObject(0); // nothing
		assertFalse(fragment.mRibbonBar.isContextualShowing());
		assertFalse(category(fragment, "contextualChart").isShown());
	}

	@Test
	public void aDropDownOpensWithItsNestedControls() throws Exception {
		DocumentFragment fragment = openWord();
		// a drop-down ignores clicks within its double-click interval of the device's start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapShown(control(fragment, "DdWordParaAlign").getView());
		idle();
		Fragment dialog = fragment.getActivity().getSupportFragmentManager()
				.findFragmentByTag(com.privenex.ribbon.control.dropdown.DdWordParaAlign.class.getName());
		assertTrue(dialog instanceof com.privenex.polariswidget.ribbon.fragment.RibbonControlDialogFragment);
		List<View> toggles = clickables(dialog.getView());
		assertTrue(toggles.size() >= 4);
	}

	@Test
	public void theGalleriesShowWhatTheEngineReports() throws Exception {
		// a workbook's cell styles: one toggle for each preview the engine draws
		DocumentFragment sheet = open(SheetActivity.class, "budget.xlsx", "a,b");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapShown(control(sheet, "DdCellStyle").getView());
		idle();
		Fragment styles = sheet.getActivity().getSupportFragmentManager()
				.findFragmentByTag(com.privenex.ribbon.control.dropdown.DdCellStyle.class.getName());
		assertEquals(24, clickables(styles.getView()).size());
		sheet.getActivity().finish();

		DocumentFragment fragment = open(PPTActivity.class, "talk.pptx", "slide one");
		// a picture on the slide selected (frame 1), which the page's overlay takes up as the screen is drawn
		selectObject(5, 1);
		LaunchApp.drawn(fragment.getActivity());
		tapShown(category(fragment, "animation"));
		idle();
		// the selected object spins (emphasis preset 17)
		EffectAnimationManager.getInstance().applyPreset(17);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapShown(control(fragment, "DdAnimationAttribute").getView());
		idle();
		Fragment dialog = fragment.getActivity().getSupportFragmentManager()
				.findFragmentByTag(com.privenex.ribbon.control.dropdown.DdAnimationAttribute.class.getName());
		List<View> marked = new ArrayList<>();
		for (View tile : views(dialog.getView()))
			if (tile.isSelected() && tile.getTag() instanceof String)
				marked.add(tile);
		assertEquals(1, marked.size());
		assertEquals("17", marked.get(0).getTag());

		// the new-slide gallery reads its sections from the engine's layout lists
		((androidx.fragment.app.DialogFragment) dialog).dismissAllowingStateLoss();
		tapShown(category(fragment, "design"));
		idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapShown(control(fragment, "DdSlideNew").getView());
		idle();
		assertNotNull(fragment.getActivity().getSupportFragmentManager()
				.findFragmentByTag(com.privenex.ribbon.control.dropdown.DdSlideNew.class.getName()));
	}

	@Test
	public void aLonePointAsTheAdvanceSecondsAppliesAndTheSlidesStayOpen() throws Exception {
		DocumentFragment fragment = open(PPTActivity.class, "talk.pptx", "slide one");
		tapShown(category(fragment, "transitions"));
		idle();
		// Timing: the timed switch on, "." typed as its seconds, Apply
		RibbonControl timing = control(fragment, "DdTransitionTiming");
		View page = dropDown(fragment, timing);
		tapShown(ReflectionHelpers.<RibbonControl>getField(timing, "mSwSlideTransitionTime").getView());
		LaunchApp.typeShown((android.widget.TextView) ReflectionHelpers.<RibbonControl>getField(timing, "mEtSlideTransitionTime").getView(), ".");
		tapShown(page.findViewById(com.privenex.polarisoffice.R.id.ribbonControlDialogFragmentContentApply));
		idle();
		assertNull(fragment.getActivity().getSupportFragmentManager().findFragmentByTag(timing.getClass().getName()));
		assertFalse(fragment.getActivity().isFinishing());
	}

	@Test
	public void boldReachesTheEngineAndTheToggleShowsItsAnswer() throws Exception {
		DocumentFragment fragment = openWord();
		View bold = control(fragment, "TbFontBold").getView();
		View italic = control(fragment, "TbFontItalic").getView();
		tapShown(bold);
		idle();
		assertEquals(0x400, ShadowEvNative.engine().fontAttributes);
		assertTrue(bold.isSelected());

		// the caret stands in bold italic text: bold off leaves italic, which the refresh shows
		ShadowEvNative.engine().fontAttributes = 0x600;
		tapShown(bold);
		idle();
		assertEquals(0x200, ShadowEvNative.engine().fontAttributes);
		assertFalse(bold.isSelected());
		assertTrue(italic.isSelected());
	}

	@Test
	public void moreColumnsAndCustomMarginsReachTheEngineAndShowWhenReopened() throws Exception {
		DocumentFragment fragment = openWord();
		tapShown(category(fragment, "layout"));
		idle();
		// Columns, More columns: the line between on, two columns more than the one the page has, Apply
		View columns = nestedPage(fragment, "DdWordPageColumn", "More columns");
		LaunchApp.tap(columns, "Line between");
		tapShown(columns.findViewById(com.privenex.polarisoffice.R.id.ribbonPanelSpinIncrease));
		tapShown(columns.findViewById(com.privenex.polarisoffice.R.id.ribbonPanelSpinIncrease));
		idle();
		tapShown(columns.findViewById(com.privenex.polarisoffice.R.id.ribbonControlDialogFragmentContentApply));
		idle();
		assertEquals(3, ShadowEvNative.engine().paper.nColNum);
		assertEquals(1, ShadowEvNative.engine().paper.eColumnLineStyle);
		columns = nestedPage(fragment, "DdWordPageColumn", "More columns");
		assertEquals("3", spinShows(columns));

		// Margins, Custom margins: the top one step up, Apply; the engine keeps it, the page shows it again
		View margins = nestedPage(fragment, "DdWordPageMargin", "Custom margins");
		tapShown(margins.findViewById(com.privenex.polarisoffice.R.id.ribbonPanelSpinIncrease));
		idle();
		String top = spinShows(margins);
		tapShown(margins.findViewById(com.privenex.polarisoffice.R.id.ribbonControlDialogFragmentContentApply));
		idle();
		assertTrue("the engine keeps the top margin", ShadowEvNative.engine().paper.nTop > 0);
		assertEquals(top, spinShows(nestedPage(fragment, "DdWordPageMargin", "Custom margins")));
	}

	@Test
	public void aPageTurnedLandscapeKeepsTheLineBetweenItsColumns() throws Exception {
		DocumentFragment fragment = openWord();
		tapShown(category(fragment, "layout"));
		idle();
		View columns = nestedPage(fragment, "DdWordPageColumn", "More columns");
		LaunchApp.tap(columns, "Line between");
		tapShown(columns.findViewById(com.privenex.polarisoffice.R.id.ribbonPanelSpinIncrease));
		idle();
		tapShown(columns.findViewById(com.privenex.polarisoffice.R.id.ribbonControlDialogFragmentContentApply));
		idle();
		assertEquals(1, ShadowEvNative.engine().paper.eColumnLineStyle);
		// Page layout: Landscape, Apply; the column options were not opened there
		RibbonControl layout = control(fragment, "DdWordPageLayoutOption");
		View page = dropDown(fragment, layout);
		tapShown(ReflectionHelpers.<RibbonControl>getField(layout, "mTbWordPageOrientationLandscape").getView());
		tapShown(page.findViewById(com.privenex.polarisoffice.R.id.ribbonControlDialogFragmentContentApply));
		idle();
		assertEquals(1, ShadowEvNative.engine().paper.eColumnLineStyle);
	}

	@Test
	public void aBulletPickedReachesTheEngineAndIsMarkedWhenReopened() throws Exception {
		DocumentFragment fragment = openWord();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		RibbonControl bullet = control(fragment, "DdWordBullet");
		tapShown(bullet.getView());
		idle();
		View square = ReflectionHelpers.<RibbonControl>getField(bullet, "mTbWordBulletSquare").getView();
		tapShown(square);
		idle();
		assertEquals(2, ShadowEvNative.engine().bullet); // the engine's square
		// opened again: Square is the one marked
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapShown(bullet.getView());
		idle();
		assertTrue(square.isSelected());
		assertFalse(ReflectionHelpers.<RibbonControl>getField(bullet, "mTbWordBulletDiamond").getView().isSelected());
	}

	@Test
	public void aPictureWatermarkAndAPageColourAskForAPicture() throws Exception {
		// the device's gallery and camera
		android.content.pm.ResolveInfo photos = new android.content.pm.ResolveInfo();
		photos.activityInfo = new android.content.pm.ActivityInfo();
		photos.activityInfo.packageName = "com.example.photos";
		photos.activityInfo.name = "Photos";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), photos);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), photos);
		DocumentFragment fragment = openWord();
		tapShown(category(fragment, "design"));
		idle();
		// Watermark, Custom, Picture watermark: Picture asks the gallery for an image
		View watermark = nestedPage(fragment, "DdWordWatermark", "Custom");
		LaunchApp.tap(watermark, "Picture watermark");
		idle();
		LaunchApp.tap(watermark, "Picture");
		idle();
		Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertNotNull("the gallery asked", chooser);
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// the drop-down closed (a tap beside it); Page color: Take a picture asks the camera for a photo
		((androidx.fragment.app.DialogFragment) fragment.getActivity().getSupportFragmentManager()
				.findFragmentByTag(com.privenex.ribbon.control.dropdown.DdWordWatermark.class.getName())).dismissAllowingStateLoss();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapShown(control(fragment, "DdWordPageColor").getView());
		idle();
		Fragment colours = fragment.getActivity().getSupportFragmentManager()
				.findFragmentByTag(com.privenex.ribbon.control.dropdown.DdWordPageColor.class.getName());
		LaunchApp.tap(colours.getView(), "Take a picture");
		idle();
		chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertNotNull("the camera asked", chooser);
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE,
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void aFontColourAndAnInsertedShapeReachTheEngine() throws Exception {
		DocumentFragment fragment = openWord();
		androidx.fragment.app.FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
		// home's font colour: a swatch of its palette, a grid item tapped where it shows
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapShown(control(fragment, "DdFontColor").getView());
		idle();
		GridView palette = palette(fm.findFragmentByTag(com.privenex.ribbon.control.dropdown.DdFontColor.class.getName()).getView());
		LaunchApp.tapItem(palette.getChildAt(5));
		idle();
		assertEquals(palette.getItemAtPosition(5), ShadowEvNative.engine().fontColor);

		// insert's shape gallery, on in the edit session as Text box is: its rectangle
		tapShown(category(fragment, "insert"));
		idle();
		assertTrue("Text box on", control(fragment, "DdTextBox").getView().isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapShown(control(fragment, "DdShape").getView());
		idle();
		Fragment shapes = fm.findFragmentByTag(com.privenex.ribbon.control.dropdown.DdShape.class.getName());
		for (View tile : clickables(shapes.getView()))
			if ("201".equals(tile.getTag())) // the rectangle
				tapShown(tile);
		idle();
		assertEquals(java.util.Arrays.asList(201), ShadowEvNative.engine().shapes);
	}

	/** Review, Track Changes on in a document holding a tracked change: Next and Previous change move to it and Track Changes stays on. */
	@Test
	public void nextAndPreviousChangeMoveAndKeepTrackChangesOn() throws Exception {
		DocumentFragment fragment = open(WordActivity.class, "letter.docx", "Dear <w:ins w:author=\"Ann\">kind </w:ins>reader");
		tapShown(category(fragment, "review"));
		idle();
		View track = control(fragment, "SwTrackChange").getView();
		tapShown(track);
		idle();
		assertTrue(ShadowEvNative.engine().trackChanges);
		tapShown(control(fragment, "BtnNextTrackChange").getView());
		idle();
		assertTrue("Track Changes stays on", ShadowEvNative.engine().trackChanges);
		assertTrue("the switch shows on", track.isSelected());
		assertArrayEquals("the move to the next change", new int[] {0, 1}, ShadowEvNative.engine().revisionState);
		tapShown(control(fragment, "BtnPreviousTrackChange").getView());
		idle();
		assertTrue("Track Changes stays on", ShadowEvNative.engine().trackChanges);
		assertArrayEquals("the move to the previous change", new int[] {0, 2}, ShadowEvNative.engine().revisionState);
	}

	@Test
	public void thePenOpensItsSettingsOnceSelectedAndAWidthPresetReachesTheEngine() throws Exception {
		DocumentFragment fragment = openWord();
		tapShown(category(fragment, "pen"));
		idle();
		// a drop-down ignores clicks within its double-click interval of the device's start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		RibbonControl ink = control(fragment, "DdPenInk");
		tapShown(ink.getView()); // the first tap picks the ink pen
		idle();
		assertEquals(1, ShadowEvNative.engine().penMode);
		assertTrue(ink.getView().isSelected());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapShown(ink.getView()); // the selected pen opens its settings
		idle();
		assertTrue(fragment.getActivity().getSupportFragmentManager()
				.findFragmentByTag(com.privenex.ribbon.control.dropdown.DdPenInk.class.getName()).isAdded());
		tapShown(ReflectionHelpers.<RibbonControl>getField(ink, "mTbPenInkWidthPreset2").getView()); // width 14
		idle();
		assertEquals(14 * 72 / 10, ShadowEvNative.engine().penSize);
		assertEquals(1, ShadowEvNative.engine().penMode);
	}

	@Test
	public void dialogControlsOpenTheirDialogs() throws Exception {
		DocumentFragment fragment = openWord();
		androidx.fragment.app.FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
		tapShown(category(fragment, "insert"));
		idle();
		tapShown(control(fragment, "BtnTable").getView());
		idle();
		assertTrue(showing(fm, com.privenex.common.dialog.InsertTableDialog.class));
		// record a video: the device's camera app is asked for a clip
		android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
		camera.activityInfo = new android.content.pm.ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Camera";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE), camera);
		tapShown(control(fragment, "BtnRecordVideo").getView());
		idle();
		Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE,
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapShown(control(fragment, "DdHyperlink").getView());
		idle();
		Fragment links = fm.findFragmentByTag(com.privenex.ribbon.control.dropdown.DdHyperlink.class.getName());
		tapShown(clickables(links.getView()).get(0)); // URL
		idle();
		assertTrue(showing(fm, com.privenex.polarisoffice.common.hyperlink.HyperlinkUrlDialogFragment.class));

		// find and replace: the ribbon gives way to the action bar's replace bar
		tapShown(category(fragment, "home"));
		idle();
		tapShown(control(fragment, "BtnReplace").getView());
		idle();
		assertFalse(fragment.mRibbonBar.getView().isShown());
		assertTrue(fragment.getActivity().findViewById(com.privenex.polarisoffice.R.id.find_replace_input_layout).isShown());
	}

	/** Insert's Bookmark opens its dialog; the screen made again with it open (the device turned) goes on. */
	@Test
	public void theBookmarkDialogTurnedWithTheDeviceKeepsTheScreen() throws Exception {
		org.robolectric.android.controller.ActivityController<WordActivity> screen = org.robolectric.Robolectric.buildActivity(WordActivity.class,
				DocumentScreensTest.openIntent(WordActivity.class, DocumentScreensTest.file("letter.docx", "Dear reader"))).setup();
		DocumentFragment fragment = DocumentScreensTest.shown(screen.get(), 1280, 600).getDocumentFragment();
		tapShown(category(fragment, "insert"));
		idle();
		tapShown(control(fragment, "BtnBookmark").getView());
		idle();
		assertTrue(showing(fragment.getActivity().getSupportFragmentManager(), com.privenex.common.dialog.BookmarkDialog.class));
		screen.recreate();
		idle();
		assertFalse(screen.get().isFinishing());
	}

	@Test
	public void aTablesStyleOptionsBordersAndSplitCellsReachTheEngine() throws Exception {
		DocumentFragment fragment = openWord();
		selectObject(2); // a table cell
		ShadowEvNative.Engine engine = ShadowEvNative.engine();
		// Style options: First row on sends the whole set (first row 32)
		RibbonControl options = control(fragment, "DdTableStyleOption");
		dropDown(fragment, options);
		tapShown(ReflectionHelpers.<RibbonControl>getField(options, "mSwTableAttributeFirstRow").getView());
		idle();
		assertEquals(32, engine.tableStyleOption);
		((androidx.fragment.app.DialogFragment) fragment.getActivity().getSupportFragmentManager()
				.findFragmentByTag(options.getClass().getName())).dismissAllowingStateLoss();

		// Border options' colour, then Top of Borders: a top border in that colour
		GridView palette = palette(dropDown(fragment, control(fragment, "DdTableBorderOption")));
		LaunchApp.tapItem(palette.getChildAt(5));
		idle();
		RibbonControl borders = control(fragment, "DdTableBorder");
		dropDown(fragment, borders);
		tapShown(ReflectionHelpers.<RibbonControl>getField(borders, "mTbTableBorderTop").getView());
		idle();
		assertEquals(2, engine.tableBorderMask);
		assertEquals((long) (Integer) palette.getItemAtPosition(5), engine.tableBorderColor);

		// Split cells: its dialog, 3 typed under Number of columns (rows left at 1), OK (it reads on the dialog's white): the cell split
		tapShown(control(fragment, "BtnTableCellSplit").getView());
		idle();
		android.app.Dialog split = LaunchApp.dialogShowing(app.getString(com.privenex.polarisoffice.R.string.dm_split));
		assertNotNull("Number of columns shown", LaunchApp.withText(split.getWindow().getDecorView(), app.getString(com.privenex.polarisoffice.R.string.dm_enter_col)));
		LaunchApp.typeShown(split.findViewById(com.privenex.polarisoffice.R.id.split_cell_columns_edit_text), "3");
		android.widget.TextView ok = (android.widget.TextView) LaunchApp.withText(split.getWindow().getDecorView(), app.getString(com.privenex.polarisoffice.R.string.cm_btn_ok));
		assertNotEquals("OK's text on the dialog's white", Color.WHITE, ok.getCurrentTextColor());
		tapShown(ok);
		idle();
		assertArrayEquals(new int[] { 1, 1, 3 }, engine.cellMergeSeparate);
	}

	@Test
	public void cellAlignmentOpensOnACellWhoseAlignmentTheEngineDoesNotName() throws Exception {
		DocumentFragment fragment = openWord();
		selectObject(2); // a table cell; the engine reports alignment 0, none of the nine
		View cellAlign = dropDown(fragment, control(fragment, "DdTableCellAlign"));
		assertTrue(cellAlign.isShown());
		assertEquals(9, clickables(cellAlign).size());
	}

	@Test
	public void aShapesBorderGradientAndTextAlignReachTheEngine() throws Exception {
		DocumentFragment fragment = openWord();
		selectObject(6); // a shape
		ShadowEvNative.Engine engine = ShadowEvNative.engine();
		GridView palette = palette(dropDown(fragment, control(fragment, "DdShapeBorder")));
		LaunchApp.tapItem(palette.getChildAt(5));
		idle();
		assertEquals(4, engine.shapeMask); // the line colour
		assertEquals((long) (Integer) palette.getItemAtPosition(5), engine.shapeProperty.shapeLineColorInfo.nSolidColor.nColor);

		// Fill > Gradient: the light and dark variants the engine draws of the fill colour (black here); a light one picked
		View fill = dropDown(fragment, control(fragment, "DdShapeFill"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		LaunchApp.tap(fill, app.getString(com.privenex.polarisoffice.R.string.ribbon_gradient));
		idle();
		View bottom = null;
		for (View tile : clickables(fill))
			if ("brightness-gradient-dir-bottom".equals(tile.getTag()))
				bottom = tile;
		tapShown(bottom);
		idle();
		assertEquals(2, engine.shapeMask); // the fill
		EV.SHAPE_GRADIENT_STOP[] stops = engine.shapeProperty.shapeFillInfo.stGradientFill.stGradientStop;
		assertEquals(Color.BLACK, stops[0].nGradientStopColor.nColor);
		assertEquals(Color.WHITE, stops[1].nGradientStopColor.nColor);

		// Text align opens on the text flow's row (horizontal: top, middle, bottom)
		RibbonControl align = control(fragment, "DdShapeTextAlign");
		dropDown(fragment, align);
		tapShown(ReflectionHelpers.<RibbonControl>getField(align, "mTbShapeTextAlignMiddle").getView());
		idle();
		assertEquals(65536, engine.shapeMask); // the text box
		assertEquals(1, engine.shapeProperty.shapeTextboxInfo.nVertiAlign);
	}

	@Test
	public void wrapTextOfAPictureAndAChartReachesTheEngine() throws Exception {
		DocumentFragment fragment = openWord();
		selectObject(5); // a picture
		RibbonControl wrap = control(fragment, "DdImageWrapText");
		dropDown(fragment, wrap);
		tapShown(ReflectionHelpers.<RibbonControl>getField(wrap, "mTbObjectWrapTextRect").getView());
		idle();
		assertEquals(3, ShadowEvNative.engine().textWrapType); // square

		selectObject(8); // a chart
		wrap = control(fragment, "DdChartWrapText");
		dropDown(fragment, wrap);
		tapShown(ReflectionHelpers.<RibbonControl>getField(wrap, "mTbObjectTextTopBottom").getView());
		idle();
		assertEquals(2, ShadowEvNative.engine().textWrapType); // top and bottom
	}

	@Test
	public void controlsTheHostSwitchesOffStayOutOfTheRibbon() throws Exception {
		IUserConfig config = InterfaceManager.getInstance().getSdkInterface().mIUserConfig;
		config.bUseDrawing = false;
		config.bUseMemo = false;
		DocumentFragment fragment = openWord();
		assertFalse(fragment.mRibbonBar.showTab("pen", false));
		tapShown(category(fragment, "review"));
		idle();
		assertEquals("review", fragment.mRibbonBar.getActiveTabId());
		fragment.mRibbonUpdateHelper.updateRibbon("");
		idle();
		for (RibbonControl control : controls(fragment))
			assertFalse(control.getClass().getSimpleName(), control.getClass().getSimpleName().contains("Memo"));
		assertTrue(controls(fragment).size() > 0);
	}

	// ------------------------------------------------------------------------------------------

	/** The engine's callback after a tap: the object of that type (0: none) is selected. */
	private static void selectObject(int type) {
		selectObject(type, 0);
	}

	/** As above, the object with that frame id. */
	private static void selectObject(int type, int frame) {
		EvInterface ev = EvInterface.getInterface();
		ev.EV().getEditorObjectPointArray().ptObjRange.nObjectType = type;
		ev.EV().getEditorObjectPointArray().ptObjRange.nFrameID = frame;
		EvNative engine = ReflectionHelpers.getField(ev, "Native");
		ReflectionHelpers.callInstanceMethod(engine, "OnObjectPoints", ClassParameter.from(int[].class, null));
		idle();
	}

	static List<RibbonControl> controls(DocumentFragment fragment) {
		RibbonTab tab = ReflectionHelpers.getField(fragment.mRibbonBar, "mActiveTab");
		return ReflectionHelpers.getField(tab, "mControls");
	}

	static RibbonControl control(DocumentFragment fragment, String name) {
		for (RibbonControl c : controls(fragment))
			if (c.getClass().getSimpleName().equals(name))
				return c;
		throw new AssertionError(name + " not on " + fragment.mRibbonBar.getActiveTabId());
	}

	/** The phone panel's control of that class on its shown tab. */
	static RibbonControl panelControl(DocumentFragment fragment, String name) {
		Object box = ReflectionHelpers.getField(fragment.mRibbonPanel, "mActivePanelBox");
		for (RibbonControl c : ReflectionHelpers.<List<RibbonControl>>getField(box, "mControls"))
			if (c.getClass().getSimpleName().equals(name))
				return c;
		throw new AssertionError(name + " not on " + fragment.mRibbonPanel.getActiveTabId());
	}

	/** The phone's shown quick bar's control of that class. */
	static RibbonControl quickBarControl(DocumentFragment fragment, String name) {
		Object quickBar = ReflectionHelpers.getField(fragment.mRibbonPanel, "mActiveQAT");
		for (RibbonControl c : ReflectionHelpers.<List<RibbonControl>>getField(quickBar, "mControls"))
			if (c.getClass().getSimpleName().equals(name))
				return c;
		throw new AssertionError(name + " not on the quick bar");
	}

	/** The shown tab's drop-down of that class opened, its nested control with that text tapped: the page it pushes. */
	private static View nestedPage(DocumentFragment fragment, String dropDown, String nested) throws InterruptedException {
		// a drop-down ignores clicks within its double-click interval of the last
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		RibbonControl control = control(fragment, dropDown);
		tapShown(control.getView());
		idle();
		Fragment dialog = fragment.getActivity().getSupportFragmentManager().findFragmentByTag(control.getClass().getName());
		LaunchApp.tap(dialog.getView(), nested);
		idle();
		return dialog.getView();
	}

	/** The text of the spin item shown selected under the view (the first spin's). */
	private static String spinShows(View view) {
		for (View v : views(view))
			if (v.isSelected() && v.findViewById(com.privenex.polarisoffice.R.id.ribbonPanelSpinItemTextView) != null)
				return ((android.widget.TextView) v.findViewById(com.privenex.polarisoffice.R.id.ribbonPanelSpinItemTextView)).getText().toString();
		throw new AssertionError("no spin value shown");
	}

	/** The category strip's tab (the clickable view tagged with its id). */
	static View category(DocumentFragment fragment, String tabId) {
		for (View v : clickables(fragment.mRibbonBar.getView(), false))
			if (tabId.equals(v.getTag()))
				return v;
		throw new AssertionError(tabId);
	}

	/** Opens the drop-down (past its double-click interval) and gives its popup's view. */
	private static View dropDown(DocumentFragment fragment, RibbonControl control) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapShown(control.getView());
		idle();
		return fragment.getActivity().getSupportFragmentManager().findFragmentByTag(control.getClass().getName()).getView();
	}

	/** The colour palette shown in a popup (the last grid shown). */
	private static GridView palette(View popup) {
		GridView palette = null;
		for (View v : views(popup))
			if (v instanceof GridView && v.isShown())
				palette = (GridView) v;
		return palette;
	}

	private static boolean showing(androidx.fragment.app.FragmentManager fm, Class<?> type) {
		for (Fragment f : fm.getFragments())
			if (type.isInstance(f) && f.isAdded())
				return true;
		return false;
	}

	private static List<View> clickables(View view) {
		return clickables(view, true);
	}

	private static List<View> clickables(View view, boolean shownOnly) {
		List<View> out = new ArrayList<>();
		collect(view, shownOnly, out);
		return out;
	}

	private static void collect(View view, boolean shownOnly, List<View> out) {
		for (View v : views(view))
			if (v.hasOnClickListeners() && (!shownOnly || v.isShown()))
				out.add(v);
	}

	static List<View> views(View view) {
		List<View> out = new ArrayList<>();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				out.addAll(views(group.getChildAt(i)));
		}
		out.add(view);
		return out;
	}

}
