package app.editor.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ScaleGestureDetector;

import app.config.StoragePaths;
import app.editor.shape.ShapeEditor;
import com.privenex.document.DocumentScreensTest;
import com.privenex.office.docview.BitmapDrawListener;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.PageThumbnailActivity;
import com.privenex.sdk.InterfaceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import polaris.app.PolarisApplication;

/**
 * A pinch that ends at the minimum zoom of a Word page opens the page thumbnails
 * (PageTouchHandler.onScaleEnd), through the document surface and the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class PinchThumbnailsTest {

	private Activity screen;
	private GestureProc gesture;
	private EvInterface ev;

	@Before
	public void openWordDocument() throws Exception {
		DocumentScreensTest.resetEngine();
		Application app = RuntimeEnvironment.getApplication();
		StoragePaths.FolderPaths.dataDir = ReflectionHelpers.callStaticMethod(StoragePaths.FolderPaths.class, "getOfficeRootPath");
		File doc = new File(app.getFilesDir(), "notes.docx");
		Files.write(doc.toPath(), "notes".getBytes(StandardCharsets.UTF_8));

		ev = EvInterface.getInterface(app);
		long handle = ev.IInitInterfaceHandleAddress();
		ev.setNativeInterfaceHandle(handle);
		ev.SetInterfaceHandleAddress(handle);
		ev.IInitialize(400, 600, 160);
		ev.IOpen(doc.getPath(), 400, 600, 0, 0, 100, app.getFilesDir().getPath(), null, false, 0);
		shadowOf(Looper.getMainLooper()).idle();

		// the host's setting that offers the page thumbnails
		InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePdfThumbnailView = true;

		Intent intent = new Intent(app, Activity.class).putExtra("key_filename", doc.getPath());
		screen = Robolectric.buildActivity(Activity.class, intent).create().get();
		EvBaseView view = new EvBaseView(screen);
		// the surface's draw listener, as the document view registers it
		ev.ISetEngineListener(null, new BitmapDrawListener(screen, view, ev), null);
		gesture = new GestureProc(view);
		gesture.setDocController(new ShapeEditor(screen, null, view));
	}

	private void pinchTo(int zoom) {
		ev.ISetZoom(0, zoom, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ScaleGestureDetector detector = new ScaleGestureDetector(screen, gesture.getTouchListener());
		gesture.onScaleBegin(detector);
		gesture.onScaleEnd(detector);
	}

	@Test
	public void pinchAtMinimumZoomOpensThePageThumbnails() {
		pinchTo(ev.IGetConfig().nMinZoom);

		Intent started = shadowOf(screen).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(PageThumbnailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("notes.docx", started.getStringExtra("filename"));
	}

	@Test
	public void pinchAboveMinimumZoomStaysOnThePage() {
		pinchTo(ev.IGetConfig().nMinZoom + 50);

		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
