package com.privenex.document.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelvaro.sharefile.LaunchApp;
import com.privenex.document.DocumentScreensTest;
import com.privenex.polarisoffice.R;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The slide note panel on a tablet's slide screen, opened for editing with the intent
 * OfficeLauncher sends (the engine is the stand-in in stubs/): its button opens it, it takes
 * typed text and its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SlideNoteTest {

	@After
	public void screensGone() {
		DocumentScreensTest.forgetTheScreens();
	}

	@Test
	public void theNotePanelOpensTakesTextAndCloses() throws Exception {
		DocumentScreensTest.resetEngine();
		SdkInterface sdk = new SdkInterface();
		sdk.mIUserConfig.bOpenEditMode = true;
		InterfaceManager.getInstance().setSdkInterface(sdk);
		PPTActivity activity = DocumentScreensTest.open(PPTActivity.class,
				DocumentScreensTest.file("Documents/talk.pptx", "slide one"), 1280, 600);
		View button = activity.findViewById(R.id.slide_note_btn);
		LaunchApp.tapShown(button);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View note = activity.findViewById(R.id.slide_note);
		assertTrue(note.isShown());
		EditText text = activity.findViewById(R.id.slide_note_edit_text);
		assertTrue(text.isEnabled());
		LaunchApp.typeShown(text, "Thank the team");
		assertEquals("Thank the team", text.getText().toString());

		LaunchApp.tapShown(activity.findViewById(R.id.slide_note_close_button));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, note.getVisibility());
		assertTrue(button.isShown());
		activity.finish();
	}
}
