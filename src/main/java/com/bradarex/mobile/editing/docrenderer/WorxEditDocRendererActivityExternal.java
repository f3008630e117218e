/*
 * Opens a document received from another app through a file or content URI in the document
 * renderer. onResume starts a ConditionsChecker holding a storage permission condition; once met,
 * startRendering validates the intent, copies the URI into a temp file with CopyFileToTempTask,
 * and on success creates a renderer session on that copy. Manual saves are written back into the
 * temp file, and a save-as result launches the upload activity with the temp file and the original
 * name. finish and onDestroy cancel a copy still in progress, and error and give-up paths close
 * the activity.
 */
package com.bradarex.mobile.editing.docrenderer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.documentrenderer.api.AbstractBaseEditorFile;
import com.pelvaro.sharefile.documentrenderer.api.DocumentRenderer;
import com.pelvaro.sharefile.documentrenderer.api.IDocumentRendererCallback;
import com.pelvaro.sharefile.documentrenderer.api.MimeType;
import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionCallback;
import com.bradarex.mobile.n.ConditionsChecker;
import com.bradarex.mobile.n.HasConditionCallback;
import com.bradarex.mobile.condition.StoragePermissionCondition;
import com.bradarex.mobile.dialogs.DocumentModifiedDialog;
import com.bradarex.mobile.dialogs.PermissionFlowHelper;
import com.bradarex.mobile.tablet.activities.SFWorxEditUploadToActivityInternal;
import com.bradarex.mobile.util.FileActions;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.util.WorxEditUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.log.core.Log2;
import app.util.FileUtils2;

