package com.privenex.document.baseframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.privenex.document.function.save.SaveAsEditActivity;
import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvNative;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExportActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The file menu (the drawer's save as, export, share and print) on each document type's screen,
 * started with the intent OfficeLauncher sends for a host that allows printing (the engine is the
 * stand-in in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EachDocumentTypeFileMenuTest.PrintService.class)
public class EachDocumentTypeFileMenuTest {

	/** The system print service: keeps the job it is handed. */
	@Implements(PrintManager.class)
	public static class PrintService {
		static PrintDocumentAdapter adapter;

		@Implementation
		protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
			adapter = documentAdapter;
			return null;
		}
	}

	private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 >> endobj\n"
			+ "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n";

	/** Screen, file, its share type. */
	private static final Object[][] TYPES = {
			{ WordActivity.class, "letter.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" },
			{ SheetActivity.class, "budget.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" },
			{ PPTActivity.class, "talk.pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" },
			{ PdfActivity.class, "report.pdf", "application/pdf" },
			{ HwpActivity.class, "memo.hwp", "application/x-hwp" },
			{ TextActivity.class, "notes.txt", "text/plain" } };

	private Application app;
	private File document;
	private Activity activity;
	private DocumentFragment fragment;

	@Before
	public void aHostThatPrints() {
		app = RuntimeEnvironment.getApplication();
	}

	/** Screens of the earlier tests are gone with their process: a day/night switch does not recreate them. */
	@After
	public void forgetTheScreens() {
		((java.util.Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
	}

	@SuppressWarnings("unchecked")
	private void open(Object[] type) throws Exception {
		ReflectionHelpers.setStaticField(EvInterface.class, "mInterface", null);
		ReflectionHelpers.setStaticField(EvNative.class, "m_oInstance", null);
		InterfaceManager.releaseInstance();
		SdkInterface sdk = new SdkInterface();
		sdk.mIUserConfig.bPrint = true;
		InterfaceManager.getInstance().setSdkInterface(sdk);
		String name = (String) type[1];
		document = new File(app.getFilesDir(), "Documents/" + name);
		document.getParentFile().mkdirs();
		Files.write(document.toPath(), (name.endsWith(".pdf") ? PDF : "Dear reader").getBytes(StandardCharsets.ISO_8859_1));
		EvInterface.getInterface(app);
		Class<? extends Activity> screen = (Class<? extends Activity>) type[0];
		Intent intent = new Intent(app, screen)
				.putExtra("INTCMD", 0)
				.putExtra("key_filename", document.getPath())
				.putExtra("key_auto_save_test", 0);
		activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		fragment = ReflectionHelpers.callInstanceMethod(activity, "getDocumentFragment");
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(fragment.getSurfaceView()).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		}
		idle();
	}

	private void choose(int menuId) {
		NavigationView drawer = activity.findViewById(R.id.main_navigation_view);
		MenuItem item = drawer.getMenu().findItem(menuId);
		fragment.onNavigationItemSelected(item);
		idle();
	}

	@Test
	public void eachTypeHandsItsPagesToThePrintManager() throws Exception {
		for (Object[] type : TYPES) {
			open(type);
			String name = (String) type[1];
			// a plain PDF may be printed: no refusal comes up
			assertTrue(name, ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
			PrintService.adapter = null;
			choose(1285);
			PrintDocumentInfo[] layout = new PrintDocumentInfo[1];
			PrintService.adapter.onStart();
			PrintService.adapter.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(),
					new PrintDocumentAdapter.LayoutResultCallback() {
						@Override
						public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
							layout[0] = info;
						}
					}, null);
			assertEquals(name, name.substring(0, name.indexOf('.')) + ".pdf", layout[0].getName());
			assertEquals(name, name.endsWith(".pdf") ? 2 : 1, layout[0].getPageCount());
			activity.finish();
		}
	}

	@Test
	public void eachTypeIsSharedAsItsOwnFile() throws Exception {
		for (Object[] type : TYPES) {
			open(type);
			choose(1284);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(type[2], send.getType());
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
			assertTrue(stream.getPath(), stream.getPath().endsWith("/Documents/" + type[1]));
			activity.finish();
		}
	}

	@Test
	public void eachTypeSavesACopyUnderTheNameAsked() throws Exception {
		for (Object[] type : TYPES) {
			open(type);
			choose(1282);
			Intent saveAs = shadowOf(activity).getNextStartedActivityForResult().intent;
			SaveAsEditActivity screen = Robolectric.buildActivity(SaveAsEditActivity.class, saveAs).setup().get();
			idle();
			((EditText) screen.findViewById(R.id.save_as_edit_text)).setText("Copy");
			shadowOf(screen).clickMenuItem(1538);
			idle();
			File copy = answer(saveAs, screen);
			String name = (String) type[1];
			assertEquals("Copy" + name.substring(name.indexOf('.')), copy.getName());
			await(name, copy::exists);
			assertArrayEquals(name, Files.readAllBytes(document.toPath()), Files.readAllBytes(copy.toPath()));
			activity.finish();
		}
	}

	/** (The PDF screen exports through the engine's print path, ISetPrintEx, which the stand-in does not serve.) */
	@Test
	public void eachTypeButTextExportsToPdf() throws Exception {
		for (Object[] type : TYPES) {
			if (type[0] == PdfActivity.class)
				continue;
			open(type);
			NavigationView drawer = activity.findViewById(R.id.main_navigation_view);
			if (type[0] == TextActivity.class) {
				// plain text has no export
				assertNull(drawer.getMenu().findItem(1283));
				continue;
			}
			choose(1283);
			Intent export = shadowOf(activity).getNextStartedActivityForResult().intent;
			ExportActivity screen = Robolectric.buildActivity(ExportActivity.class, export).setup().get();
			idle();
			String name = (String) type[1];
			String handout = "Handout-" + name.substring(0, name.indexOf('.'));
			((EditText) screen.findViewById(R.id.export_edit_text)).setText(handout);
			// the type button's list: pdf first
			screen.findViewById(R.id.export_extension).performClick();
			idle();
			View types = shadowOf(app).getLatestPopupWindow().getContentView();
			types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
			types.layout(0, 0, 480, types.getMeasuredHeight());
			((RecyclerView) types.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
			shadowOf(screen).clickMenuItem(1538);
			idle();
			File pdf = answer(export, screen);
			assertEquals(name, handout + ".pdf", pdf.getName());
			await(name, () -> pdf.length() > 0);
			activity.finish();
		}
	}

	/** The screen's result goes back to the document screen. */
	private File answer(Intent request, Activity screen) {
		assertTrue(screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), result);
		idle();
		return new File(result.getStringExtra("key_new_file"));
	}

	/** Runs the main looper until the condition holds (background saves post back to it). */
	private static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(what, condition.getAsBoolean());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
