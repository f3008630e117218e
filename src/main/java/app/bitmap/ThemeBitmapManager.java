/*
 * Gives the app one shared entry point to a single BitmapCache. getInstance creates the manager
 * and its cache lazily, and the getters check the key before passing the call to the cache.
 * release() clears that cache and drops the instance, so the next getInstance builds a fresh
 * manager and an empty cache.
 */
package app.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import app.bitmap.BitmapCache.ResourceKey;

public class ThemeBitmapManager {
    private BitmapCache cache = null;
    private static ThemeBitmapManager instance = null;
    
    private ThemeBitmapManager() {
        cache = new BitmapCache();
    }
    public static ThemeBitmapManager getInstance() {
        if ( instance == null ) {
            instance = new ThemeBitmapManager();
        }
        return instance;
    }
    
    /**
     * Degree 0 means no rotation, so the cached bitmap itself is returned.
     */
    public <T extends ResourceKey> Bitmap getThemeBitmap(Context context, T key, int defStyle) {
        return this.getThemeBitmap(context, key, defStyle, 0);
    }
    
    public <T extends ResourceKey> Bitmap getThemeBitmap(Context context, T key, int defStyle, int degree) {
        // A null key is rejected here before it can reach the cache's map lookup.
        if ( key == null ) throw new IllegalStateException("THEME IS NULL");
        return cache.getThemeBitmap(context, key, defStyle, degree);
    }
    
    public <T extends ResourceKey> Bitmap getBitmap (Resources resources, T key) {
        return this.getBitmap(resources, key, 0);
    }

    public <T extends ResourceKey> Bitmap getBitmap (Resources resources, T key, int degree) {
        if ( key == null ) throw new IllegalStateException("THEME IS NULL");
        return cache.getBitmap(resources, key, degree);
    }

    /**
     * Also nulls the static instance, so references kept from before hold a null cache.
     */
    public void release() {
        if ( cache != null ) {
            cache.clear();
        }
        cache = null;
        instance = null;
    }
}
