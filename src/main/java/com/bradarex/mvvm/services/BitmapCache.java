/*
 * Keeps bitmaps by string key: putBitmap stores one, getBitmap reads it.
 */
package com.bradarex.mvvm.services;

import android.graphics.Bitmap;

public interface BitmapCache {
    Bitmap getBitmap(String url_filename);

    void putBitmap(String path, Bitmap bitmap);
}
