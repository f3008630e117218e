package com.privenex.document.slide;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.bradarex.mobile.editing.docrenderer.DocRendererActivity;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.stubs.engine.ShadowEvNative;
import com.privenex.document.DocumentScreensTest;
import com.privenex.polarisoffice.OfficeLauncher;
import com.privenex.polarisoffice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The slide show of a presentation opened from the file list, started from the launcher and signed
 * in (the engine is the stand-in in stubs/, and so is OpenGL).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideShowTest {

	@Rule
	public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "talk.pptx");

	/**
	 * The show of a presentation of three slides, opened from the file list and started from the
	 * title bar's Slide show; its slide surface shows.
	 */
	private SlideShowActivity startedShow() throws Exception {
		DocumentScreensTest.resetEngine();
		ShadowStatFs.registerStats("/", 100000, 50000, 50000);
		// a presentation of three slides
		File talk = server.file("alice", "talk.pptx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(talk))) {
			for (int slide = 1; slide <= 3; slide++) {
				zip.putNextEntry(new ZipEntry("ppt/slides/slide" + slide + ".xml"));
				zip.closeEntry();
			}
		}
		Activity main = LaunchApp.signedInController(server.get(), "alice").get();
		LaunchApp.waitFor("talk.pptx shown", () -> LaunchApp.withText(main.findViewById(com.pelvaro.sharefile.R.id.Folder_listview), "talk.pptx"));
		LaunchApp.tap(main, "talk.pptx");
		Activity renderer = LaunchApp.screen(LaunchApp.startedForResult(main, DocRendererActivity.class).intent);
		Activity launcher = LaunchApp.screen(LaunchApp.startedForResult(renderer, OfficeLauncher.class).intent);
		PPTActivity document = DocumentScreensTest.shown(Robolectric.buildActivity(PPTActivity.class, LaunchApp.started(launcher)).setup().get(), 480, 800);

		// the title bar's slide show button
		ArrayList<View> button = new ArrayList<>();
		document.getWindow().getDecorView().findViewsWithText(button, "Slide show", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		LaunchApp.tapShown(button.get(0));
		idle();
		Intent started = LaunchApp.startedForResult(document, SlideShowActivity.class).intent;
		SlideShowActivity show = Robolectric.buildActivity(SlideShowActivity.class, started).setup().get();
		// the window shows the GL surface, which starts the show; once the first slide is played the
		// slide surface shows
		SurfaceView gl = show.findViewById(R.id.slide_show_gl_image);
		SlideShowSurfaceView slide = show.findViewById(R.id.slide_show_image);
		DocumentScreensTest.showSurface(gl, gl.getWidth(), gl.getHeight());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.VISIBLE, slide.getVisibility());
		DocumentScreensTest.showSurface(slide, slide.getWidth(), slide.getHeight());
		assertFalse(gl.isShown());
		return show;
	}

	@Test
	public void showsThePaintedSlideAndATapMovesToTheNext() throws Exception {
		SlideShowActivity show = startedShow();
		SlideShowSurfaceView slide = show.findViewById(R.id.slide_show_image);

		// the surface draws the slide the engine painted: the page, its number 1
		Bitmap first = slide.obtainBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
		assertEquals(ShadowEvNative.PAGE_COLOR, first.getPixel(slide.getWidth() / 2, 10));
		TextView number = show.findViewById(R.id.slide_show_page_number);
		assertEquals("1/3", number.getText().toString());

		// a tap on the slide: slide 2, painted
		long now = SystemClock.uptimeMillis();
		show.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slide.getWidth() / 2f, slide.getHeight() / 2f, 0));
		show.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, slide.getWidth() / 2f, slide.getHeight() / 2f, 0));
		idle();
		assertEquals("2/3", number.getText().toString());
		assertFalse(first.sameAs(slide.obtainBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void aFingerHeldInPointerModeDrawsThePointerInThePickedColour() throws Exception {
		SlideShowActivity show = startedShow();
		// Menu > Pointer, its tool, blue
		LaunchApp.tapShown(show.findViewById(R.id.slide_show_menu));
		LaunchApp.tapShown(show.findViewById(R.id.slide_show_mode_pointer));
		LaunchApp.tapShown(show.findViewById(R.id.slide_show_pointer_layout));
		LaunchApp.tapShown(show.findViewById(R.id.slide_show_pointer_color_04));

		// a finger put on the slide and moved, held there
		View pointer = show.findViewById(R.id.slide_show_pointer_draw);
		int x = pointer.getWidth() / 2, y = pointer.getHeight() / 2;
		long now = SystemClock.uptimeMillis();
		show.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - 60, y, 0));
		show.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		idle();
		Bitmap drawn = Bitmap.createBitmap(pointer.getWidth(), pointer.getHeight(), Bitmap.Config.ARGB_8888);
		pointer.draw(new Canvas(drawn));
		assertEquals(show.getColor(R.color.pointer_blue), drawn.getPixel(x, y));
	}
}
