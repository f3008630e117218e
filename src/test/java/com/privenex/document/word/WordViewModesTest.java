package com.privenex.document.word;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.stubs.engine.ShadowEvNative;
import com.privenex.document.DocumentScreensTest;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Word screen's view modes from its title bar's item (3), tapped: a phone reflows the text (the
 * engine's web mode) and back to the page layout, a tablet shows the read screen and back; a phone's
 * edit mode bar holds its items.
 */
@RunWith(RobolectricTestRunner.class)
public class WordViewModesTest {

	private WordActivity activity;
	private DocumentFragment fragment;

	@Before
	public void openADocument() throws Exception {
		DocumentScreensTest.resetEngine();
		activity = DocumentScreensTest.open(WordActivity.class, DocumentScreensTest.file("Documents/letter.docx", "Dear reader"));
		fragment = activity.getDocumentFragment();
	}

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	/** The title bar's view mode item (3), tapped as it shows. */
	private void tapViewMode() throws InterruptedException {
		LaunchApp.tapShown(activity.findViewById(com.privenex.polarisoffice.R.id.main_toolbar).findViewById(3));
		idle();
	}

	@Test
	public void aPhoneReflowsTheTextAndBack() throws Exception {
		tapViewMode();
		assertEquals(1, EvInterface.getInterface().IsWebMode());
		tapViewMode();
		assertEquals(0, EvInterface.getInterface().IsWebMode());
	}

	/** Edit tapped on a phone: each item of the edit mode's title bar and its overflow button have room. */
	@Test
	public void aPhonesEditBarHoldsEachItem() throws InterruptedException {
		Toolbar bar = fragment.getActivity().findViewById(com.privenex.polarisoffice.R.id.main_toolbar);
		LaunchApp.tapShown(bar.findViewById(9));
		idle();
		ViewGroup items = (ViewGroup) bar.findViewById(1).getParent();
		assertEquals(7, items.getChildCount());
		for (int i = 0; i < items.getChildCount(); i++)
			assertTrue(i + " of " + items.getChildCount(), LaunchApp.hasRoom(items.getChildAt(i)));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void aTabletShowsTheReadScreenAndBack() throws Exception {
		tapViewMode();
		assertTrue(fragment.isReadMode());
		assertEquals(2, ShadowEvNative.engine().screenMode);
		tapViewMode();
		assertEquals(0, ShadowEvNative.engine().screenMode);
	}

}
