package com.privenex.document.pdf;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.LaunchApp;
import com.privenex.document.DocumentScreensTest;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

import command.CommandIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The PDF screen's commands, as the ribbon fires them, on a PDF opened with the intent
 * OfficeLauncher sends (the engine is the stand-in in stubs/): go to a page, zoom, the annotation
 * list and the bookmarks (table of contents), and the read screen from the action bar (the
 * presentation, from the title bar of a PDF opened for editing: FileListDocumentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PdfJobsTest {

	private static final String PDF = "%PDF-1.4\n"
			+ "1 0 obj << /Type /Pages /Count 3 >> endobj\n"
			+ "2 0 obj << /Type /Page /Parent 1 0 R /Annots [6 0 R] >> endobj\n"
			+ "3 0 obj << /Type /Page /Parent 1 0 R >> endobj\n"
			+ "4 0 obj << /Type /Page /Parent 1 0 R >> endobj\n"
			+ "5 0 obj << /Title (Results) /Dest [3 0 R /Fit] >> endobj\n"
			+ "6 0 obj << /Type /Annot /Subtype /Text /Contents (Check the totals) >> endobj\n"
			+ "%%EOF\n";

	private PdfActivity activity;
	private DocumentFragment fragment;

	@Before
	public void openAPdf() throws Exception {
		DocumentScreensTest.resetEngine();
		activity = DocumentScreensTest.open(PdfActivity.class, DocumentScreensTest.file("Documents/report.pdf", PDF));
		fragment = activity.getDocumentFragment();
	}

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	@Test
	public void goesToThePageAsked() throws Exception {
		fragment.onCommand(CommandIds.GO_TO_CELL, null);
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		LaunchApp.typeShown((EditText) dialog.findViewById(R.id.edit_page_number), "3");
		LaunchApp.tapShown(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		idle();
		assertEquals(3, EvInterface.getInterface().IGetConfig().nCurPage);
	}

	@Test
	public void zoomsInOneStepWithCtrlAndTheWheel() {
		assertEquals(10000, EvInterface.getInterface().IGetConfig().nZoomRatio);
		MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
		pointer.toolType = MotionEvent.TOOL_TYPE_MOUSE;
		MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
		at.setAxisValue(MotionEvent.AXIS_VSCROLL, 1f);
		MotionEvent wheel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1,
				new MotionEvent.PointerProperties[] { pointer }, new MotionEvent.PointerCoords[] { at },
				KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0);
		fragment.getSurfaceView().dispatchGenericMotionEvent(wheel);
		idle();
		assertEquals(12500, EvInterface.getInterface().IGetConfig().nZoomRatio);
	}

	@Test
	public void listsTheAnnotations() {
		fragment.onCommand(CommandIds.PDF_ANNOTATION_LIST, null);
		Intent list = shadowOf(activity).getNextStartedActivityForResult().intent;
		PdfAnnotationListActivity screen = Robolectric.buildActivity(PdfAnnotationListActivity.class, list).setup().get();
		idle();
		View row = rowOf(screen.findViewById(R.id.recycler_view), 0);
		assertEquals("Check the totals", ((TextView) row.findViewById(R.id.annot_item_text)).getText().toString());
	}

	@Test
	public void showsTheBookmarks() {
		fragment.onCommand(CommandIds.PDF_BOOKMARK, null);
		Intent bookmarks = shadowOf(activity).getNextStartedActivity();
		PdfBookmarkActivity screen = Robolectric.buildActivity(PdfBookmarkActivity.class, bookmarks).setup().get();
		idle();
		View row = rowOf(screen.findViewById(R.id.recycler_view), 0);
		assertEquals("Results", ((TextView) row.findViewById(R.id.title)).getText().toString());
	}

	private static View rowOf(RecyclerView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getLayoutManager().findViewByPosition(position);
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void theActionBarsReadModeShowsTheReadScreen() throws Exception {
		LaunchApp.tapShown(activity.findViewById(R.id.main_toolbar).findViewById(3));
		idle();
		assertTrue(fragment.isReadMode());
	}

}
