package sheet2;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.privenex.document.DocumentScreensTest;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;

import java.io.File;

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