public class WorxEditDocRendererActivityExternal extends BaseDocRendererActivity
                implements PermissionFlowHelper.Callback2, HasConditionCallback {
   private Uri fileUri;
   private String fileName;
   private String mimeType;
   /**
    * After readIntentExtras succeeds exactly one of these two flags is true; any other scheme is
    * rejected there.
    */
   private boolean isFileScheme;
   private boolean isContentScheme;
   private boolean isReadOnly;
   /**
    * Set in createTempFileAndRender; onLoad, onSave and the upload intent all use this file, so it
    * must exist before the session is created.
    */
   private File tempFile;
   protected ConditionsChecker loader = null;
   private Condition currentItem = null;

   /**
    * Kept so finish and onDestroy can cancel a copy that is still running.
    */
   private AsyncTask<Void, Void, Void> copyTask;
   private DocRenderActivityMonitor renderer;
   private PermissionFlowHelper resultHandler = null;

   private static final String TAG = "WorxEditDocRendererActivityExternal";

   @Override
   public boolean onDocCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      return true;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs on the shared pool so the cleanup does not block onCreate.
      new TempFileCleanupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      resultHandler = new PermissionFlowHelper(this, this);
      // getConditions runs here and sets currentItem as a side effect, which onExit later relies
      // on.
      loader = new ConditionsChecker(this, getString(R.string.mdx_please_wait), getCallback(), getConditions());
   }

   // Resolves the original file name from the intent's URI; returns an empty string if it can't be resolved.
   private String getOriginalFileName() {
      Log2.debug("WorxEditDocRendererActivityExternal", "Getting Original FileName");
      String fName = null;
      // File URIs go through extension validation first; content URIs take the resolver name with
      // an extension suggested from the MIME type.
      if (isFileScheme) {
         fName = getValidFileNameForFileScheme();
      } else if (isContentScheme) {
         fName = FileUtils2.getFileName(this, fileUri, getSuggestedExtension(mimeType));
      }

      Log2.debug("WorxEditDocRendererActivityExternal", "Got Orginal FileName = " + fName);
      return (fName == null) ? "" : fName;
   }

   private String getValidFileNameForFileScheme() {
      Log2.debug("WorxEditDocRendererActivityExternal", "getValidFileNameForFileScheme...");
      String fName = fileUri != null ? fileUri.getLastPathSegment() : "";

      if (isFileNameSupported(fName)) {
         Log2.debug("WorxEditDocRendererActivityExternal", "Valid name got from path segment");
      } else { //file extension is not supported
         fName = FileUtils2.getFileName(this, fileUri, getSuggestedExtension(mimeType));
         if (isFileNameSupported(fName)) {
            Log2.debug("WorxEditDocRendererActivityExternal", "Valid name got from content resolver");
         } else {
            Log2.debug("WorxEditDocRendererActivityExternal", "Cannot get VALID filename from the file scheme");
         }
      }
      return fName;
   }

   private boolean isFileNameSupported(String name) {
      Log2.debug("WorxEditDocRendererActivityExternal", "Check if fileNameHasSupportedExtension: " + name);
      boolean fileNameHasSupportedExtension = MimeType.isFileExtensionSupported(FileUtils2.getExtension(name));
      Log2.debug("WorxEditDocRendererActivityExternal", "fileNameHasSupportedExtension = " + fileNameHasSupportedExtension);
      return fileNameHasSupportedExtension;
   }

   /**
    * Returns early when prepareIntent has already finished the activity; otherwise session setup
    * happens later, in onFileReady after the copy.
    */
   private void startRendering() {
      if (!prepareIntent()) {
         return;
      }
      createTempFileAndRender(new DocRenderCallback() {
         @Override
         public void onFileReady(File file) {
            // The session is built on the temp copy's path, with the resolved original name passed
            // alongside it.
            session = DocumentRenderer.getInstance().createSession(WorxEditDocRendererActivityExternal.this, WorxEditDocRendererActivityExternal.this,
                    file.getPath(), 87, fileName);
            session.clearFlag(8);

            renderer = new DocRenderActivityMonitor(session, WorxEditDocRendererActivityExternal.this);

            // Paired with the unregister call in onDestroy.
            DocRenderActivityMonitor.register(renderer);
            // Read-only intents clear one more session flag before the document is viewed.
            if (isReadOnly) {
               session.clearFlag(1);
            }
            Log2.debug(TAG, "Render the document: " + fileName);

            renderer.loadEditorActivityClasses(fileName);

            session.view();

            renderer.startRetryThread();
         }

         @Override
         public void onCancelled() {
            Log2.error(TAG, new Exception("onCancelled()"));
         }

         @Override
         public void onError(String errorMessage) {
            Log2.error(TAG, new Exception("onError called WITH message: " + errorMessage));
            // The dialog finishes the activity only when OK is pressed.
            UIUtils.showPlatformAlertDialog(
                    WorxEditDocRendererActivityExternal.this,
                    WorxEditDocRendererActivityExternal.this.getString(R.string.strError),
                    errorMessage,
                    WorxEditDocRendererActivityExternal.this.getString(R.string.strOK),
                    new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                          finish();
                       }
                    },
                    null,
                    null);
         }

         @Override
         public void onError() {
            // Reached when there is no URI to copy; the activity closes without showing a dialog.
            Log2.error(TAG, new Exception("onError called NO message"));
            finish();
         }
      });
   }

   @Override
   public void onActivityComplete(int reason) {
      super.onActivityComplete(reason);
      // 2 is the value promptSaveAs stores and onDocOptionsItemSelected passes to doneEditing;
      // only then is the edited temp file sent to the upload activity with the original name.
      // Every completion finishes the activity afterwards.
      if (editResult == 2) {
         Log2.debug(TAG, "Launch Upload flow with: " + fileName);
         Intent i = new Intent(WorxEditDocRendererActivityExternal.this, SFWorxEditUploadToActivityInternal.class);
         i.setData(Uri.fromFile(this.tempFile));
         i.setAction(Intent.ACTION_SEND);
         i.putExtra("originalFilename", fileName);
         i.putExtra("isTempFile", true);
         startActivity(i);
      }
      finish();
   }

   @Override
   public void finish() {
      // Logged as an error with a new exception so the log carries the caller's stack trace.
      Log2.error(TAG, new Exception("explicit finish() called "));
      // Only a running copy that is not yet cancelled is cancelled. Its callback then gets
      // onCancelled instead of onFileReady. The field is cleared so the same check in onDestroy
      // skips it.
      if (copyTask != null && copyTask.getStatus().equals(AsyncTask.Status.RUNNING) && !copyTask.isCancelled()) {
         copyTask.cancel(true);
         copyTask = null;
      }
      super.finish();
   }

   @Override
   public void onFileSaved(boolean createFile) {
      super.onFileSaved(createFile);
      // A failed save is only logged; a successful manual save completes editing with the current
      // editResult, while auto-saves keep the session open.
      if (!createFile) {
         Log2.error(TAG, new Exception("Error Saving DocRenderer File"));
      } else {
         if (!autoSaving) {
            doneEditing(editResult);
         }
      }
   }

   @Override
   public InputStream onLoad() throws IOException {
      // The renderer always reads the local temp copy, never the original URI.
      return new FileInputStream(tempFile);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Runs on every resume; startRendering is reached through the checker's onMet callback.
      loader.start();
   }

   /**
    * Every failure path calls finish and returns false, so startRendering stops before any temp
    * file is created.
    */
   private boolean prepareIntent() {
      Intent intent = getIntent();
      if (intent == null) {
         Log2.error(TAG, new Exception("Intent is null"));
         finish();
         return false;
      } else {
         Log2.debug(TAG, "Intent received: " + intent.toString());
      }

      try {
         readIntentExtras(intent);
      } catch (Exception e) {
         Log2.error(TAG, e);
         finish();
         return false;
      }

      try {
         validateFile(intent);
      } catch (UnsupportedFileException e) {
         Log2.error(TAG, e);
         WorxEditUtils.showToastAndFinish(this, getString(R.string.error_unsupported_file_type));
         finish();
         return false;
      }

      return true;
   }

   private void validateFile(Intent intent) throws UnsupportedFileException {
      // Rejected URIs are treated as unsupported files so they share the toast-and-finish path in
      // prepareIntent.
      if (WorxEditUtils.isRejectedUri(fileUri, this)) {
         throw new UnsupportedFileException(null, "Reject file");
      }

      this.isReadOnly = isReadOnlyIntent(intent);

      this.fileName = getOriginalFileName();
      if (this.fileName.isEmpty()) {
         Log2.debug(TAG, "Original file name couldn't be resolved");
      }

      boolean supported = false;
      // Either check is enough; e.g. a content URI whose name resolved to an empty string still
      // passes when its MIME type is supported.
      if (MimeType.isFileExtensionSupported(FileUtils2.getExtension(this.fileName)) || MimeType.isMimeTypeSupported(this.mimeType)) {
         supported = true;
      }
      if (!supported) {
         throw new UnsupportedFileException(null, "File type not supported");
      }
   }

   private static class UnsupportedFileException extends Exception {

      /**
       * tableName is ignored; only message is kept by the exception.
       */
      UnsupportedFileException(String tableName, String message) {
         super(message);
      }
   }

   /**
    * Sets fileUri, mimeType and the scheme flags; any exception thrown here is caught in
    * prepareIntent and finishes the activity.
    */
   private void readIntentExtras(Intent intent) throws Exception {
      this.fileUri = intent.getData();
      if (this.fileUri == null) {
         throw new Exception("Intent doesn't contain data");
      }

      this.mimeType = intent.getType(); // can be null
      if (this.mimeType == null) {
         Log2.debug(TAG, "Mime type not specified");
      }

      String scheme = intent.getData().getScheme();
      if (scheme == null) {
         throw new Exception("Scheme is null");
      }

      this.isContentScheme = "content".equals(scheme);
      this.isFileScheme = "file".equals(scheme);
      // For example an http URI is rejected here even though it has a scheme.
      if (!this.isContentScheme && !this.isFileScheme) {
         throw new Exception("Scheme not supported: " + scheme);
      }

      // Only a warning: the content may still be readable without the granted flag
      if (isContentScheme) {
         if ((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0) {
            Log2.warn(TAG, "Read Uri permissions has not been granted in the intent.");
         }
      }
   }

   @Override
   protected void promptSaveAs() {
      Log2.debug(TAG, "doSaveAs");
      // Set before saving so onFileSaved passes 2 to doneEditing and onActivityComplete later sees
      // the save-as result.
      editResult = 2;
      session.save();
   }

   @Override
   public String onSave(boolean autoSave) {
      // Auto-saves keep the base class path; a manual save redirects the write into the temp file
      // and turns off the confirmation on back.
      String fName = super.onSave(autoSave);
      if (!autoSave) {
         confirmOnBack = false;

         //Path to temp file, if user choose to save file
         Log2.debug(TAG, "Save: normal");
         fName = tempFile.getPath();
      }

      return fName;
   }

   private boolean isReadOnlyIntent(Intent intent) {
      Bundle args = intent.getExtras();
      // Missing extras or a missing key mean the document is editable.
      return (args != null && args.getBoolean("com.bradarex.mobile.editing.readonly", false));
   }

   private void createTempFileAndRender(DocRenderCallback callback) {
      Log2.debug(TAG, "createTempFileAndRender");
      // With no URI there is nothing to copy, so the no-message onError closes the activity.
      if (fileUri == null) {
         Log2.error(TAG, new Exception("createTempFile: validation error"));
         callback.onError();
         return;
      }
      // The temp file is named with the extension of the resolved original name.
      tempFile = FileUtils2.createTempFile(this, fileUri, FileUtils2.getExtension(fileName));
      copyTask = new CopyFileToTempTask(callback, fileUri, tempFile);
      copyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
   }

   /**
    * Returns an empty string for a null, empty or unrecognized MIME type.
    */
   private String getSuggestedExtension(String mimeType) {
      Log2.debug(TAG, "getSuggestedExtension for mimeType: [" + mimeType + "]");
      String suggestedExtension = "";

      if (mimeType != null && !mimeType.isEmpty()) {
         MimeType mt = MimeType.fromMimeType(mimeType);
         if (mt != null) {
            Log2.debug(TAG, "MIMEType O2: [" + mimeType + "]");
            suggestedExtension = mt.getDefaultExtension();
         } else if ("application/pdf".equalsIgnoreCase(mimeType.trim())) {
            Log2.debug(TAG, "MIMEType O2 PDF: [" + mimeType + "]");
            suggestedExtension = "pdf";
         } else {
            Log2.debug(TAG, "Unsupported MIMETYPE [" + mimeType + "]");
         }
      }

      return suggestedExtension;
   }

   @Override
   public boolean onDocOptionsItemSelected(int id) {
      invalidateOptionsMenu();
      // Both the numeric id 2 and the save-as menu id complete editing with 2; every other id
      // returns false, meaning it is not handled here.
      if (id == 2
              || id == R.id.file_overflow_save_as) {
         doneEditing(2);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean onDocPrepareOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.file_overflow_menu, menu);

      // An empty intent is used only to build a Bundle holding the single CanSaveAs flag, which is
      // all updateOverflowMenu receives.
      Intent intent = new Intent();
      intent.putExtra("com.bradarex.mobile.editing.CanSaveAs", true);
      FileActions.updateOverflowMenu(menu, intent.getExtras(), isEditMode());

      return true;
   }

   @Override
   protected void onDestroy() {

      super.onDestroy();

      // renderer is still null here if the copy never reached onFileReady.
      DocRenderActivityMonitor.unregister(renderer);

      if (copyTask != null && copyTask.getStatus().equals(AsyncTask.Status.RUNNING) && !copyTask.isCancelled()) {
         copyTask.cancel(true);
         copyTask = null;
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Results consumed by the permission flow stop here, and request code 102 is ignored.
      if (resultHandler.handleActivityResult(requestCode, resultCode, data)) {
         return;
      }

      if (102 == requestCode) {
         return;
      }

      // When the renderer's editor activity returns while editResult is still 0, meaning no menu
      // choice was made, the activity closes before the base class sees the result.
      if ((requestCode == AbstractBaseEditorFile.REQUEST_CODE_CREATE_NEW || requestCode == AbstractBaseEditorFile.REQUEST_CODE_OPEN) &&
              editResult == 0) {
         Log2.debug(TAG, "Close Docrender Activity since Polaris Activity was closed without menu selection.");
         finish();
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   protected DocumentModifiedDialog createAutoSave(boolean saveAs) {
      // Save-as reuses promptSaveAs and discard closes through discardChangesAndFinish; save and
      // cancel take no further action here.
      return new DocumentModifiedDialog(false, new IDocumentRendererCallback.ModifiedDialogCallback() {
         @Override
         public void onSave() {
         }

         @Override
         public void onSaveAs() {
            promptSaveAs();
         }

         @Override
         public void onCancel() {
         }

         @Override
         public void onDiscardChanges() {
            discardChangesAndFinish();
         }
      });
   }

   @Override
   public void onPermissionsMissing() {
      loader.wakeWaiter();
   }

   @Override
   public ConditionCallback getCallback() {
      return new ConditionCallback() {
         @Override
         public void onGiveUp(String message) {
            Toast.makeText(WorxEditDocRendererActivityExternal.this, message, Toast.LENGTH_LONG).show();
            finish();
         }

         @Override
         public void onMet() {
            // Rendering, and with it the temp copy, starts from here once the conditions are met.
            startRendering();
         }

         @Override
         public void onCancelled(String message) {
            finish();
         }
      };
   }

   @Override
   public void onExit() {
      ((StoragePermissionCondition) currentItem).giveUp();
      loader.wakeWaiter();
   }

   /**
    * Also sets currentItem, so a later call replaces the condition that onExit gives up.
    */
   public ArrayList<Condition> getConditions() {
      ArrayList<Condition> items = new ArrayList<>();
      currentItem = new StoragePermissionCondition(this);
      items.add(currentItem);
      return items;
   }

   @Override
   protected void doneEditing(int reason) {
      super.doneEditing(reason);
   }

   /**
    * One of these methods is called per render attempt: createTempFileAndRender calls the
    * no-message onError, and CopyFileToTempTask calls the others on the main thread.
    */
   interface DocRenderCallback {
      void onError(String message);

      void onError();

      void onCancelled();

      void onFileReady(File file);
   }
}
