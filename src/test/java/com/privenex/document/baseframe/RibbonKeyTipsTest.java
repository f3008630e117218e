package com.privenex.document.baseframe;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import com.pelvaro.sharefile.stubs.engine.ShadowEvNative;
import com.privenex.document.DocumentScreensTest;
import com.privenex.document.word.WordActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ribbon from a keyboard: on a tablet's Word screen in an edit session (opened with the intent
 * OfficeLauncher sends; the engine is the stand-in in stubs/), the keys reach the document's view,
 * which hands Alt and the key-tips' letters to the ribbon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RibbonKeyTipsTest {

	@Test
	public void altAndTheKeyTipsOpenATabAndRunItsControl() throws Exception {
		DocumentScreensTest.resetEngine();
		// the host's SDK settings open the document for editing
		SdkInterface sdk = new SdkInterface();
		sdk.mIUserConfig.bOpenEditMode = true;
		InterfaceManager.getInstance().setSdkInterface(sdk);
		DocumentFragment fragment = DocumentScreensTest.open(WordActivity.class,
				DocumentScreensTest.file("letter.docx", "Dear reader"), 1280, 600).getDocumentFragment();
		android.view.View view = fragment.getSurfaceView();
		// Alt shows the categories' key-tips; N opens insert and shows its controls' key-tips
		type(view, KeyEvent.KEYCODE_ALT_LEFT);
		assertTrue(fragment.mRibbonBar.isShortcutRevealed());
		type(view, KeyEvent.KEYCODE_N);
		assertEquals("insert", fragment.mRibbonBar.getActiveTabId());
		assertTrue(fragment.mRibbonBar.isTabShortcutRevealed());
		// Alt again puts them away; Alt, H opens home, whose L is bold
		type(view, KeyEvent.KEYCODE_ALT_LEFT);
		assertFalse(fragment.isShortcutRevealed());
		type(view, KeyEvent.KEYCODE_ALT_LEFT);
		type(view, KeyEvent.KEYCODE_H);
		assertEquals("home", fragment.mRibbonBar.getActiveTabId());
		assertTrue(fragment.mRibbonBar.isTabShortcutRevealed());
		assertTrue(keyTip(fragment, "L").isShown());
		type(view, KeyEvent.KEYCODE_L);
		assertEquals(0x400, ShadowEvNative.engine().fontAttributes);
		assertFalse(fragment.isShortcutRevealed());
		// the tab changes went to the screen, none to the engine's command manager
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, String.valueOf(item.msg).contains("UiRibbonTabChanged"));
	}

	/** The key-tip label showing the key. */
	private static android.view.View keyTip(DocumentFragment fragment, String key) {
		com.privenex.polariswidget.ribbon.RibbonTab active = ReflectionHelpers.getField(fragment.mRibbonBar, "mActiveTab");
		android.view.ViewGroup tab = (android.view.ViewGroup) active.getTabView();
		for (int i = 0; i < tab.getChildCount(); i++) {
			android.view.View label = tab.getChildAt(i).findViewById(com.privenex.polariswidget.R.id.shortcut);
			if (label != null && label.isShown() && key.equals(((android.widget.TextView) label).getText().toString()))
				return label;
		}
		throw new AssertionError(key);
	}

	private static void type(android.view.View view, int code) {
		view.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		view.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
	}

}
