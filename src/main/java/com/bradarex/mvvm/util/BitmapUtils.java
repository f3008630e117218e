package com.bradarex.mvvm.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the file list.
 */
public class BitmapUtils {

    /**
     * Scales the bitmap so that its longer side is px, keeping the aspect ratio; a bitmap already
     * of that size is returned as it is.
     */
    public static Bitmap resize(Bitmap bitmap, int px) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer == px || longer == 0) {
            return bitmap;
        }
        float scale = (float) px / longer;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
