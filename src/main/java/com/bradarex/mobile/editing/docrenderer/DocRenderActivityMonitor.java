package com.bradarex.mobile.editing.docrenderer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelvaro.sharefile.documentrenderer.api.DocRendererSession;
import com.pelvaro.sharefile.documentrenderer.api.MimeType;
import com.pelvaro.sharefile.documentrenderer.imageviewer.ImageViewerEditor;
import com.pelvaro.sharefile.documentrenderer.polaris.PolarisEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.log.core.Log2;

/**
 * Watches the editor screens that a host activity's session opens. While registered it follows the
 * activity lifecycle of the whole app: once one of the file type's editor screens has come up, or
 * the host has gone behind another screen, the launch has taken. The retry thread opens the
 * document again when the host is still in front and no editor screen has come up.
 */
public class DocRenderActivityMonitor implements Application.ActivityLifecycleCallbacks {
   private static final String TAG = "DocRenderActivityMonitor";
   /** How long one launch may take before it is tried again, and how often it is tried again. */
   private static final long RETRY_WAIT_MS = 3000;
   private static final int MAX_RETRIES = 2;

   /** The registered monitors; their files are in use (TempFileCleanupTask leaves them). */
   private static final Set<DocRenderActivityMonitor> monitors = new HashSet<>();

   private final DocRendererSession session;
   private final Activity activity;
   private ArrayList<Class> editorActivityClasses = new ArrayList<>();
   private volatile boolean editorStarted = false;
   private volatile boolean hostInFront = true;
   private Thread retryThread;

   public DocRenderActivityMonitor(DocRendererSession session, Activity activity) {
      this.session = session;
      this.activity = activity;
   }

   public static synchronized void register(DocRenderActivityMonitor monitor) {
      monitors.add(monitor);
      monitor.activity.getApplication().registerActivityLifecycleCallbacks(monitor);
   }

   /**
    * A null monitor (rendering never started) is ignored.
    */
   public static synchronized void unregister(DocRenderActivityMonitor monitor) {
      if (monitor == null) {
         return;
      }
      monitors.remove(monitor);
      monitor.activity.getApplication().unregisterActivityLifecycleCallbacks(monitor);
      if (monitor.retryThread != null) {
         monitor.retryThread.interrupt();
      }
   }

   /** The files of the registered monitors' sessions. */
   static synchronized Set<File> filesInUse() {
      Set<File> files = new HashSet<>();
      for (DocRenderActivityMonitor monitor : monitors) {
         files.add(new File(monitor.session.getFilePath()));
      }
      return files;
   }

   /**
    * The editor screens that open this file: the image viewer for images, the office screens for
    * every other type (as DocRendererSession chooses its renderer).
    */
   public void loadEditorActivityClasses(String fileName) {
      MimeType type = MimeType.fromFileExtension(MimeType.fileExtension(fileName));
      editorActivityClasses = (type != null && type.isImageType()) ? ImageViewerEditor.ACTIVITY_CLASSES : PolarisEditor.activityClasses;
      Log2.debug(TAG, "Editor screens for " + fileName + ": " + editorActivityClasses.size());
   }

   public void startRetryThread() {
      retryThread = new Thread(new Runnable() {
         @Override
         public void run() {
            try {
               for (int tries = 0; tries < MAX_RETRIES; tries++) {
                  Thread.sleep(RETRY_WAIT_MS);
                  if (editorStarted || !hostInFront || activity.isFinishing()) {
                     return;
                  }
                  Log2.debug(TAG, "No editor screen came up, open the document again");
                  activity.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        if (!editorStarted && hostInFront && !activity.isFinishing()) {
                           session.view();
                        }
                     }
                  });
               }
            } catch (InterruptedException e) {
               Log2.debug(TAG, "Retry thread stopped");
            }
         }
      }, TAG);
      retryThread.setDaemon(true);
      retryThread.start();
   }

   @Override
   public void onActivityCreated(Activity a, Bundle savedInstanceState) {
      if (editorActivityClasses.contains(a.getClass())) {
         editorStarted = true;
      }
   }

   @Override
   public void onActivityStarted(Activity a) {
   }

   @Override
   public void onActivityResumed(Activity a) {
      if (a == activity) {
         hostInFront = true;
      }
   }

   @Override
   public void onActivityPaused(Activity a) {
      if (a == activity) {
         hostInFront = false;
      }
   }

   @Override
   public void onActivityStopped(Activity a) {
   }

   @Override
   public void onActivitySaveInstanceState(Activity a, Bundle outState) {
   }

   @Override
   public void onActivityDestroyed(Activity a) {
   }
}
