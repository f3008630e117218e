package com.privenex.office.evengine;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import app.config.StoragePaths;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.stubs.engine.ShadowEvNative;
import com.privenex.document.DocumentScreensTest;
import com.privenex.sdk.ISecureFileImpl;
import com.privenex.sdk.InterfaceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import polaris.app.PolarisApplication;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The engine jobs through the bridge the document screens use: EvInterface.getInterface(), its
 * I* calls and the engine's callbacks to the listeners (the native engine is the stand-in in
 * stubs/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineBridgeTest {

	private static final int W = 400;
	private static final int H = 600;

	/** What the engine called back. */
	private final List<String> events = new ArrayList<>();
	private Bitmap screen;
	private EvInterface ev;
	private File dir;

	@Before
	public void startEngine() throws Exception {
		// a new process: no engine singleton yet
		DocumentScreensTest.resetEngine();
		Application app = RuntimeEnvironment.getApplication();
		dir = app.getFilesDir();
		// the office data folder follows the storage paths the start-up (PolarisApplication) set
		StoragePaths.FolderPaths.dataDir = ReflectionHelpers.callStaticMethod(StoragePaths.FolderPaths.class, "getOfficeRootPath");

		ev = EvInterface.getInterface(app);
		long handle = ev.IInitInterfaceHandleAddress();
		ev.setNativeInterfaceHandle(handle);
		ev.SetInterfaceHandleAddress(handle);
		ev.ISetEngineListener(null, new Draw(), new View());
		ev.IInitialize(W, H, 160);
	}

	@Test
	public void opensADocumentAndDrawsItsPages() throws Exception {
		assertTrue(ev.isInit());
		ev.IOpen(pdf("three.pdf", 3).getPath(), W, H, 0, 0, 100, dir.getPath(), null, false, 0);
		idle();

		assertTrue(events.contains("open"));
		assertEquals(3, ev.IGetConfig().nTotalPages);
		assertEquals(1, ev.IGetConfig().nCurPage);
		assertEquals(15, ev.IGetDocType());
		assertTrue(events.contains("draw"));
		// a plain page on the background
		assertEquals(ShadowEvNative.PAGE_COLOR, screen.getPixel(W / 2, 10));
	}

	@Test
	public void aMissingFileFailsToLoad() {
		ev.IOpen(new File(dir, "none.docx").getPath(), W, H, 0, 0, 100, dir.getPath(), null, false, 0);
		idle();
		assertTrue(events.contains("fail"));
		assertFalse(events.contains("open"));
	}

	@Test
	public void movesBetweenPagesAndZooms() throws Exception {
		ev.IOpen(pdf("five.pdf", 5).getPath(), W, H, 0, 0, 100, dir.getPath(), null, false, 0);
		idle();

		ev.IMovePage(6, 4);
		idle();
		assertTrue(events.contains("page 4"));
		assertEquals(4, ev.IGetConfig().nCurPage);

		ev.IMovePage(6, 9);
		idle();
		assertEquals(5, ev.IGetConfig().nCurPage);

		ev.ISetZoom(0, 20000, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		assertEquals(20000, ev.IGetConfig().nZoomRatio);
		ev.ISetZoom(0, 100000, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		assertEquals(ev.IGetConfig().nMaxZoom, ev.IGetConfig().nZoomRatio);
	}

	@Test
	public void drawsPageThumbnails() throws Exception {
		ev.IOpen(pdf("two.pdf", 2).getPath(), W, H, 0, 0, 100, dir.getPath(), null, false, 0);
		idle();
		List<Bitmap> thumbs = new ArrayList<>();
		ev.ISetThumbnailListener(new EvListener.ThumbnailListener() {
			Bitmap pending;

			@Override
			public void OnDrawThumbnailBitmap(int page) {
				thumbs.add(pending);
			}

			@Override
			public Bitmap GetThumbnailBitmap(int page, int w, int h) {
				pending = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				return pending;
			}

			@Override
			public void OnDrawGetPageThumbnail(int page) {
			}
		});
		ev.IGetPageThumbnail(0, 2, 50, 70, dir.getPath());
		idle();
		assertEquals(1, thumbs.size());
		assertEquals(50, thumbs.get(0).getWidth());
		assertEquals(ShadowEvNative.PAGE_COLOR, thumbs.get(0).getPixel(25, 35));
	}

	@Test
	public void savesACopyAndCloses() throws Exception {
		File original = pdf("report.pdf", 1);
		ev.IOpen(original.getPath(), W, H, 0, 0, 100, dir.getPath(), null, false, 0);
		idle();

		File copy = new File(StoragePaths.cacheDir, "report copy.pdf");
		ev.ISaveDocument(copy.getPath(), 0);
		idle();
		assertTrue(events.contains("saved"));
		assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(copy.toPath()));

		ev.IClose();
		idle();
		assertTrue(events.contains("closed"));
		ev.IFinalize();
		assertFalse(ev.isInit());
	}

	@Test
	public void aSaveOutsideTheAppsFoldersGoesToTheEngineTempFolder() throws Exception {
		ev.IOpen(pdf("memo.pdf", 1).getPath(), W, H, 0, 0, 100, dir.getPath(), null, false, 0);
		idle();
		File outside = new File(dir, "elsewhere/memo.pdf");
		ev.ISaveDocument(outside.getPath(), 0);
		idle();
		assertFalse(outside.exists());
		assertTrue(new File(StoragePaths.FolderPaths.getTempEnginePath(), "memo.pdf").exists());
	}

	@Test
	public void opensThroughTheHostsSecureFile() throws Exception {
		InterfaceManager.getInstance().getSdkInterface().mISecureFile = new ISecureFileImpl();
		ev.IOpen(pdf("secure.pdf", 2).getPath(), W, H, 0, 0, 100, dir.getPath(), null, true, 0);
		assertTrue(LaunchApp.settle(() -> events.contains("open")));
		assertEquals(2, ev.IGetConfig().nTotalPages);
	}

	@Test
	public void theLicenceCheckIsRefused() {
		assertNotEquals(2, ev.ICheckLicense("https://license.example.invalid"));
	}

	/** A PDF with the given number of page objects. */
	private File pdf(String name, int pages) throws Exception {
		StringBuilder sb = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
		sb.append("2 0 obj << /Type /Pages /Count ").append(pages).append(" >> endobj\n");
		for (int i = 0; i < pages; i++)
			sb.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R >> endobj\n");
		sb.append("%%EOF\n");
		File file = new File(dir, name);
		Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}

	private class Draw implements EvListener.EngineDrawListener {
		@Override
		public Bitmap getBitmap(int w, int h, Bitmap.Config config, boolean placeHolder) {
			if (screen == null || screen.getWidth() != w || screen.getHeight() != h)
				screen = Bitmap.createBitmap(w, h, config);
			return screen;
		}

		@Override
		public void onDrawBitmap(int callId, int automap, int updateType, int rectFlag, int[] rect) {
			events.add("draw");
		}
	}

	private class View implements EvListener.EngineViewListener {
		@Override public void GiveWarning(int w) { }
		@Override public void onSaveDoc(int nEditorID) { events.add("saved"); }
		@Override public void onCoreNotify(int command) { }
		@Override public void onTerminate() { }
		@Override public void onEditCopyCut(int nTo, int start, int end, String txt, String file, int cutOK) { }
		@Override public void onCloseDoc() { events.add("closed"); }
		@Override public void onOpenComplete() { events.add("open"); }
		@Override public void onLoadFail(int nError) { events.add("fail"); }
		@Override public void onTotalLoadComplete() { }
		@Override public void onSearchMode(int nEditorID, int start, int end, int nMatch) { }
		@Override public void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY points) { }
		@Override public void onPageMove(int page, int x, int y) { events.add("page " + page); }
	}
}
