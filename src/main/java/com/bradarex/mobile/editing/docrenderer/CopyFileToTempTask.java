/*
 * Copies the content behind a file or content URI into a local temp file on a background thread,
 * then reports the outcome to a DocRenderCallback on the main thread. doInBackground records
 * copySucceeded and errorMessage, and onPostExecute reads them to choose between onFileReady and
 * onError. Those two fields are the only state the background and main-thread phases share, so
 * they must be set before doInBackground returns.
 */
package com.bradarex.mobile.editing.docrenderer;

import android.net.Uri;
import android.os.AsyncTask;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.app.AppViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.log.core.Log2;
import app.util.FileUtils2;

/**
 * Copies sourceUri into tempFile on a worker thread. onFileReady fires only if copyStream returned
 * true; otherwise onError gets errorMessage. A cancelled task reports onCancelled instead.
 */
public class CopyFileToTempTask extends AsyncTask<Void, Void, Void> {
   private final WorxEditDocRendererActivityExternal.DocRenderCallback callback;
   private final Uri sourceUri;
   private File tempFile;

   /**
    * Used only when copyStream returns false without throwing; each catch block below replaces it
    * with a more specific message.
    */
   private String errorMessage = "Error Saving temp File";
   /**
    * Stays false on every exception path, so any failure to open or copy ends in onError rather
    * than onFileReady.
    */
   private boolean copySucceeded = false;


   public CopyFileToTempTask(WorxEditDocRendererActivityExternal.DocRenderCallback callback, Uri sourceUri, File tempFile) {
      this.callback = callback;
      this.sourceUri = sourceUri;
      this.tempFile = tempFile;
      Log2.debug("CopyFileFromExternalAppToTemp", "Constructor for AsyncTask CopyFileFromExternalAppToTemp for file =  " + this.tempFile.getAbsolutePath() +" \nUri =  "+this.sourceUri.toString());
   }

   @Override
   protected Void doInBackground(Void... params) {
      Log2.debug("CopyFileFromExternalAppToTemp", "Start running AsyncTask CopyFileFromExternalAppToTemp for file =  " + this.tempFile.getAbsolutePath() +" \nUri =  "+this.sourceUri.toString());
      // A task cancelled before it starts skips the copy, and the framework then calls onCancelled
      // instead of onPostExecute.
      if(isCancelled()){
         Log2.debug("CopyFileFromExternalAppToTemp", "isCancelled() = true AsyncTask CopyFileFromExternalAppToTemp for file =  " + this.tempFile.getAbsolutePath() +" \nUri =  "+this.sourceUri.toString());
         return null;
      }
      try {
         Log2.debug("CopyFileFromExternalAppToTemp", "Started copying Attachment to Temp...");
         InputStream in = FileUtils2.openInputStream(this.sourceUri.toString(), AppViewModel.getInstance().getApplication());
         FileOutputStream out;
         // If the output file cannot be opened, the input stream is already open and copyStream
         // never receives it, so it is closed here before the exception is rethrown to the outer
         // handlers.
         try {
            out = new FileOutputStream(tempFile);
         } catch (Exception e) {
            FileUtils2.closeQuietly(in);
            throw e;
         }
         copySucceeded = FileUtils2.copyStream(in, out);
      } catch (SecurityException ex) {
         Log2.error("CopyFileFromExternalAppToTemp", ex);
         errorMessage = AppViewModel.getInstance().getApplication().getString(R.string.error_unable_to_read_file);
      } catch (Exception ex) {
         // getLocalizedMessage can return null, in which case onError receives null as the
         // message.
         errorMessage = ex.getLocalizedMessage();
         Log2.error("CopyFileFromExternalAppToTemp", ex);
      }

      return null;
   }

   @Override
   protected void onCancelled() {
      if (callback != null) {
         callback.onCancelled();
      }
   }

   @Override
   protected void onPostExecute(Void nothing) {
      // With a null callback the result is dropped and nothing is reported.
      if (callback != null) {
         if (copySucceeded) {
            callback.onFileReady(tempFile);
         }
         else {
            callback.onError(errorMessage);
         }
      }
   }
}
