package com.privenex.document.slide;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.privenex.document.DocumentScreensTest;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;

import command.CommandIds;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The slide show, started from the slide screen's command (as the ribbon fires it) on a
 * presentation opened with the intent OfficeLauncher sends (the engine is the stand-in in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

	@Test
	public void playsThePresentationFromTheFirstSlide() throws Exception {
		DocumentScreensTest.resetEngine();
		File file = DocumentScreensTest.file("Documents/talk.pptx", "slide one");
		PPTActivity activity = DocumentScreensTest.open(PPTActivity.class, file);
		DocumentFragment fragment = activity.getDocumentFragment();

		fragment.onCommand(CommandIds.SLIDE_SHOW_FROM_START, null);
		idle();
		ShadowActivity.IntentForResult show = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(file.getPath(), show.intent.getStringExtra("PPT_FILEPATH"));
		assertEquals(1, show.intent.getIntExtra("START_PAGE_NUM", 0));
		SlideShowActivity screen = Robolectric.buildActivity(SlideShowActivity.class, show.intent).setup().get();
		idle();
		assertFalse(screen.isFinishing());
		assertEquals(1, EvInterface.getInterface().IGetConfig().nCurPage);
	}

}
