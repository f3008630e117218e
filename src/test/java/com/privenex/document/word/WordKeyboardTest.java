package com.privenex.document.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.pelvaro.sharefile.stubs.engine.ShadowEvNative;
import com.privenex.document.DocumentScreensTest;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Word screen's paragraph shortcuts from a keyboard (an edit session opened with the intent
 * OfficeLauncher sends; the engine is the stand-in in stubs/): Ctrl+E centres the paragraph (an
 * edit the title bar's Undo offers), Ctrl+L aligns it left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class WordKeyboardTest {

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	@Test
	public void ctrlEAndCtrlLAlignTheParagraph() throws Exception {
		DocumentScreensTest.resetEngine();
		SdkInterface sdk = new SdkInterface();
		sdk.mIUserConfig.bOpenEditMode = true;
		InterfaceManager.getInstance().setSdkInterface(sdk);
		View view = DocumentScreensTest.open(WordActivity.class, DocumentScreensTest.file("letter.docx", "Dear reader"), 1280, 600)
				.getDocumentFragment().getSurfaceView();

		ctrl(view, KeyEvent.KEYCODE_E);
		assertEquals(1, ShadowEvNative.engine().paragraphAlignment);
		// the engine reports the edit: the title bar's Undo comes on and Done stays on
		View bar = view.getRootView().findViewById(com.privenex.polarisoffice.R.id.main_toolbar);
		assertTrue(bar.findViewById(1).isEnabled() && bar.findViewById(16).isEnabled());
		ctrl(view, KeyEvent.KEYCODE_L);
		assertEquals(0, ShadowEvNative.engine().paragraphAlignment);
	}

	private static void ctrl(View view, int code) {
		int meta = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;
		view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, meta));
		view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, meta));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
