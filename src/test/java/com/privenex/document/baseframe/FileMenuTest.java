package com.privenex.document.baseframe;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.privenex.document.DocumentScreensTest;
import com.pelvaro.sharefile.LaunchApp;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.privenex.document.function.insert.InsertTableActivity;
import com.privenex.document.function.save.SaveAsEditActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.polarisoffice.common.ExportActivity;
import com.privenex.polarisoffice.common.FileInfoActivity;
import com.privenex.polarisoffice.R;
import com.privenex.office.evengine.EvInterface;
import com.privenex.sdk.InterfaceManager;

import command.CommandIds;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The document screen's file menu (the drawer's save, save as, export and file info) and the
 * ribbon's insert table, on a document opened with the intent OfficeLauncher sends (the engine is
 * the stand-in in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
public class FileMenuTest {

	private Application app;
	private File document;
	private WordActivity activity;
	private DocumentFragment fragment;

	@Before
	public void openADocument() throws Exception {
		DocumentScreensTest.resetEngine();
		app = RuntimeEnvironment.getApplication();
		// the app's document folder (a path the engine writes to under scoped storage)
		document = DocumentScreensTest.file("Documents/letter.docx", "Dear reader");
		activity = DocumentScreensTest.open(WordActivity.class, document);
		fragment = activity.getDocumentFragment();
	}

	private void choose(int menuId) {
		choose(activity, menuId);
	}

	/** The drawer's file menu entry, chosen on the document screen. */
	static void choose(WordBaseActivity activity, int menuId) {
		NavigationView drawer = activity.findViewById(R.id.main_navigation_view);
		MenuItem item = drawer.getMenu().findItem(menuId);
		activity.getDocumentFragment().onNavigationItemSelected(item);
		idle();
	}

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	@Test
	public void savesTheEditsInPlace() throws Exception {
		// an edit the engine makes (replace all), then the drawer's save
		EvInterface.getInterface().ISetReplace("reader", 0, 0, 0, "writer", 1, 0, 0, 0);
		idle();
		choose(1281);
		assertEquals("Dear writer", saved(document, "Dear writer"));
		assertNull(ShadowToast.getLatestToast());
	}

