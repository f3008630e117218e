/*
 * Keeps decoded bitmaps in memory under string keys and evicts the least recently used ones once
 * their total size passes an eighth of the maximum heap, measured in kilobytes.
 */
package com.bradarex.mvvm.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.bradarex.mvvm.services.BitmapCache;

public class LruBitmapCache implements BitmapCache {

  private LruCache<String, Bitmap> cache;

  public LruBitmapCache(Context context) {
    // An eighth of the available heap, in kilobytes
    int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    // sizeOf reports each bitmap in kilobytes so it matches the unit of maxSize; a 512 by 512
    // ARGB_8888 bitmap is 1,048,576 bytes and counts as 1024.
    cache = new LruCache<String, Bitmap>(maxSize) {
      @Override
      protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
      }
    };
  }

  @Override
  public void putBitmap(String key, Bitmap bitmap) {
    // LruCache.put throws on a null key or value, so null pairs are dropped silently here instead.
    if (key != null && bitmap != null) {
      cache.put(key, bitmap);
    }
  }

  @Override
  public Bitmap getBitmap(String url) {
    return cache.get(url);
  }

}
