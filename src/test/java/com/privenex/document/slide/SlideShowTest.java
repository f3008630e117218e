package com.privenex.document.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvNative;
import com.privenex.sdk.InterfaceManager;

import command.CommandIds;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The slide show, started from the slide screen's command (as the ribbon fires it) on a
 * presentation opened with the intent OfficeLauncher sends (the engine is the stand-in in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

	@Test
	public void playsThePresentationFromTheFirstSlide() throws Exception {
		ReflectionHelpers.setStaticField(EvInterface.class, "mInterface", null);
		ReflectionHelpers.setStaticField(EvNative.class, "m_oInstance", null);
		InterfaceManager.releaseInstance();
		Application app = RuntimeEnvironment.getApplication();
		File file = new File(app.getFilesDir(), "Documents/talk.pptx");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "slide one".getBytes(StandardCharsets.UTF_8));
		EvInterface.getInterface(app);
		Intent intent = new Intent(app, PPTActivity.class)
				.putExtra("INTCMD", 0)
				.putExtra("key_filename", file.getPath())
				.putExtra("key_auto_save_test", 0);
		PPTActivity activity = Robolectric.buildActivity(PPTActivity.class, intent).setup().get();
		idle();
		DocumentFragment fragment = (DocumentFragment) activity.getDocumentFragment();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(fragment.getSurfaceView()).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		}
		idle();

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

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
