package com.bradarex.mobile.editing.docrenderer;

import android.app.Application;
import android.database.Cursor;
import android.os.AsyncTask;

import com.bradarex.mobile.data.access.SfDatabaseHelper;
import com.bradarex.mvvm.app.AppViewModel;

import java.io.File;
import java.util.Set;

import app.log.core.Log2;
import app.util.FileUtils2;

/**
 * Deletes the temp copies that earlier external opens left in the temp folder. The folder is
 * shared: a file that a queued upload still names, the file of an open render, and a file written
 * after the task started (a copy in progress) stay.
 */
public class TempFileCleanupTask extends AsyncTask<Void, Void, Void> {
   private static final String TAG = "TempFileCleanupTask";
   private final long startedAt = System.currentTimeMillis();

   @Override
   protected Void doInBackground(Void... params) {
      Application app = AppViewModel.getInstance().getApplication();
      File[] files = FileUtils2.getTempDir(app).listFiles();
      if (files == null) {
         return null;
      }
      Set<File> inUse = DocRenderActivityMonitor.filesInUse();
      // every queued item of every account, on hold or not
      try (Cursor queued = SfDatabaseHelper.getInstance(app).getReadableDatabase().query("upload_download_queue",
              new String[] {"source_path"}, "source_path is not null", null, null, null, null)) {
         while (queued.moveToNext()) {
            inUse.add(new File(queued.getString(0)));
         }
      } catch (Exception e) {
         // without the queue nothing can be told apart: keep everything
         Log2.error(TAG, e);
         return null;
      }
      for (File file : files) {
         if (file.isFile() && !inUse.contains(file) && file.lastModified() < startedAt) {
            FileUtils2.discardTempFile(true, file);
         }
      }
      return null;
   }
}
