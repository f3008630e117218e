package com.privenex.document.baseframe;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.privenex.document.DocumentScreensTest;
import com.pelvaro.sharefile.LaunchApp;
import com.bradarex.mobile.editing.docrenderer.DocRendererActivity;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mobile.v3.fragments.PickDocTypeFragment;
import com.pelvaro.sharefile.documentrenderer.polaris.DocumentModifiedActivity;
import com.pelvaro.sharefile.stubs.engine.ShadowEvNative;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.pdf.PdfPresentationActivity;
import com.privenex.document.pdf.PdfPresentationSurfaceView;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.polarisoffice.OfficeLauncher;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.template.TemplateActivity;
import com.privenex.polariswidget.ribbon.RibbonQAT;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.ribbon.control.dropdown.DdPDFLine;
import com.privenex.ribbon.control.dropdown.DdPDFPencil;
import com.privenex.ribbon.control.togglebutton.TbPDFPanning;

import app.thumbnail.ThumbnailViewHolder;
import command.EditorMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * A document opened from the file list, started from the launcher and signed in: the row's tap
 * starts the renderer, which registers the host's settings and hands the file to the office
 * launcher, which starts the document screen (the engine is the stand-in in stubs/).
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

	@Rule
	public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "minutes.docx", "budget.xlsx", "talk.pptx", "report.pdf", "notes.txt", "weekly report.docx");

	private ActivityController<? extends Activity> screen;
	private Activity main;
	private Activity renderer;
	private Intent launch;
	private WordBaseActivity activity;
	private ActivityController<? extends WordBaseActivity> document;

	/** Started from the launcher, signed in, the folder listed. */
	@Before
	public void signedIn() throws Exception {
		DocumentScreensTest.resetEngine();
		// the device has room for the document (the launcher checks before it opens anything)
		ShadowStatFs.registerStats("/", 100000, 50000, 50000);
		screen = LaunchApp.signedInController(server.get(), "alice");
		main = screen.get();
		LaunchApp.waitFor("the folder listed", () -> LaunchApp.listedFile("minutes.docx"));
	}

	@After
	public void leaveScreen() {
		screen.pause().stop().destroy();
	}

	/**
	 * The file's row tapped: the screens the app starts on the way (the renderer, the office
	 * launcher, the document screen), each started as the system starts them; the document screen
	 * once its document shows.
	 */
	private <T extends WordBaseActivity> T openFromTheFileList(String name, Class<T> type) throws Exception {
		LaunchApp.waitFor(name + " shown", () -> LaunchApp.withText(main.findViewById(com.pelvaro.sharefile.R.id.Folder_listview), name));
		LaunchApp.tap(main, name);
		return documentScreen(type);
	}

	/** The screens a row's open starts on the way, as above; the document screen once its document shows. */
	private <T extends WordBaseActivity> T documentScreen(Class<T> type) throws Exception {
		renderer = LaunchApp.screen(LaunchApp.startedForResult(main, DocRendererActivity.class).intent);
		launch = LaunchApp.startedForResult(renderer, OfficeLauncher.class).intent;
		Activity launcher = LaunchApp.screen(launch);
		document = Robolectric.buildActivity(type, LaunchApp.started(launcher)).setup();
		return DocumentScreensTest.shown(type.cast(document.get()), 480, 800);
	}

	/**
	 * Each document type opened from the file list and closed (back): the app starts and ends in
	 * the same day/night mode, so the main screen is not recreated (and closed) and still lists
	 * the folder.
	 */
	@Test
	public void eachDocumentTypeOpensAndClosesWithTheMainScreenKept() throws Exception {
		Object[][] types = {{"minutes.docx", WordActivity.class}, {"budget.xlsx", SheetActivity.class},
				{"talk.pptx", PPTActivity.class}, {"report.pdf", PdfActivity.class}, {"notes.txt", TextActivity.class}};
		for (Object[] type : types) {
			close(openFromTheFileList((String) type[0], (Class<WordBaseActivity>) type[1]));
			assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("minutes.docx")));
			assertFalse(type[0] + " closed the main screen", main.isFinishing() || main.isDestroyed());
		}
	}

	/** Back, pressed until the document screen closes; the renderer, in front again, and the main screen get their results. */
	private void close(WordBaseActivity document) {
		for (int press = 0; press < 2 && !document.isFinishing(); press++) {
			document.onBackPressed();
			LaunchApp.idle();
		}
		assertTrue(document.getTitle() + " closes", document.isFinishing());
		shadowOf(renderer).receiveResult(launch, Activity.RESULT_OK, null);
		assertTrue(renderer.isFinishing());
		shadowOf(main).receiveResult(renderer.getIntent(), shadowOf(renderer).getResultCode(), shadowOf(renderer).getResultIntent());
	}

	/**
	 * The drawer's print hands a document and a workbook of three sheets to the print manager, whose
	 * job writes their pages (the workbook's: one a sheet) while the document stays open; an
	 * encrypted PDF's print is off.
	 */
	@Test
	public void printsADocumentAndAWorkbookButNotAnEncryptedPdf() throws Exception {
		Files.write(server.file("alice", "report.pdf").toPath(),
				"%PDF-1.4\n1 0 obj << /Type /Pages /Count 1 >> endobj\ntrailer << /Encrypt 2 0 R >>\n%%EOF\n".getBytes(StandardCharsets.UTF_8));
		activity = openFromTheFileList("minutes.docx", WordActivity.class);
		PrintDocumentInfo layout = print(activity);
		assertEquals("Document Print", PrintService.jobName);
		// named after the file the screen opened: the app's private copy of it, under a random name
		String copy = new File(renderer.getIntent().getStringExtra("com.bradarex.mobile.editing.fileLocalPath")).getName();
		assertEquals(copy.substring(0, copy.lastIndexOf('.')) + ".pdf", layout.getName());
		assertEquals(1, layout.getPageCount());
		assertEquals(1, printedPages(activity, "minutes.pdf"));
		close(activity);
		Files.copy(DocumentScreensTest.workbook("budget.xlsx", "Costs", "Income", "Totals").toPath(),
				server.file("alice", "budget.xlsx").toPath(), StandardCopyOption.REPLACE_EXISTING);
		SheetActivity sheet = openFromTheFileList("budget.xlsx", SheetActivity.class);
		assertEquals(3, print(sheet).getPageCount());
		assertEquals(3, printedPages(sheet, "budget.pdf"));
		close(sheet);
		assertFalse(drawer(openFromTheFileList("report.pdf", PdfActivity.class)).findItem(1285).isEnabled());
	}

	/**
	 * The drawer's print on the document screen (the test class registers PrintService), tapped
	 * as it shows: the layout of the job handed to the print manager, as the print framework asks
	 * for it.
	 */
	static PrintDocumentInfo print(WordBaseActivity activity) throws InterruptedException {
		PrintService.adapter = null;
		assertTrue("print offered", drawer(activity).findItem(1285).isEnabled());
		LaunchApp.tap(activity.findViewById(com.privenex.polarisoffice.R.id.main_navigation_view), "Print");
		assertTrue("the drawer closes", drawerSettles(activity, false));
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

	/**
	 * The print job asked for all its pages, as the print framework asks, into a file of the
	 * device: the pages of the PDF written there once the job reports them written; the document
	 * and its renderer stay open (nothing is saved or uploaded).
	 */
	private int printedPages(WordBaseActivity screen, String name) throws Exception {
		File output = server.newFile(name);
		PageRange[][] written = new PageRange[1][];
		try (ParcelFileDescriptor to = ParcelFileDescriptor.open(output, ParcelFileDescriptor.MODE_READ_WRITE)) {
			PrintService.adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, to, new CancellationSignal(),
					new PrintDocumentAdapter.WriteResultCallback() {
						@Override
						public void onWriteFinished(PageRange[] pages) {
							written[0] = pages;
						}
					});
			assertTrue("the pages written", LaunchApp.settle(() -> written[0] != null));
		}
		assertFalse("the document stays open", screen.isFinishing() || renderer.isFinishing());
		String pdf = new String(Files.readAllBytes(output.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.trim().endsWith("%%EOF"));
		return pdf.split("/Type /Page\\b", -1).length - 1;
	}

	/** The bar's menu button tapped: the drawer's file menu, once the drawer has opened. */
	static Menu drawer(WordBaseActivity activity) throws InterruptedException {
		Toolbar bar = activity.findViewById(com.privenex.polarisoffice.R.id.main_toolbar);
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i) instanceof ImageButton)
				LaunchApp.tapShown(bar.getChildAt(i));
		assertTrue("the drawer opens", drawerSettles(activity, true));
		return ((NavigationView) activity.findViewById(com.privenex.polarisoffice.R.id.main_navigation_view)).getMenu();
	}

	/**
	 * Whether the drawer comes to rest open (or closed): the screen drawn frame by frame, as the
	 * display draws it, which moves the drawer.
	 */
	private static boolean drawerSettles(Activity activity, boolean open) throws InterruptedException {
		DrawerLayout layout = (DrawerLayout) activity.findViewById(com.privenex.polarisoffice.R.id.main_navigation_view).getParent();
		return LaunchApp.settle(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			LaunchApp.drawn(activity);
			return layout.isDrawerOpen(GravityCompat.START) == open;
		});
	}

	/** Back with the drawer open closes the drawer; the document stays. */
	@Test
	public void backClosesTheDrawer() throws Exception {
		activity = openFromTheFileList("minutes.docx", WordActivity.class);
		drawer(activity);
		activity.onBackPressed();
		assertTrue("the drawer closes", drawerSettles(activity, false));
		assertFalse(activity.isFinishing());
	}

	/**
	 * On a phone, a workbook opened with its row's Edit and a docx opened with a tap on its row (the
	 * list's last, scrolled to): the title row shows the file's own name (the docx's after the
	 * read-only label), not the name of the device's copy.
	 */
	@Test
	public void aPhoneDocumentsTitleRowShowsTheFilesName() throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, "budget.xlsx", "Edit"));
		WordBaseActivity sheet = documentScreen(SheetActivity.class);
		assertEquals("budget.xlsx", LaunchApp.reachable((TextView) sheet.findViewById(com.privenex.polarisoffice.R.id.main_title)).getText().toString());
		close(sheet);
		RecyclerView list = main.findViewById(com.pelvaro.sharefile.R.id.Folder_listview);
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		activity = openFromTheFileList("weekly report.docx", WordActivity.class);
		TextView title = activity.findViewById(com.privenex.polarisoffice.R.id.main_title);
		assertEquals("Read-only weekly report.docx", LaunchApp.reachable(title).getText().toString());
	}

	/**
	 * A workbook tapped on its row opens read-only: the bar shows its view group (no Undo, Redo or
	 * Done) under the read-only title, in view mode as a document (the ribbon shows neither Home nor
	 * Keyboard, the engine shows the sheet for viewing); opened with its row's Edit it keeps its edit group, and a word
	 * typed into the sheet turns Undo on (Undo takes it out, Redo puts it back) and is saved on Back.
	 */
	@Test
	public void aWorkbookTappedOpensReadOnlyAndWithEditIsEditedAndSaved() throws Exception {
		activity = openFromTheFileList("budget.xlsx", SheetActivity.class);
		Toolbar bar = activity.findViewById(com.privenex.polarisoffice.R.id.main_toolbar);
		TextView title = activity.findViewById(com.privenex.polarisoffice.R.id.main_title);
		assertTrue(title.getText().toString(), LaunchApp.settle(() -> "Read-only budget.xlsx".equals(title.getText().toString())));
		for (int item : new int[] { 1, 2, 16 })
			assertFalse("item " + item, LaunchApp.hasRoom(bar.findViewById(item)));
		View ribbon = activity.getDocumentFragment().mRibbonPanel.getView();
		assertTrue("no Keyboard", LaunchApp.settle(() -> !LaunchApp.hasRoom(ribbon.findViewById(com.privenex.polarisoffice.R.id.ribbonKeypadShowHide))));
		assertFalse("no Home", LaunchApp.hasRoom(ribbon.findViewById(com.privenex.polarisoffice.R.id.ribbonCategoriesPopoverContainer)));
		assertEquals("view mode", 0, EvInterface.getInterface().IGetEditorMode());
		close(activity);
		LaunchApp.tapShown(LaunchApp.rowAction(main, "budget.xlsx", "Edit"));
		activity = documentScreen(SheetActivity.class);
		bar = activity.findViewById(com.privenex.polarisoffice.R.id.main_toolbar);
		for (int item : new int[] { 1, 2, 16 })
			LaunchApp.reachable(bar.findViewById(item));
		File local = new File(renderer.getIntent().getStringExtra("com.bradarex.mobile.editing.fileLocalPath"));
		LaunchApp.reachable(activity.getDocumentFragment().getSurfaceView()).onCreateInputConnection(new EditorInfo()).commitText(" plan", 1);
		idle();
		assertTrue("Undo after typing", bar.findViewById(1).isEnabled());
		LaunchApp.tapShown(bar.findViewById(1));
		idle();
		assertTrue("the typing is undone: Redo on, Undo off", bar.findViewById(2).isEnabled() && !bar.findViewById(1).isEnabled());
		LaunchApp.tapShown(bar.findViewById(2));
		idle();
		back(com.pelvaro.sharefile.R.id.saveButton);
		assertTrue(LaunchApp.settle(renderer::isFinishing));
		assertEquals("budget.xlsx plan", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * A workbook opened with its row's Edit on a phone: a cell tapped, then the formula bar, a word
	 * typed into it; a tap on the sheet and Enter on a keyboard end the cell input (the engine reads
	 * the bar's text into the cell), and Back's Save writes it into the file.
	 */
	@Test
	public void aWordTypedIntoAWorkbooksFormulaBarIsSaved() throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, "budget.xlsx", "Edit"));
		activity = documentScreen(SheetActivity.class);
		File local = new File(renderer.getIntent().getStringExtra("com.bradarex.mobile.editing.fileLocalPath"));
		View sheet = activity.getDocumentFragment().getSurfaceView();
		touch(sheet);
		TextView formulaBar = activity.findViewById(com.privenex.polarisoffice.R.id.sheet_function_edit_def);
		touch(formulaBar);
		formulaBar.onCreateInputConnection(new EditorInfo()).commitText("total", 1);
		idle();
		touch(sheet);
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			activity.getWindow().getDecorView().dispatchKeyEventPreIme(new KeyEvent(action, KeyEvent.KEYCODE_ENTER));
		idle();
		assertTrue("the cell input is an edit: Undo on", activity.findViewById(com.privenex.polarisoffice.R.id.main_toolbar).findViewById(1).isEnabled());
		back(com.pelvaro.sharefile.R.id.saveButton);
		assertTrue(LaunchApp.settle(renderer::isFinishing));
		assertEquals("budget.xlsx\ttotal", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * A workbook opened with its row's Edit on a tablet, Home's Alignment: Center reaches the engine
	 * (the workbook is edited) and is marked when the page opens again, where a second tap turns it
	 * off; Top likewise reaches the engine and is marked.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aWorkbooksCenterAndTopReachTheEngineAndShowAsPicked() throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, "budget.xlsx", "Edit"));
		activity = documentScreen(SheetActivity.class);
		ShadowEvNative.Engine engine = ShadowEvNative.engine();
		LaunchApp.tapShown(alignment("center"));
		idle();
		assertEquals("center", 2, engine.sheetHorizontalAlignment);
		assertTrue("the workbook is edited: Undo on", activity.findViewById(com.privenex.polarisoffice.R.id.main_toolbar).findViewById(1).isEnabled());
		View center = alignment("center");
		assertTrue("Center marked", center.isSelected());
		LaunchApp.tapShown(center);
		idle();
		assertEquals("off: general", 0, engine.sheetHorizontalAlignment);
		assertFalse("Center no longer marked", alignment("center").isSelected());
		LaunchApp.tapShown(alignment("top"));
		idle();
		assertEquals("top", 0, engine.sheetVerticalAlignment);
		assertTrue("Top marked", alignment("top").isSelected());
	}

	/**
	 * A workbook opened with its row's Edit on a tablet, Data's Sort, its Sort options: the first
	 * key's picker is on; Column A picked there, descending, Apply sorts by it.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aWorkbooksCustomSortByAPickedKeyReachesTheEngine() throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, "budget.xlsx", "Edit"));
		activity = documentScreen(SheetActivity.class);
		DocumentFragment fragment = activity.getDocumentFragment();
		LaunchApp.tapShown(DocumentRibbonTest.category(fragment, "data"));
		idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		LaunchApp.tapShown(DocumentRibbonTest.control(fragment, "DdCellSort").getView());
		idle();
		View sort = activity.getSupportFragmentManager().findFragmentByTag(com.privenex.ribbon.control.dropdown.DdCellSort.class.getName()).getView();
		LaunchApp.tapShown(tappable(sort, activity.getString(com.privenex.polarisoffice.R.string.ribbon_cell_sort)));
		idle();
		View options = sortPage(com.privenex.ribbon.control.dropdown.DdCellSortOption.class);
		LaunchApp.tapShown(tappable(options, activity.getString(com.privenex.polarisoffice.R.string.ribbon_sheet_sort_key_none)));
		idle();
		LaunchApp.tapShown(tappable(sortPage(com.privenex.ribbon.control.dropdown.DdCellSortOptionFirstKey.class), "Column A"));
		idle();
		options = sortPage(com.privenex.ribbon.control.dropdown.DdCellSortOption.class);
		LaunchApp.tapShown(options.findViewWithTag("D1")); // the first key's descending
		LaunchApp.tapShown(tappable(options, activity.getString(com.privenex.polarisoffice.R.string.ribbon_apply)));
		idle();
		assertEquals("by column A, descending", java.util.Arrays.asList(java.util.Arrays.asList(-1)), ShadowEvNative.engine().sorts);
	}

	/**
	 * A workbook opened with its row's Edit on a phone, the panel's Home: Strikethrough and
	 * Underline reach the engine (a single underline) and show as picked.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-port")
	public void aPhoneWorkbooksStrikethroughAndUnderlineReachTheEngine() throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, "budget.xlsx", "Edit"));
		activity = documentScreen(SheetActivity.class);
		DocumentFragment home = panel("Home");
		View strike = DocumentRibbonTest.panelControl(home, "TbCellStrikeOut").getView();
		LaunchApp.tapShown(strike);
		idle();
		assertEquals("strikethrough", 0x80, ShadowEvNative.engine().fontAttributes & 0x80);
		assertTrue("Strikethrough picked", strike.isSelected());
		View underline = DocumentRibbonTest.panelControl(home, "TbCellUnderLineSingle").getView();
		LaunchApp.tapShown(underline);
		idle();
		assertEquals("a single underline", 1, ShadowEvNative.engine().underline);
		assertTrue("Underline picked", underline.isSelected());
		assertFalse("Double underline not picked", DocumentRibbonTest.panelControl(home, "TbCellUnderLineDouble").getView().isSelected());
	}

	/** The first control on the page that shows the text: the view its tap goes to. */
	private static View tappable(View page, String text) {
		for (View v : DocumentRibbonTest.views(page))
			if (v.hasOnClickListeners() && LaunchApp.withText(v, text) != null)
				return v;
		throw new AssertionError(text + " not on the page");
	}

	/** The page of that drop-down shown in Sort's page. */
	private View sortPage(Class<?> dropDown) {
		return activity.getSupportFragmentManager().findFragmentByTag(com.privenex.ribbon.control.dropdown.DdCellSort.class.getName())
				.getChildFragmentManager().findFragmentByTag(dropDown.getName()).getView();
	}

	/** The open workbook's Alignment (Home) tapped, once it takes taps: its page's button of that alignment. */
	private View alignment(String align) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		LaunchApp.tapShown(DocumentRibbonTest.control(activity.getDocumentFragment(), "DdCellAlign").getView());
		idle();
		return activity.getSupportFragmentManager().findFragmentByTag(com.privenex.ribbon.control.dropdown.DdCellAlign.class.getName())
				.getView().findViewWithTag(align);
	}

	/** A finger's tap in the middle of the view, once it shows with room and is on. */
	private static void touch(View v) throws InterruptedException {
		assertTrue("on", LaunchApp.reachable(v).isEnabled());
		long now = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** A workbook from the list on a tablet: the bar's title reads on the sheet's colour. */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aTabletSheetsTitleReads() throws Exception {
		Toolbar bar = openFromTheFileList("budget.xlsx", SheetActivity.class).findViewById(com.privenex.polarisoffice.R.id.main_toolbar);
		TextView title = (TextView) LaunchApp.reachable(LaunchApp.withText(bar, bar.getTitle().toString()));
		View appBar = (View) bar.getParent();
		int background = appBar.getBackgroundTintList().getColorForState(appBar.getDrawableState(), 0);
		assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), background) >= 4.5);
	}

	/**
	 * A workbook from the list's Edit on a phone, the title bar's overflow, Calculator: the
	 * calculator lies within the screen, and 1 + 2 = on its keys shows 3 in its display.
	 */
	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void aPhoneSheetsCalculatorFitsTheScreenAndAdds() throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, "budget.xlsx", "Edit"));
		SheetActivity sheet = documentScreen(SheetActivity.class);
		LaunchApp.tap(LaunchApp.overflowMenu(sheet.findViewById(com.privenex.polarisoffice.R.id.main_toolbar)), "Calculator");
		idle();
		View calculator = sheet.findViewById(com.privenex.polarisoffice.R.id.calculator);
		android.graphics.Rect shown = new android.graphics.Rect();
		assertTrue(calculator.getGlobalVisibleRect(shown));
		assertEquals("the calculator lies whole within the screen", calculator.getHeight(), shown.height());
		for (int key : new int[] { com.privenex.polarisoffice.R.id.calOneButton, com.privenex.polarisoffice.R.id.calAdditionButton,
				com.privenex.polarisoffice.R.id.calTwoButton, com.privenex.polarisoffice.R.id.calResultButton })
			LaunchApp.tapShown(calculator.findViewById(key));
		TextView display = calculator.findViewById(com.privenex.polarisoffice.R.id.calTextView);
		assertTrue(display.getGlobalVisibleRect(shown));
		assertEquals("the display shows whole", display.getHeight(), shown.height());
		assertEquals("3", display.getText().toString());
	}

	/**
	 * The phone sheet's calculator: 5, ± and ⌫ take the entry back to 0 (as its display shows),
	 * which + 3 = then adds to: 3 in its display.
	 */
	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void aPhoneSheetsCalculatorAddsToANegativeEntryItErased() throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, "budget.xlsx", "Edit"));
		SheetActivity sheet = documentScreen(SheetActivity.class);
		LaunchApp.tap(LaunchApp.overflowMenu(sheet.findViewById(com.privenex.polarisoffice.R.id.main_toolbar)), "Calculator");
		idle();
		View calculator = sheet.findViewById(com.privenex.polarisoffice.R.id.calculator);
		for (int key : new int[] { com.privenex.polarisoffice.R.id.calFiveButton, com.privenex.polarisoffice.R.id.calPlusMinusButton,
				com.privenex.polarisoffice.R.id.calBackButton, com.privenex.polarisoffice.R.id.calAdditionButton,
				com.privenex.polarisoffice.R.id.calThreeButton, com.privenex.polarisoffice.R.id.calResultButton })
			LaunchApp.tapShown(calculator.findViewById(key));
		assertEquals("3", ((TextView) calculator.findViewById(com.privenex.polarisoffice.R.id.calTextView)).getText().toString());
	}

	/** A PDF from the list on a phone: the bar shows the view group (no Slide show, no Draw), whose read mode reflows its text. */
	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void aPdfsReadModeOnAPhone() throws Exception {
		PdfActivity pdf = openFromTheFileList("report.pdf", PdfActivity.class);
		View bar = pdf.findViewById(com.privenex.polarisoffice.R.id.main_toolbar);
		assertFalse("no Slide show", LaunchApp.hasRoom(bar.findViewById(6)));
		assertFalse("no Draw", LaunchApp.hasRoom(bar.findViewById(257)));
		LaunchApp.tapShown(bar.findViewById(3));
		idle();
		assertTrue(pdf.getDocumentFragment().isReflowText());
	}

	/**
	 * A PDF of two pages from the list opened with its Edit action: the title bar's Slide show
	 * starts the presentation, whose surface fills the screen and shows page 1 as the engine
	 * painted it; its next button goes to page 2.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPdfOpenedForEditingPresentsItsPagesFromTheTitleBar() throws Exception {
		Files.write(server.file("alice", "report.pdf").toPath(),
				"%PDF-1.4\n2 0 obj << /Type /Page >> endobj\n3 0 obj << /Type /Page >> endobj\n%%EOF\n".getBytes(StandardCharsets.UTF_8));
		LaunchApp.tapShown(LaunchApp.rowAction(main, "report.pdf", "Edit"));
		PdfActivity pdf = documentScreen(PdfActivity.class);
		LaunchApp.tapShown(pdf.findViewById(com.privenex.polarisoffice.R.id.main_toolbar).findViewById(6));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent started = LaunchApp.startedForResult(pdf, PdfPresentationActivity.class).intent;
		PdfPresentationActivity show = Robolectric.buildActivity(PdfPresentationActivity.class, started).setup().get();
		PdfPresentationSurfaceView page = show.findViewById(com.privenex.polarisoffice.R.id.slide_show_image);
		assertEquals(show.findViewById(com.privenex.polarisoffice.R.id.pdf_presentation_main).getHeight(), page.getHeight());
		DocumentScreensTest.showSurface(page, page.getWidth(), page.getHeight());
		Bitmap painted = show.getBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888, false);
		assertEquals(ShadowEvNative.PAGE_COLOR, painted.getPixel(page.getWidth() / 2, 10));
		TextView number = show.findViewById(com.privenex.polarisoffice.R.id.slide_show_page_number);
		assertEquals("1/2", number.getText().toString());
		LaunchApp.tapShown(show.findViewById(com.privenex.polarisoffice.R.id.slide_show_page_next));
		idle();
		assertEquals("2/2", number.getText().toString());
	}

	/**
	 * A PDF from the list opened with its Edit action on a tablet, its Annotation tab: Highlight,
	 * picked, stays selected; the Line tool, picked, opens its settings on a second tap, where a
	 * colour and a width, applied, reach the engine. An encrypted PDF's annotation tools stay off.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aPdfsAnnotationToolsStayPickedAndTakeTheirSettings() throws Exception {
		PdfActivity pdf = annotationTab();
		DocumentFragment fragment = pdf.getDocumentFragment();
		View highlight = DocumentRibbonTest.control(fragment, "DdPDFHighlighter").getView();
		LaunchApp.tapShown(highlight);
		idle();
		assertEquals(11, ShadowEvNative.engine().pdfPenMode);
		assertTrue("Highlight stays selected", highlight.isSelected());

		RibbonControl line = DocumentRibbonTest.control(fragment, "DdPDFLine");
		LaunchApp.tapShown(line.getView()); // the first tap picks the line tool
		idle();
		assertEquals(20, ShadowEvNative.engine().pdfPenMode);
		assertTrue("Line stays selected", line.getView().isSelected());
		assertFalse(highlight.isSelected());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		LaunchApp.tapShown(line.getView()); // the selected tool opens its settings
		idle();
		Fragment settings = pdf.getSupportFragmentManager().findFragmentByTag(DdPDFLine.class.getName());
		assertTrue("the line's settings", settings != null && settings.isAdded());
		GridView palette = palette(line);
		LaunchApp.tapItem(palette.getChildAt(2));
		for (View preset : ReflectionHelpers.<List<View>>getField(line, "mThicknessPresetArray"))
			if (Integer.valueOf(7).equals(preset.getTag()))
				LaunchApp.tapShown(preset);
		LaunchApp.tapShown(LaunchApp.withText(settings.getView(), pdf.getString(com.privenex.polarisoffice.R.string.ribbon_apply)));
		idle();
		assertEquals(palette.getItemAtPosition(2), ShadowEvNative.engine().penColor);
		assertEquals(7, ShadowEvNative.engine().penSize);
		assertEquals(20, ShadowEvNative.engine().pdfPenMode);
		close(pdf);

		Files.write(server.file("alice", "report.pdf").toPath(),
				"%PDF-1.4\n1 0 obj << /Type /Pages /Count 1 >> endobj\ntrailer << /Encrypt 2 0 R >>\n%%EOF\n".getBytes(StandardCharsets.UTF_8));
		fragment = annotationTab().getDocumentFragment();
		for (RibbonControl tool : DocumentRibbonTest.controls(fragment))
			if (tool.getClass().getSimpleName().matches("(Dd|Tb)PDF.*") && !(tool instanceof TbPDFPanning))
				assertFalse(tool.getClass().getSimpleName(), tool.getView().isEnabled());
	}

	/** A PDF's "Show annotations" switch, tapped, hides the annotations; tapped again, shows them. */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aPdfsShowAnnotationsSwitchHidesAndShowsThem() throws Exception {
		DocumentFragment fragment = annotationTab().getDocumentFragment();
		View show = DocumentRibbonTest.control(fragment, "SwPDFAnnotationShowHide").getView();
		assertTrue("shown as the PDF opens", show.isSelected());
		LaunchApp.tapShown(show);
		idle();
		assertFalse("annotations hidden", EvInterface.getInterface().IGetPDFAnnotationShow());
		assertFalse("the switch shows off", show.isSelected());
		LaunchApp.tapShown(show);
		idle();
		assertTrue("annotations shown", EvInterface.getInterface().IGetPDFAnnotationShow());
		assertTrue("the switch shows on", show.isSelected());
	}

	/**
	 * A PDF from the list opened with its Edit action, the title bar's Draw tapped: on a tablet the
	 * Annotation tab shows with "Draw with finger" on and the engine takes the pencil; on a phone
	 * the annotation quick bar shows with the switch on.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aPdfsDrawTurnsOnDrawingWithTheFinger() throws Exception {
		PdfActivity pdf = drawTapped("report.pdf", PdfActivity.class, 257);
		DocumentFragment fragment = pdf.getDocumentFragment();
		assertEquals("annotation", fragment.mRibbonBar.getActiveTabId());
		assertTrue("the switch shows on", LaunchApp.reachable(DocumentRibbonTest.control(fragment, "SwFingerDrawing").getView()).isSelected());
		assertEquals("the pencil", 1, ShadowEvNative.engine().pdfPenMode);
		close(pdf);

		RuntimeEnvironment.setQualifiers("w360dp-h640dp-port");
		fragment = drawTapped("report.pdf", PdfActivity.class, 257).getDocumentFragment();
		assertEquals("qatAnnotation", ReflectionHelpers.<RibbonQAT>getField(fragment.mRibbonPanel, "mActiveQAT").getId());
		assertTrue("the quick bar's switch shows on", LaunchApp.reachable(DocumentRibbonTest.quickBarControl(fragment, "SwFingerDrawing").getView()).isSelected());
	}

	/**
	 * A PDF opened with its Edit action on a tablet: the pencil, given blue in its settings, then
	 * the Line tool (red) picked; the PDF opened again, its title bar's Draw brings the pencil back
	 * in blue, the colour stored for it.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aPdfsDrawBringsThePencilBackInItsChosenColour() throws Exception {
		PdfActivity pdf = annotationTab();
		DocumentFragment fragment = pdf.getDocumentFragment();
		RibbonControl pencil = DocumentRibbonTest.control(fragment, "DdPDFPencil");
		LaunchApp.tapShown(pencil.getView()); // picks the pencil
		idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		LaunchApp.tapShown(pencil.getView()); // opens its settings
		idle();
		Fragment settings = pdf.getSupportFragmentManager().findFragmentByTag(DdPDFPencil.class.getName());
		int blue = 0xFF1E88E5;
		GridView palette = palette(pencil);
		for (int i = 0; i < palette.getChildCount(); i++)
			if (Integer.valueOf(blue).equals(palette.getItemAtPosition(i)))
				LaunchApp.tapItem(palette.getChildAt(i));
		LaunchApp.tapShown(LaunchApp.withText(settings.getView(), pdf.getString(com.privenex.polarisoffice.R.string.ribbon_apply)));
		idle();
		assertEquals(blue, ShadowEvNative.engine().penColor);
		LaunchApp.tapShown(DocumentRibbonTest.control(fragment, "DdPDFLine").getView());
		idle();
		close(pdf);

		drawTapped("report.pdf", PdfActivity.class, 257);
		assertEquals("the pencil", 1, ShadowEvNative.engine().pdfPenMode);
		assertEquals("in blue", blue, ShadowEvNative.engine().penColor);
	}

	/** A PDF opened with its Edit action on a tablet, its Annotation tab: the Pencil, then the Highlight, picked, looks picked. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aPdfsPencilPickedLooksPicked() throws Exception {
		activity = annotationTab();
		for (String tool : new String[] {"DdPDFPencil", "DdPDFHighlighter"}) {
			View picked = DocumentRibbonTest.control(activity.getDocumentFragment(), tool).getView();
			Bitmap before = looks(picked);
			LaunchApp.tapShown(picked);
			idle();
			assertTrue(tool + " is the tool", picked.isSelected());
			assertFalse(tool + " picked looks unlike before", looks(picked).sameAs(before));
		}
	}

	/**
	 * A PDF opened with its Edit action on a tablet, its Annotation tab: the Line tool, picked,
	 * puts the screen in its shape mode and is the tool remembered for finger drawing, as Oval is,
	 * so the title bar's Draw then keeps the line; the Arrow, picked, likewise.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aPdfsLineAndArrowAreTheToolsDrawKeeps() throws Exception {
		PdfActivity pdf = annotationTab();
		DocumentFragment fragment = pdf.getDocumentFragment();
		LaunchApp.tapShown(DocumentRibbonTest.control(fragment, "DdPDFLine").getView());
		idle();
		assertEquals(EditorMode.PDF_SHAPE_ANNOT, fragment.getActionMode());
		assertEquals("line", fragment.mFingerDrawingPrevPenMode);
		LaunchApp.tapShown(pdf.findViewById(com.privenex.polarisoffice.R.id.main_toolbar).findViewById(257));
		idle();
		assertEquals("Draw keeps the line", 20, ShadowEvNative.engine().pdfPenMode);
		LaunchApp.tapShown(DocumentRibbonTest.control(fragment, "DdPDFArrow").getView());
		idle();
		assertEquals(EditorMode.PDF_SHAPE_ANNOT, fragment.getActionMode());
		assertEquals("arrow", fragment.mFingerDrawingPrevPenMode);
	}

	/**
	 * A docx from the list opened with its Edit action on a phone, the title bar's Pen tapped: the
	 * pen quick bar shows with "Draw with finger" on and the engine takes the ink pen.
	 */
	@Test
	public void aDocumentsPenTurnsOnDrawingWithTheFingerOnAPhone() throws Exception {
		DocumentFragment fragment = drawTapped("minutes.docx", WordActivity.class, 258).getDocumentFragment();
		assertEquals("qatPen", ReflectionHelpers.<RibbonQAT>getField(fragment.mRibbonPanel, "mActiveQAT").getId());
		assertTrue("the quick bar's switch shows on", LaunchApp.reachable(DocumentRibbonTest.quickBarControl(fragment, "SwFingerDrawing").getView()).isSelected());
		assertEquals("the ink pen", 1, ShadowEvNative.engine().penMode);
	}

	/**
	 * A docx from the list opened with its Edit action on a phone, the panel's Pen: a tap on its
	 * "Draw with finger" changes how the switch looks, a second tap brings back its first look.
	 * Then report.pdf opened the same way, the panel's Annotation: with the lasso picked, a tap on
	 * Pan (the tool picked again) changes how Pan looks.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPhonePanelsFingerSwitchAndPanToolShowTheirState() throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, "minutes.docx", "Edit"));
		activity = documentScreen(WordActivity.class);
		View finger = DocumentRibbonTest.panelControl(panel("Pen"), "SwFingerDrawing").getView();
		Bitmap off = looks(finger);
		LaunchApp.tapShown(finger);
		idle();
		assertFalse("on looks unlike off", looks(finger).sameAs(off));
		LaunchApp.tapShown(finger);
		idle();
		assertTrue("off looks as before", looks(finger).sameAs(off));
		close(activity);
		LaunchApp.tapShown(LaunchApp.rowAction(main, "report.pdf", "Edit"));
		activity = documentScreen(PdfActivity.class);
		DocumentFragment annotation = panel("Annotation");
		// Pan is the tool a PDF opens with: the lasso is picked first
		LaunchApp.tapShown(DocumentRibbonTest.panelControl(annotation, "TbPDFLasso").getView());
		idle();
		View pan = LaunchApp.reachable(DocumentRibbonTest.panelControl(annotation, "TbPDFPanning").getView());
		Bitmap lasso = looks(pan);
		LaunchApp.tapShown(pan);
		idle();
		assertFalse("Pan picked looks unlike Pan with the lasso picked", looks(pan).sameAs(lasso));
	}

	/** The screen as drawn, cut to the view. */
	private Bitmap looks(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return Bitmap.createBitmap(LaunchApp.drawn(activity), at[0], at[1], v.getWidth(), v.getHeight());
	}

	/** The colour grid of a PDF tool's border colour settings. */
	private static GridView palette(RibbonControl tool) {
		GridView palette = null;
		for (View v : DocumentRibbonTest.views(ReflectionHelpers.<RibbonControl>getField(tool, "mCpBorderColorPreset").getView()))
			if (v instanceof GridView)
				palette = (GridView) v;
		return palette;
	}

	/** report.pdf opened with its row's Edit, its Annotation tab tapped: the PDF screen. */
	private PdfActivity annotationTab() throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, "report.pdf", "Edit"));
		PdfActivity pdf = documentScreen(PdfActivity.class);
		LaunchApp.tapShown(DocumentRibbonTest.category(pdf.getDocumentFragment(), "annotation"));
		idle();
		// a drop-down ignores clicks within its double-click interval of the device's start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return pdf;
	}

	/** The file opened with its row's Edit, the title bar's Draw (257) or Pen (258) tapped: the document screen. */
	private <T extends WordBaseActivity> T drawTapped(String name, Class<T> type, int draw) throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, name, "Edit"));
		T opened = documentScreen(type);
		LaunchApp.tapShown(opened.findViewById(com.privenex.polarisoffice.R.id.main_toolbar).findViewById(draw));
		idle();
		return opened;
	}

	@Test
	public void closingAnEditedDocumentAsksAndSaves() throws Exception {
		Files.write(server.file("alice", "minutes.docx").toPath(),
				"Minutes of the meeting".getBytes(StandardCharsets.UTF_8));
		activity = openFromTheFileList("minutes.docx", WordActivity.class);
		File local = new File(renderer.getIntent().getStringExtra("com.bradarex.mobile.editing.fileLocalPath"));
		editThenBack("meeting", "board", com.pelvaro.sharefile.R.id.saveButton);
		// the save runs in the background; the file list's editor closes once it is written
		LaunchApp.settle(renderer::isFinishing);

		assertEquals("Minutes of the board", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
		assertTrue(activity.isFinishing());
		// the file list's editor closes with "saved"
		assertTrue(renderer.isFinishing());
		assertEquals(1, shadowOf(renderer).getResultCode());
	}

	/** Discard in the Back prompt of an edited document: the document closes, the file list shows, nothing is uploaded. */
	@Test
	public void discardingAnEditedDocumentClosesItUnsaved() throws Exception {
		activity = openFromTheFileList("minutes.docx", WordActivity.class);
		editThenBack("minutes", "notes", com.pelvaro.sharefile.R.id.discardButton);
		assertTrue("the document closes", activity.isFinishing());
		close(activity);
		assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("minutes.docx")));
		assertEquals("minutes.docx", new String(Files.readAllBytes(server.file("alice", "minutes.docx").toPath()), StandardCharsets.UTF_8));
	}

	/** The Back prompt of an edited document, turned with the device (its screen made again): its Save still saves. */
	@Test
	public void theBackPromptTurnedWithTheDeviceStillSaves() throws Exception {
		activity = openFromTheFileList("minutes.docx", WordActivity.class);
		File local = new File(renderer.getIntent().getStringExtra("com.bradarex.mobile.editing.fileLocalPath"));
		EvInterface.getInterface().ISetReplace("minutes", 0, 0, 0, "notes", 1, 0, 0, 0);
		idle();
		activity.onBackPressed();
		idle();
		ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
		ActivityController<DocumentModifiedActivity> prompt = Robolectric.buildActivity(DocumentModifiedActivity.class, ask.intent).setup();
		idle();
		prompt.recreate();
		idle();
		LaunchApp.tapShown(ShadowDialog.getLatestDialog().findViewById(com.pelvaro.sharefile.R.id.saveButton));
		idle();
		shadowOf(activity).receiveResult(ask.intent, shadowOf(prompt.get()).getResultCode(), shadowOf(prompt.get()).getResultIntent());
		LaunchApp.settle(renderer::isFinishing);
		assertEquals("notes.docx", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
		assertEquals(1, shadowOf(renderer).getResultCode());
	}

	/**
	 * A docx from the list opened with its Edit action: the quick bar's Bold turns the title bar's
	 * Undo on; a word typed on the on-screen keyboard into the shown page, the title bar's Undo takes it out,
	 * Redo puts it back, and Save in the Back prompt uploads the document with it.
	 */
	@Test
	public void aTypedWordIsUndoneRedoneAndSaved() throws Exception {
		File stored = server.file("alice", "minutes.docx");
		Files.write(stored.toPath(), "Minutes".getBytes(StandardCharsets.UTF_8));
		LaunchApp.tapShown(LaunchApp.rowAction(main, "minutes.docx", "Edit"));
		activity = documentScreen(WordActivity.class);
		Toolbar bar = activity.findViewById(com.privenex.polarisoffice.R.id.main_toolbar);
		assertFalse(bar.findViewById(1).isEnabled());
		LaunchApp.tapShown(DocumentRibbonTest.quickBarControl(activity.getDocumentFragment(), "TbFontBold").getView());
		idle();
		assertTrue("Undo after Bold", bar.findViewById(1).isEnabled());
		View page = LaunchApp.reachable(activity.getDocumentFragment().getSurfaceView());
		// the on-screen keyboard: a space committed, then the word composed letter by letter and committed
		InputConnection keyboard = page.onCreateInputConnection(new EditorInfo());
		keyboard.commitText(" ", 1);
		for (int letters = 1; letters <= "agenda".length(); letters++) {
			keyboard.setComposingText("agenda".substring(0, letters), 1);
			idle();
		}
		keyboard.finishComposingText();
		idle();
		assertEquals(2, EvInterface.getInterface().IGetSummaryData().nWords);
		LaunchApp.tapShown(bar.findViewById(1));
		idle();
		assertEquals("the word is undone", 1, EvInterface.getInterface().IGetSummaryData().nWords);
		assertTrue("Redo", bar.findViewById(2).isEnabled());
		LaunchApp.tapShown(bar.findViewById(2));
		idle();
		back(com.pelvaro.sharefile.R.id.saveButton);
		assertTrue(LaunchApp.settle(renderer::isFinishing));
		shadowOf(main).receiveResult(renderer.getIntent(), shadowOf(renderer).getResultCode(), shadowOf(renderer).getResultIntent());
		// the main screen queues the saved document's upload; the transfer service it starts sends it
		assertTrue(LaunchApp.settle(() -> QueueManager.getPendingItems().size() == 1));
		LaunchApp.startRequested(TransferService.class);
		assertTrue(LaunchApp.settle(() -> stored.length() == "Minutes agenda".length()));
		assertEquals("Minutes agenda", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * A docx from the list opened with its Edit action, on a phone: the panel's Insert (Text box
	 * on), its Shape page opened by a tap fits the room below the title bar; dragged to its end,
	 * its last callout lies whole within the screen, and a tap inserts it into the document.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-port")
	public void aShapeIsInsertedIntoADocumentOpenedForEditing() throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, "minutes.docx", "Edit"));
		activity = documentScreen(WordActivity.class);
		DocumentFragment fragment = panel("Insert");
		assertTrue("Text box on", DocumentRibbonTest.panelControl(fragment, "DdTextBox").getView().isEnabled());
		LaunchApp.tapShown(DocumentRibbonTest.panelControl(fragment, "DdShape").getView());
		idle();

		android.view.ViewGroup page = activity.findViewById(com.privenex.polarisoffice.R.id.ribbonControlFragmentContentPanel);
		android.graphics.Rect shown = new android.graphics.Rect();
		assertTrue(page.getGlobalVisibleRect(shown));
		assertEquals("the page lies whole within the screen", page.getHeight(), shown.height());
		page.scrollTo(0, page.getChildAt(0).getHeight());
		idle();
		View callout = page.findViewWithTag("816");
		assertTrue(callout.getGlobalVisibleRect(shown));
		assertEquals(callout.getHeight(), shown.height());
		assertTrue(shown.bottom + " within the screen", shown.bottom <= activity.getWindow().getDecorView().getHeight());
		LaunchApp.tapShown(callout);
		idle();
		assertEquals(java.util.Arrays.asList(816), com.pelvaro.sharefile.stubs.engine.ShadowEvNative.engine().shapes);
	}

	/**
	 * A pptx from the list opened with its Edit action, its action button inserted, closed with
	 * Discard; then an xlsx opened with its Edit: its Shape page opens (the presentation's recent
	 * shapes went with it) and a tap inserts a shape.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-port")
	public void aShapeIsInsertedIntoAWorkbookOpenedAfterAPresentationClosed() throws Exception {
		LaunchApp.tapShown(LaunchApp.rowAction(main, "talk.pptx", "Edit"));
		activity = documentScreen(PPTActivity.class);
		LaunchApp.tapShown(shapeTile(panel("Insert"), "912"));
		idle();
		// the first Back hides the panel, the second asks
		activity.onBackPressed();
		idle();
		back(com.pelvaro.sharefile.R.id.discardButton);
		close(activity);
		// the system ends the closed screen
		document.pause().stop().destroy();
		LaunchApp.tapShown(LaunchApp.rowAction(main, "budget.xlsx", "Edit"));
		activity = documentScreen(SheetActivity.class);
		LaunchApp.tapShown(shapeTile(panel("Insert"), "201"));
		idle();
		assertEquals(java.util.Arrays.asList(912, 201), ShadowEvNative.engine().shapes);
	}

	/** The open document's phone panel shown, that category picked in its categories; the document's fragment. */
	private DocumentFragment panel(String category) throws InterruptedException {
		DocumentFragment fragment = activity.getDocumentFragment();
		// a drop-down ignores clicks within its double-click interval of the device's start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View panel = fragment.mRibbonPanel.getView();
		LaunchApp.tapShown(panel.findViewById(com.privenex.polarisoffice.R.id.ribbonPanelShowHide));
		idle();
		LaunchApp.tapShown(panel.findViewById(com.privenex.polarisoffice.R.id.ribbonCategoriesPopoverContainer));
		idle();
		LaunchApp.tap(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), category);
		idle();
		return fragment;
	}

	/** The panel's Shape tapped: its page's tile of that shape id. */
	private View shapeTile(DocumentFragment fragment, String shape) throws InterruptedException {
		LaunchApp.tapShown(DocumentRibbonTest.panelControl(fragment, "DdShape").getView());
		idle();
		return activity.findViewById(com.privenex.polarisoffice.R.id.ribbonControlFragmentContentPanel).findViewWithTag(shape);
	}

	/**
	 * An edit of the open document (the text replaced), then Back: the host's prompt (its custom
	 * back screen) asks, the user taps its button, and the document screen gets the prompt's answer.
	 */
	private void editThenBack(String find, String replace, int button) throws Exception {
		EvInterface.getInterface().ISetReplace(find, 0, 0, 0, replace, 1, 0, 0, 0);
		idle();
		back(button);
	}

	/** Back on the edited document, the prompt's button tapped, its answer handed to the document screen. */
	private void back(int button) throws Exception {
		activity.onBackPressed();
		idle();
		ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(DocumentModifiedActivity.class.getName(), ask.intent.getComponent().getClassName());
		Activity prompt = Robolectric.buildActivity(DocumentModifiedActivity.class, ask.intent).setup().get();
		idle();
		LaunchApp.tapShown(ShadowDialog.getLatestDialog().findViewById(button));
		idle();
		shadowOf(activity).receiveResult(ask.intent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
	}

	/**
	 * A new document (the add menu's Create file, Document): the blank template opens in the Word
	 * screen; an edit, then the drawer's save: the office side saves it as a new file (the host's
	 * save screen, result 2, save as) and the main screen uploads it into the folder the user
	 * browses.
	 */
	@Test
	public void aNewDocumentSavedAsReachesTheServer() throws Exception {
		File uploaded = savedAsNew(com.pelvaro.sharefile.R.id.btnDocument, WordActivity.class,
				main.getString(com.pelvaro.sharefile.R.string.strDocument) + ".docx", () -> EvInterface.getInterface().ICreateTable(2, 2, 0, 0, false));
		assertTrue(new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.UTF_8).contains("\t"));
	}

	/** A new spreadsheet (Create file, Spreadsheet), saved as above, reaches the server as a workbook that opens again with its sheet. */
	@Test
	public void aNewWorkbookReachesTheServerAndOpensAgain() throws Exception {
		String name = main.getString(com.pelvaro.sharefile.R.string.strSpreadsheet) + ".xlsx";
		File uploaded = savedAsNew(com.pelvaro.sharefile.R.id.btnSpreadsheet, SheetActivity.class, name, () -> { });
		assertTrue(new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.ISO_8859_1).startsWith("PK"));
		View window = openFromTheFileList(name, SheetActivity.class).getWindow().getDecorView();
		assertTrue(LaunchApp.texts(window).toString(), LaunchApp.settle(() -> LaunchApp.withText(window, "Sheet1") != null));
	}

	/**
	 * The add menu's Create file, the button's type: the template list's blank one opens in the
	 * screen; the edit, then the drawer's save as a new file (the host's save screen, result 2, save
	 * as) and the main screen's upload into the folder the user browses: the file on the server.
	 */
	private File savedAsNew(int button, Class<? extends WordBaseActivity> type, String name, Runnable edit) throws Exception {
		PickDocTypeFragment pick = LaunchApp.addMenu(main, com.pelvaro.sharefile.R.id.FABFile, PickDocTypeFragment.class);
		LaunchApp.tapShown(pick.getView().findViewById(button));
		renderer = LaunchApp.screen(LaunchApp.startedForResult(main, DocRendererActivity.class).intent);
		launch = LaunchApp.startedForResult(renderer, OfficeLauncher.class).intent;
		Activity launcher = LaunchApp.screen(launch);
		ShadowActivity.IntentForResult templates = LaunchApp.startedForResult(launcher, TemplateActivity.class);
		TemplateActivity picker = (TemplateActivity) LaunchApp.screen(templates.intent);
		RecyclerView list = picker.findViewById(com.privenex.polarisoffice.R.id.recycler_view);
		LaunchApp.tapShown(LaunchApp.waitFor("the blank template", () -> list.getLayoutManager().findViewByPosition(0)));
		shadowOf(launcher).receiveResult(templates.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		WordBaseActivity screen = DocumentScreensTest.shown(Robolectric.buildActivity(type, LaunchApp.started(launcher)).setup().get(), 480, 800);
		edit.run();
		LaunchApp.idle();
		FileMenuTest.choose(screen, 1281);
		ShadowActivity.IntentForResult save = LaunchApp.startedForResult(screen);
		Activity returned = LaunchApp.screen(save.intent);
		shadowOf(screen).receiveResult(save.intent, shadowOf(returned).getResultCode(), shadowOf(returned).getResultIntent());
		assertTrue(LaunchApp.settle(renderer::isFinishing));
		assertEquals(2, shadowOf(renderer).getResultCode());
		shadowOf(main).receiveResult(renderer.getIntent(), shadowOf(renderer).getResultCode(), shadowOf(renderer).getResultIntent());
		LaunchApp.uploadHere(LaunchApp.screen(LaunchApp.startedForResult(main, com.bradarex.mobile.tablet.activities.SFUploadToActivityInternal.class).intent));
		File uploaded = server.file("alice", name);
		assertTrue(uploaded.getPath(), LaunchApp.settle(uploaded::exists));
		return uploaded;
	}

	/**
	 * A presentation of three slides from the list opened with its Edit action on a tablet, slide 3
	 * picked in its slide list: a transition picked in the Transitions tab lands on slide 3, not on
	 * slide 1; a shape inserted, an animation picked for it leaves single slide view on.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aTransitionAndAnAnimationPickedOnSlideThreeActOnIt() throws Exception {
		DocumentFragment fragment = onSlideThree();
		pick(fragment, "transitions", "DdTransitionEffect", "2");
		assertEquals("slide 3's transition", 2, EvInterface.getInterface().IGetSlideShowEffect(3).nEffectType);
		assertEquals("slide 1's transition", 0, EvInterface.getInterface().IGetSlideShowEffect(1).nEffectType);
		assertEquals("single slide view", 1, ShadowEvNative.engine().screenMode);
		pick(fragment, "insert", "DdShape", "201");
		// the inserted shape is selected: the page drawn as its surface draws it (here the surface
		// gives no canvas), whose overlay takes it up
		View page = fragment.getSurfaceView();
		page.draw(new android.graphics.Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
		pick(fragment, "animation", "DdAnimationAdd", "2");
		assertEquals("single slide view stays", 1, ShadowEvNative.engine().screenMode);
	}

	/**
	 * As above, on slide 3: Hide slide in its thumbnail's menu (the thumbnail tapped again) hides
	 * slide 3, and the menu then reads Show slide, which shows it again; the Slide Show tab's Hide
	 * slide hides slide 3 and shows on; Ctrl+M adds a slide to the slide list.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void slideThreeIsHiddenAndCtrlMAddsASlide() throws Exception {
		DocumentFragment fragment = onSlideThree();
		tapSlideThree();
		LaunchApp.tap(LaunchApp.popup(), "Hide slide");
		idle();
		assertTrue("slide 3 hidden from its thumbnail's menu", EvInterface.getInterface().IGetIsSlideHide(3));
		tapSlideThree();
		LaunchApp.tap(LaunchApp.popup(), "Show slide");
		idle();
		LaunchApp.tapShown(DocumentRibbonTest.category(fragment, "slideshow"));
		idle();
		View hide = DocumentRibbonTest.control(fragment, "SwSlideShowHideCurrentPage").getView();
		LaunchApp.tapShown(hide);
		idle();
		assertTrue("slide 3 hidden", EvInterface.getInterface().IGetIsSlideHide(3));
		assertFalse("slide 1 shown", EvInterface.getInterface().IGetIsSlideHide(1));
		assertTrue("the switch shows on", hide.isSelected());
		int ctrl = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			LaunchApp.reachable(fragment.getSurfaceView()).dispatchKeyEventPreIme(new KeyEvent(0, 0, action, KeyEvent.KEYCODE_M, 0, ctrl));
		idle();
		assertEquals("a slide added", 4, slideList().getAdapter().getItemCount());
	}

	/** talk.pptx made a presentation of three slides, opened with its row's Edit, slide 3 tapped in its slide list: the document's fragment. */
	private DocumentFragment onSlideThree() throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(server.file("alice", "talk.pptx")))) {
			for (int slide = 1; slide <= 3; slide++) {
				zip.putNextEntry(new ZipEntry("ppt/slides/slide" + slide + ".xml"));
				zip.closeEntry();
			}
		}
		LaunchApp.tapShown(LaunchApp.rowAction(main, "talk.pptx", "Edit"));
		activity = documentScreen(PPTActivity.class);
		tapSlideThree();
		idle();
		assertEquals(3, EvInterface.getInterface().IGetConfig().nCurPage);
		return activity.getDocumentFragment();
	}

	/** Slide 3's thumbnail in the slide list tapped (its view holder looked up afresh: the list rebinds). */
	private void tapSlideThree() throws InterruptedException {
		LaunchApp.tapShown(((ThumbnailViewHolder) slideList().findViewHolderForAdapterPosition(2)).getFrameLayout());
	}

	/** The open presentation's slide list (a tablet's, beside the slide). */
	private RecyclerView slideList() {
		return activity.findViewById(com.privenex.polarisoffice.R.id.slide_thumbnail_recycler_land);
	}

	/** That tab tapped, its drop-down opened, the drop-down's item of that tag tapped. */
	private void pick(DocumentFragment fragment, String tab, String dropDown, String item) throws InterruptedException {
		LaunchApp.tapShown(DocumentRibbonTest.category(fragment, tab));
		idle();
		// a drop-down ignores clicks within its double-click interval of the last
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		RibbonControl control = DocumentRibbonTest.control(fragment, dropDown);
		LaunchApp.tapShown(control.getView());
		idle();
		LaunchApp.tapShown(activity.getSupportFragmentManager().findFragmentByTag(control.getClass().getName()).getView().findViewWithTag(item));
		idle();
	}
}
