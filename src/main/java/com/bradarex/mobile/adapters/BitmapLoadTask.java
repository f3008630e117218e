/*
 * Loads a thumbnail for an ImageView on a worker thread and tells a listener when the image is
 * ready, but only if the view still belongs to this task. A view is tied to its current task by a
 * TaskDrawable that holds a weak reference to that task, and findTask reads this link. A view that
 * has been reused for another url therefore ignores late results from older tasks. The view and
 * the task are held only weakly.
 */
package com.bradarex.mobile.adapters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.BitmapCache;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;

import java.lang.ref.WeakReference;
import java.net.URI;

public class BitmapLoadTask implements Runnable {

    public interface OnImageReadyListener {
        void onImageReady(ImageView view, String uri);
    }
    private final WeakReference<ImageView> viewRef;
    private final int sizeHint;
    private final String uri;
    private final Account2 session;
    private final OnImageReadyListener callback;
    /**
     * Written when run starts so a canceller on another thread can interrupt the load; volatile
     * makes that write visible to it.
     */
    private volatile Thread loadingThread;
    private final BitmapCache imageCache = ServiceLocator.getBitmapCache();

    public BitmapLoadTask(ImageView imageView, int sizeHint, String url, Account2 session, OnImageReadyListener callback) {
        viewRef = new WeakReference<ImageView>(imageView);
        this.sizeHint = sizeHint;
        this.uri = url;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stored before the load starts so LoadTaskExecutor can interrupt this thread while the
        // thumbnail is still loading.
        loadingThread = Thread.currentThread();
        ServiceLocator.getPreferences().loadThumbnail(URI.create(uri), session, sizeHint, new BaseCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                ImageView view = viewRef.get();
                if (view != null) {
                    BitmapLoadTask task = findTask(view);
                    // Both checks must pass: the view's drawable must still point to this exact
                    // task, and the bitmap must now be in the shared cache. The listener receives
                    // only the view and url, not the bitmap.
                    if (BitmapLoadTask.this == task && null != imageCache.getBitmap(uri)) {
                        callback.onImageReady(view, uri);
                    }
                }
            }
        });
    }

    public Thread getLoadingThread() {
        return loadingThread;
    }

    public String getUrl() {
        return uri;
    }

    /**
     * Returns null for a null view, for a drawable that is not a TaskDrawable, or when the task
     * has already been garbage collected.
     */
    public static BitmapLoadTask findTask(ImageView view) {
        BitmapLoadTask retVal = null;
        if (null != view) {
            final Drawable drawable = view.getDrawable();
            if (drawable instanceof TaskDrawable) {
                TaskDrawable task = (TaskDrawable) drawable;
                retVal = task.getTask();
            }
        }
        return retVal;
    }

    // Custom Bitmap Drawable wrapper for association between ImageView and the {@link BitmapLoadTask}
    public static class TaskDrawable extends BitmapDrawable {
        private final WeakReference<BitmapLoadTask> taskRef;

        public TaskDrawable(Resources resources, Bitmap bitmap, BitmapLoadTask task) {
            super(resources, bitmap);
            taskRef = new WeakReference<BitmapLoadTask>(task);
        }

        public BitmapLoadTask getTask() {
            return taskRef.get();
        }
    }
}
