package com.bradarex.mobile.editing.docrenderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bradarex.mobile.data.access.DbQueueRepository;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.pelvaro.sharefile.LaunchApp;
import com.privenex.polarisoffice.OfficeLauncher;
import com.privenex.sdk.InterfaceManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Another app opens one of its documents with this app (the manifest's VIEW filter): the screen
 * copies it into the temp folder, clearing an earlier run's leftover copy (but not a queued
 * upload's), and opens the copy in the office screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFileFromAnotherAppTest {

   @Test
   public void aDocumentOfAnotherAppOpensFromATempCopy() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      File leftover = new File(app.getFilesDir(), "temp/earlier-run.docx");
      leftover.getParentFile().mkdirs();
      Files.write(leftover.toPath(), new byte[] {1});
      leftover.setLastModified(System.currentTimeMillis() - 60_000);
      // the temp folder is shared: a copy that a queued upload still names stays
      File queued = new File(leftover.getParentFile(), "queued-upload.docx");
      Files.write(queued.toPath(), new byte[] {2});
      queued.setLastModified(System.currentTimeMillis() - 60_000);
      UploadInfo upload = new UploadInfo();
      upload.setLocalPath(queued.getPath());
      new DbQueueRepository(app).addUpload("user1", upload);

      byte[] letter = "Dear reader".getBytes(StandardCharsets.UTF_8);
      Uri uri = Uri.parse("content://com.example.files/docs/letter.docx");
      shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(letter));
      Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/msword")
              .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
      assertEquals(WorxEditDocRendererActivityExternal.class.getName(), handler.activityInfo.name);

      ActivityController<WorxEditDocRendererActivityExternal> controller =
              Robolectric.buildActivity(WorxEditDocRendererActivityExternal.class, view).setup();
      Activity screen = controller.get();
      ShadowActivity.IntentForResult open = LaunchApp.startedForResult(screen);
      // the temp folder's clean-up runs in the background
      assertTrue("the old copy goes", LaunchApp.settle(() -> !leftover.exists()));
      assertEquals(OfficeLauncher.class.getName(), open.intent.getComponent().getClassName());
      File copy = new File(open.intent.getStringExtra("key_filename"));
      assertEquals(new File(app.getFilesDir(), "temp"), copy.getParentFile());
      assertArrayEquals(letter, Files.readAllBytes(copy.toPath()));
      assertTrue(queued.exists());
      controller.pause().stop().destroy();
      // the launch's office settings are process-wide: later screens start from none
      InterfaceManager.releaseInstance();
      shadowOf(screen).getNextStartedActivity();
   }
}
