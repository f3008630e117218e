/*
 * Shows a cached thumbnail at once, or else starts a background load for it, keeping one load per
 * ImageView. On a cache miss the view gets the placeholder. If the network is connected, a
 * BitmapLoadTask is wrapped in a TaskDrawable set on the view and then run on the shared executor.
 * The caller's ImageCallback displays the image, both on a cache hit and when the task reports it
 * ready.
 */
package com.bradarex.mobile.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.services.BitmapCache;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.account.Account2;

public class ThumbnailLoader {
    private final Context context;
    private final int size;
    private final Account2 item;
    private final String key;
    private final ImageView imageView;
    private final ImageCallback callback;
    private final int placeholderRes;
    private final BitmapCache cache;
    private final LoadTaskExecutor executor;

    public ThumbnailLoader(Context context, int size, String key, Account2 item, ImageView imageView, ImageCallback callback, final int placeholderRes) {
        this.context = context;
        this.size = size;
        this.item = item;
        this.key = key;
        this.imageView = imageView;
        this.callback = callback;
        this.placeholderRes = placeholderRes;
        // Both the cache and the executor come from process-wide accessors, not from the caller.
        this.cache = ServiceLocator.getBitmapCache();
        this.executor = LoadTaskExecutor.getInstance();
    }

    public void load() {
        if (cache.getBitmap(key) != null) {
            // Only the view and key are passed on; the bitmap itself is not handed over here.
            callback.setImage(imageView, key);
        } else {
            // Show the placeholder until the thumbnail is loaded
            imageView.setBackground(null);
            imageView.setImageResource(placeholderRes);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            boolean state = ViewModelRegistry.getNetworkState().isConnected().get();

            // When offline, nothing is loaded and the placeholder stays until a later load call.
            if(state) {
                Bitmap placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), placeholderRes);
                // A false result means this view is already loading the same key, so no second
                // task is queued.
                if (cancelPrevious(key, imageView)) {
                    BitmapLoadTask task = new BitmapLoadTask(imageView, size, key, item,
                            new BitmapLoadTask.OnImageReadyListener() {
                                @Override
                                public void onImageReady(ImageView view, String key) {
                                    callback.setImage(view, key);
                                }
                            });
                    BitmapLoadTask.TaskDrawable drawable = new BitmapLoadTask.TaskDrawable(
                            context.getResources(), placeholderBitmap, task);
                    // Puts the placeholder-bitmap drawable carrying the task on the view before
                    // the task is queued.
                    imageView.setImageDrawable(drawable);

                    executor.execute(task);
                }
            }
        }
    }

    // Returns false when the view is already loading the same key; otherwise cancels any other pending load.
    private boolean cancelPrevious(String imageKey, ImageView imageView) {
        BitmapLoadTask task = BitmapLoadTask.findTask(imageView);
        if (task != null) {
            // Example: a recycled view still loading "a" and asked for "b" cancels the "a" task
            // and returns true; asked for "a" again, it returns false.
            if (task.getUrl().equals(imageKey)) {
                return false;
            } else {
                executor.cancel(task);
            }
        }
        return true;
    }

    interface ImageCallback {
        void setImage(ImageView imageView, String key);

    }
}
