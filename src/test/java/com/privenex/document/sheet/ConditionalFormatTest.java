package com.privenex.document.sheet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.SurfaceView;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.sheet.cf.SheetCFRuleManagerActivity;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvNative;
import com.privenex.polarisoffice.R;
import com.privenex.sdk.InterfaceManager;

import command.CommandIds;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import sheet2.SheetEngine;

/**
 * The sheet editor's conditional-format rule manager, as the ribbon fires it on a workbook opened
 * with the intent OfficeLauncher sends: the manager screen opens on the engine's rules of the sheet
 * (the engine stand-in's workbooks have none).
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionalFormatTest {

	@Test
	public void theRuleManagerOpensOnTheSheetsRules() throws Exception {
		ReflectionHelpers.setStaticField(EvInterface.class, "mInterface", null);
		ReflectionHelpers.setStaticField(EvNative.class, "m_oInstance", null);
		ReflectionHelpers.setStaticField(SheetEngine.class, "instance", null);
		InterfaceManager.releaseInstance();
		EvInterface.getInterface(RuntimeEnvironment.getApplication());
		File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan.xlsx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
			zip.putNextEntry(new ZipEntry("xl/workbook.xml"));
			zip.write("<workbook><sheets><sheet name=\"Budget\"/></sheets></workbook>".getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SheetActivity.class)
				.putExtra("INTCMD", 0)
				.putExtra("key_filename", book.getPath());
		SheetActivity activity = Robolectric.buildActivity(SheetActivity.class, intent).setup().get();
		SurfaceView view = activity.findViewById(R.id.EvBaseView);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
		}
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		((DocumentFragment) activity.getDocumentFragment()).onCommand(CommandIds.CELL_CONDITIONAL_FORMATTING_MANAGER, null);
		Intent manager = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SheetCFRuleManagerActivity.class.getName(), manager.getComponent().getClassName());
		SheetCFRuleManagerActivity screen = Robolectric.buildActivity(SheetCFRuleManagerActivity.class, manager).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_item_text).getVisibility());
	}
}
