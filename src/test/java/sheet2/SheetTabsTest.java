package sheet2;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.pelvaro.sharefile.LaunchApp;
import com.privenex.document.DocumentScreensTest;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.polarisoffice.R;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import polaris.app.PolarisApplication;

/**
 * The sheet tabs through SheetEngine, the way the sheet editor's tab bar reads and edits them, on a
 * workbook opened in the engine (the stand-in in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class SheetTabsTest {

	private EvInterface ev;
	private SheetEngine sheets;

	@Before
	public void openWorkbook() throws Exception {
		// a new process: no engine singletons yet
		DocumentScreensTest.resetEngine();
		Application app = RuntimeEnvironment.getApplication();

		ev = EvInterface.getInterface(app);
		long handle = ev.IInitInterfaceHandleAddress();
		ev.setNativeInterfaceHandle(handle);
		ev.SetInterfaceHandleAddress(handle);
		ev.ISetEngineListener(null, new Draw(), null);
		ev.IInitialize(400, 600, 160);
		File book = DocumentScreensTest.workbook("plan.xlsx", "Budget", "Q1 &amp; Q2", "Notes");
		ev.IOpen(book.getPath(), 400, 600, 0, 0, 100, app.getFilesDir().getPath(), null, false, 0);
		idle();
		sheets = SheetEngine.getInstance();
	}

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	@Test
	public void onAPhoneTheTitleReadsOnItsBarAndTheTabNamesStandApart() throws Exception {
		DocumentScreensTest.resetEngine();
		SheetActivity screen = DocumentScreensTest.open(SheetActivity.class,
				DocumentScreensTest.workbook("months.xlsx", "Jan", "Feb", "Totals"));

		TextView title = screen.findViewById(R.id.main_title);
		View bar = title;
		// the action bar tints its bar in the document type's colour
		while (bar.getBackgroundTintList() == null)
			bar = (View) bar.getParent();
		int barColor = bar.getBackgroundTintList().getDefaultColor();
		assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), barColor) >= 4.5);

		LinearLayout tabs = screen.findViewById(R.id.tabLayout);
		int apart = (int) (8 * screen.getResources().getDisplayMetrics().density);
		for (int i = 1; i < 3; i++) {
			TextView before = tabs.getChildAt(i - 1).findViewById(R.id.text_sheet_name);
			TextView after = tabs.getChildAt(i).findViewById(R.id.text_sheet_name);
			int[] b = new int[2], a = new int[2];
			before.getLocationOnScreen(b);
			after.getLocationOnScreen(a);
			assertTrue(before.getText() + " | " + after.getText(), a[0] - (b[0] + before.getWidth()) >= apart);
		}
	}

	@Test
	public void theTabsAreTheWorkbooksSheetsAndATapMovesToOne() {
		assertEquals(3, sheets.getSheetCount());
		assertArrayEquals(new String[] { "Budget", "Q1 & Q2", "Notes" }, sheets.getSheetNames());
		assertEquals("Budget", sheets.getCurrentSheetInfo().sheetName);

		// a tap on the third tab moves to its page, as SheetTabBar does (SETPAGE, index + 1)
		ev.IMovePage(6, 3);
		idle();
		assertEquals(2, sheets.getCurrentSheetIndex());
		SheetEngine.SheetInfo info = sheets.new SheetInfo();
		sheets.fillCurrentSheetInfo(info);
		assertEquals("Notes", info.sheetName);
	}

	@Test
	public void renamingAndDraggingTabsEditTheWorkbook() {
		// the rename field commits with edit 3; dragging the first tab past the third sends 3 + 1
		sheets.editSheet(3, "Plan", 0, 0, 0, 0);
		sheets.editSheet(4, null, 0, 1, 3, 0);
		assertArrayEquals(new String[] { "Q1 & Q2", "Notes", "Plan" }, sheets.getSheetNames());

		// the add button appends a sheet after the last one
		sheets.editSheet(0, null, sheets.getSheetCount(), 0, 0, 0);
		idle();
		assertArrayEquals(new String[] { "Q1 & Q2", "Notes", "Plan", "Sheet4" }, sheets.getSheetNames());
	}

	@Test
	public void aTabDraggedAndLiftedOnItselfMovesItsSheet() throws Exception {
		LinearLayout tabs = openInEditMode("Jan", "Feb", "Totals");
		View jan = tabs.getChildAt(0);

		// press Jan long, slide it right past Feb in small steps and lift the finger on the tab
		long t = SystemClock.uptimeMillis();
		int x = 5;
		jan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		assertTrue(jan.performLongClick());
		while (tabs.getChildAt(0) == jan && x < 2000) {
			x += 10;
			jan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 5, 0));
			idle();
		}
		jan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
		idle();

		assertArrayEquals(new String[] { "Feb", "Jan", "Totals" }, SheetEngine.getInstance().getSheetNames());
	}

	@Test
	public void aNameAnotherSheetHasIsNotGivenWhenTheFieldIsLeft() throws Exception {
		LinearLayout tabs = openInEditMode("Jan", "Feb", "Totals");
		EditText name = renameField(tabs, 0);

		// Jan's field left with Feb's name keeps the names apart; with a free name it renames Jan
		name.setText("Feb");
		name.clearFocus();
		idle();
		assertArrayEquals(new String[] { "Jan", "Feb", "Totals" }, SheetEngine.getInstance().getSheetNames());

		name.requestFocus();
		name.setText("Plan");
		name.clearFocus();
		idle();
		assertArrayEquals(new String[] { "Plan", "Feb", "Totals" }, SheetEngine.getInstance().getSheetNames());
	}

	@Test
	public void aLongNameDuplicatedBesideItsCutCopyGetsANameOfItsOwn() throws Exception {
		// 31 characters, the most a name takes: its copy's number overwrites the name's end
		duplicateTheFirstTab(openInEditMode("ThirtyOneCharacterSheetNameHere", "ThirtyOneCharacterSheetNameHe2)"));
		assertArrayEquals(new String[] { "ThirtyOneCharacterSheetNameHe3)", "ThirtyOneCharacterSheetNameHere",
				"ThirtyOneCharacterSheetNameHe2)" }, SheetEngine.getInstance().getSheetNames());
	}

	@Test
	public void aNumberedCopyDuplicatedKeepsItsCase() throws Exception {
		duplicateTheFirstTab(openInEditMode("Plan(2)"));
		assertArrayEquals(new String[] { "Plan(3)", "Plan(2)" }, SheetEngine.getInstance().getSheetNames());
	}

	/** A tap on the selected tab opens its popup; Duplicate copies the sheet. */
	private static void duplicateTheFirstTab(LinearLayout tabs) throws Exception {
		View tab = tabs.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		LaunchApp.tapShown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.sheet_tab_popup_duplicate));
		idle();
	}

	/** The sheet screen of a workbook of these sheets, opened for editing. */
	private static LinearLayout openInEditMode(String... sheets) throws Exception {
		DocumentScreensTest.resetEngine();
		SdkInterface sdk = new SdkInterface();
		sdk.mIUserConfig.bOpenEditMode = true;
		InterfaceManager.getInstance().setSdkInterface(sdk);
		SheetActivity screen = DocumentScreensTest.open(SheetActivity.class,
				DocumentScreensTest.workbook("months.xlsx", sheets));
		return screen.findViewById(R.id.tabLayout);
	}

	/** A double tap on the tab opens its name for editing. */
	private static EditText renameField(LinearLayout tabs, int index) {
		View tab = tabs.getChildAt(index);
		long t = SystemClock.uptimeMillis();
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 5, 5, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
		EditText name = tabs.findViewById(R.id.edt_sheet_tap_rename);
		assertTrue(name.hasFocus());
		return name;
	}

	private static class Draw implements EvListener.EngineDrawListener {
		private Bitmap screen;

		@Override
		public Bitmap getBitmap(int w, int h, Bitmap.Config config, boolean placeHolder) {
			if (screen == null || screen.getWidth() != w || screen.getHeight() != h)
				screen = Bitmap.createBitmap(w, h, config);
			return screen;
		}

		@Override
		public void onDrawBitmap(int callId, int automap, int updateType, int rectFlag, int[] rect) {
		}
	}
}