	/** A document of the user's folder saved while that folder (the host's tree) takes no file: the save reports the write error. */
	@Test
	public void aSaveTheUsersFolderRefusesShowsTheWriteError() throws Exception {
		File mine = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "memo.docx");
		mine.getParentFile().mkdirs();
		Files.write(mine.toPath(), "Dear reader".getBytes(StandardCharsets.UTF_8));
		DocumentScreensTest.resetEngine();
		WordActivity screen = DocumentScreensTest.open(WordActivity.class, mine);
		InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri =
				DocumentsContract.buildTreeDocumentUri("user.folders", "root");
		EvInterface.getInterface().ISetReplace("reader", 0, 0, 0, "writer", 1, 0, 0, 0);
		idle();
		choose(screen, 1281);
		assertTrue(LaunchApp.settle(() -> ShadowToast.getLatestToast() != null));
		assertEquals(app.getString(R.string.cm_err_file_write), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void insertsATableOfTheSizeChosen() throws Exception {
		// the ribbon's insert-table command opens the table screen; its default size is 2 x 2
		fragment.onCommand(CommandIds.TABLE, null);
		Intent table = shadowOf(activity).getNextStartedActivityForResult().intent;
		InsertTableActivity screen = Robolectric.buildActivity(InsertTableActivity.class, table).setup().get();
		idle();
		LaunchApp.tapShown(screen.findViewById(1538));
		answer(table, screen);
		choose(1281);
		assertEquals("Dear reader\n\t\n\t", saved(document, "Dear reader\n\t\n\t"));
	}

	@Test
	public void savesACopyUnderTheNameAsked() throws Exception {
		File copy = saveAs(activity, "Answer");
		assertEquals("Answer.docx", copy.getName());
		assertEquals("Dear reader", saved(copy, "Dear reader"));
	}

	@Test
	public void exportsToPdf() throws Exception {
		File pdf = exportToPdf(activity, "Handout");
		assertEquals("Handout.pdf", pdf.getName());
		assertTrue(LaunchApp.settle(() -> pdf.length() > 0));
	}

	/** File > Export, pdf as the type and a name of spaces only: OK turns off. */
	@Test
	public void aBlankExportNameTurnsOkOff() throws Exception {
		choose(1283);
		ExportActivity screen = Robolectric.buildActivity(ExportActivity.class,
				shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
		idle();
		// pdf chosen as the type, then the name erased to spaces
		LaunchApp.tapShown(screen.findViewById(R.id.export_extension));
		idle();
		LaunchApp.tapShown(((RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView)).getChildAt(0));
		LaunchApp.typeShown((EditText) screen.findViewById(R.id.export_edit_text), "  ");
		idle();
		assertFalse(screen.findViewById(1538).isEnabled());
	}

	/** The drawer's save as, the name typed on the save-as screen and OK: the copy asked for. */
	static File saveAs(WordBaseActivity activity, String name) throws InterruptedException {
		choose(activity, 1282);
		Intent saveAs = shadowOf(activity).getNextStartedActivityForResult().intent;
		SaveAsEditActivity screen = Robolectric.buildActivity(SaveAsEditActivity.class, saveAs).setup().get();
		idle();
		LaunchApp.typeShown((EditText) screen.findViewById(R.id.save_as_edit_text), name);
		LaunchApp.tapShown(screen.findViewById(1538));
		idle();
		return answer(activity, saveAs, screen);
	}

	/** The drawer's export, the name typed on the export screen, pdf chosen as its type and OK: the file asked for. */
	static File exportToPdf(WordBaseActivity activity, String name) throws InterruptedException {
		choose(activity, 1283);
		Intent export = shadowOf(activity).getNextStartedActivityForResult().intent;
		ExportActivity screen = Robolectric.buildActivity(ExportActivity.class, export).setup().get();
		idle();
		LaunchApp.typeShown((EditText) screen.findViewById(R.id.export_edit_text), name);
		// the type button's list, where the document offers more than one type: pdf first
		android.widget.PopupWindow before = shadowOf(activity.getApplication()).getLatestPopupWindow();
		LaunchApp.tapShown(screen.findViewById(R.id.export_extension));
		idle();
		android.widget.PopupWindow types = shadowOf(activity.getApplication()).getLatestPopupWindow();
		if (types != before && types.isShowing())
			LaunchApp.tapShown(((RecyclerView) types.getContentView().findViewById(R.id.recyclerView)).getChildAt(0));
		LaunchApp.tapShown(screen.findViewById(1538));
		idle();
		return answer(activity, export, screen);
	}

	@Test
	public void showsTheFileInformation() {
		choose(1286);
		FileInfoActivity screen = Robolectric.buildActivity(FileInfoActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		idle();
		RecyclerView rows = screen.findViewById(R.id.file_info_recycler_view);
		// a screen tall enough for every row
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 480, 4000);
		assertEquals("letter.docx", row(rows, 0, R.id.file_info_content));
		assertEquals(app.getString(R.string.fm_property_item_page), row(rows, 6, R.id.file_info_title));
		assertEquals("1", row(rows, 6, R.id.file_info_content));
		assertEquals("2", row(rows, 7, R.id.file_info_content));
	}

	private static String row(RecyclerView rows, int index, int field) {
		return ((TextView) rows.getChildAt(index).findViewById(field)).getText().toString();
	}

	private File answer(Intent request, android.app.Activity screen) {
		return answer(activity, request, screen);
	}

	/** The screen's result goes back to the document screen: the file it names, if any. */
	static File answer(WordBaseActivity activity, Intent request, android.app.Activity screen) {
		assertTrue(screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), result);
		idle();
		return result.hasExtra("key_new_file") ? new File(result.getStringExtra("key_new_file")) : null;
	}

	/** The file's text once it holds the text expected (a save copies its backup in the background first), or after 20 s. */
	static String saved(File file, String expected) throws InterruptedException {
		LaunchApp.settle(() -> expected.equals(text(file)));
		return text(file);
	}

	private static String text(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			return null;
		}
	}

}
