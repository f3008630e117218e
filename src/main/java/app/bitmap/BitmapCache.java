/*
 * Keeps decoded bitmaps for the app's handle, button and indicator graphics, keyed by enum
 * constants that each carry an int id. The getters create the map on first use, preloading only
 * the ObjectIndicatorType images, and load any other key lazily. A key is reloaded when its entry
 * is missing or recycled. getThemeBitmap resolves the id as a theme attribute inside a style,
 * while getBitmap treats it as a drawable resource. Both can then return a rotated copy.
 */
package app.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import java.util.HashMap;

public class BitmapCache {
    /**
     * Supplies the int id a key stands for. For most enums it is a drawable resource, but for
     * SelectionHandleType it is a theme attribute, which only getThemeBitmap can resolve.
     */
    public interface ResourceKey {
        public int getResId();
    }
    
     /**
      * Marker type: loadBitmap renders keys of this type through drawableToBitmap, and decodes all
      * other keys with BitmapFactory.
      */
     interface IndicatorType extends ResourceKey {};

    public enum NumberBoxType implements ResourceKey {
        NORMAL(R.drawable.p7_ed_box_number),
        SELECT(R.drawable.p7_ed_box_number_s),
        LAST(R.drawable.p7_ed_box_number_last);

        private int resId;
        NumberBoxType ( int _resId ) { resId = _resId; }

        @Override
        public int getResId () { return resId; }
    };

    public enum PlayButtonType implements ResourceKey {
        PLAY_NORMAL ( R.drawable.p7_ed_btn_play);

        private int resId;
        PlayButtonType ( int _resId ) { resId = _resId; }

        @Override
        public int getResId () { return resId; }
    };

    public enum ErrorButtonType implements ResourceKey {
        ERROR_NORMAL(R.drawable.p7_ed_error_more);
        private int resId;
        ErrorButtonType ( int _resId ) { resId = _resId; }

        @Override
        public int getResId () { return resId; }
    };

    public enum CropHandleType implements ResourceKey {
        LEFT_TOP_NORMAL ( R.drawable.p7_ed_crop_left_top),
        RIGHT_TOP_NORMAL ( R.drawable.p7_ed_crop_right_top),
        RIGHT_BOTTOM_NORMAL ( R.drawable.p7_ed_crop_right_bottom),
        LEFT_BOTTOM_NORMAL ( R.drawable.p7_ed_crop_left_bottom),
        CENTER_HORIZONTAL_NORMAL ( R.drawable.p7_ed_crop_center_top),
        CENTER_VERTICAL_NORMAL ( R.drawable.p7_ed_crop_left_center);

        private int resId;
        CropHandleType ( int _resId ) { resId = _resId; }

        @Override
        public int getResId () { return resId; }
    };

    public enum RotationHandleType implements ResourceKey {
        ROTATION_NORMAL(R.drawable.p7_ed_btn_rotation);

        private int resId;
        RotationHandleType ( int _resId ) { resId = _resId; }

        @Override
        public int getResId () { return resId; }
    }
     
    /**
     * These ids are framework attributes, not drawables, so they belong with getThemeBitmap, which
     * reads them from the theme with a style.
     */
    public enum SelectionHandleType implements ResourceKey {
        NORMAL_HANDLE ( android.R.attr.textSelectHandle),
        LEFT_HANDLE ( android.R.attr.textSelectHandleLeft),
        RIGHT_HANDLE ( android.R.attr.textSelectHandleRight);

        private int resId;
        SelectionHandleType ( int _resId ) { resId = _resId; }

        @Override
        public int getResId () { return resId; }
    }

    public enum ObjectIndicatorType implements IndicatorType {
        DEFAULT_NORMAL(R.drawable.object_indicator),
        TRANSFORM_NORMAL(R.drawable.object_indicator_transform);

        private int resId;
        ObjectIndicatorType ( int _resId ) { resId = _resId; }

        @Override
        public int getResId () { return resId; }
    }

    public enum TableIndicatorType implements IndicatorType {
        DEFAULT_NORMAL(R.drawable.object_indicator_table),
        TRANSFORM_NORMAL(R.drawable.object_indicator_table_transform);

        private int resId;
        TableIndicatorType ( int _resId ) { resId = _resId; }

        @Override
        public int getResId () { return resId; }
    }

    public enum CellIndicatorType implements IndicatorType {
        DEFAULT_NORMAL(R.drawable.object_indicator_cell),
        AUTO_FILL_NORMAL(R.drawable.object_indicator_cell_auto_fill),
        RANGE_EDGE_NORMAL(R.drawable.object_indicator_cell_range_edge),
        RESIZE_COLUMN_NORMAL(R.drawable.object_indicator_cell_resize_column),
        RESIZE_ROW_NORMAL(R.drawable.object_indicator_cell_resize_row);

        private int resId;
        CellIndicatorType ( int _resId ) { resId = _resId; }

        @Override
        public int getResId () { return resId; }
    }

    public enum MagneticIndicatorType implements IndicatorType {
        MAGNETIC_GUIDE_NORMAL(R.drawable.object_indicator_magnetic_guide),
        MAGNETIC_NORMAL(R.drawable.object_indicator_magnetic);

        private int resId;
        MagneticIndicatorType ( int _resId ) { resId = _resId; }

        @Override
        public int getResId () { return resId; }
    }
    
/**
 * Stays null until the first getter call creates it. It may hold null values, which the getters
 * treat as a miss and reload.
 */
private HashMap<Object, Bitmap> bitmaps;
/**
 * Per-key id overrides, checked before key.getResId() in both load paths.
 */
private HashMap<Object, Integer> resIds = new HashMap<Object, Integer>();


BitmapCache() {
    }

    /**
     * obtainStyledAttributes looks up the single attribute resId in the defStyle style. Index 0 is
     * that attribute's drawable, and it returns null when the theme does not define it.
     */
    private Bitmap loadThemeBitmap(Context context, int defStyle, int resId) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(defStyle, new int[] { resId });
        Drawable d = ta.getDrawable ( 0 );
        ta.recycle();
        if ( d == null ) return null;
        
        return drawableToBitmap(d);
    }
    
    private Bitmap loadResourceBitmap(Resources resources, int drawableId) {
        return drawableToBitmap(resources.getDrawable(drawableId));
    }

    /**
     * Rotates about the bitmap's centre; for a 48x32 source the pivot is (24,16). A degree of 0
     * returns the source object itself, not a copy.
     */
    private Bitmap rotateBitmap ( Bitmap src, int degree ) {
        if ( degree == 0 ) return src;
        Matrix mat = new Matrix();
        mat.setRotate(degree, src.getWidth()>>1, src.getHeight()>>1);
        
        try {
            // An opaque source is first copied into an ARGB_8888 bitmap, so the corners uncovered
            // by rotation can be transparent instead of filled.
            if ( src.hasAlpha() == false ) {
                Bitmap temp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(temp);
                c.drawBitmap(src, 0, 0, null);
                return Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mat, true);
            } else {
                Bitmap temp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mat, true);
                if ( temp != null) {
                    return temp;
                }
            }
        } catch(OutOfMemoryError e) {
            CMLog.trace(e.getStackTrace());
        }

        // Reached when rotation fails (for example OutOfMemoryError, or a null result in the alpha
        // branch), so the caller gets the unrotated bitmap.
        return src;
    }
    
    private Bitmap drawableToBitmap (Drawable drawable) {
        // Sizes the bitmap to the drawable's intrinsic size and draws the drawable once at that
        // size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }
     
    /**
     * Only ObjectIndicatorType images are loaded eagerly; every other key is loaded on its first
     * request.
     */
    private void initBitmaps(Resources resources) {
        bitmaps = new HashMap<Object, Bitmap>();
        for (ObjectIndicatorType t : ObjectIndicatorType.values() ) {
            this.loadBitmap(resources, t);
        }
    }

    private <T extends ResourceKey> void loadBitmap( Resources resources, T key) {
        Integer resId = ( resIds.get(key) == null ? key.getResId() : resIds.get(key) );
        // Indicator keys are drawn from their Drawable, while other keys are decoded directly from
        // the resource.
        Bitmap bitmap = ( key instanceof IndicatorType ? this.loadResourceBitmap(resources, resId) : BitmapFactory.decodeResource(resources, resId) );
        bitmaps.put ( key, bitmap);
    }
        
    <T extends ResourceKey> Bitmap getThemeBitmap (Context context, T key, int defStyle, int degree) {
        if ( bitmaps == null ) initBitmaps(context.getResources());
        Bitmap bitmap = bitmaps.get(key);
        // A recycled bitmap counts as a miss, so a caller that recycles a returned bitmap forces a
        // fresh load on the next request.
        if ( bitmap == null || bitmap.isRecycled() == true) {
            Integer resId = ( resIds.get(key) == null ? key.getResId() : resIds.get(key) );
            bitmap = this.loadThemeBitmap( context, defStyle, resId );
            bitmaps.put(key, bitmap);
        }
        if ( bitmap == null ) return null;
        // With degree 0 this is the cached instance shared with every other caller.
        return this.rotateBitmap(bitmap, degree);
    }

    <T extends ResourceKey> Bitmap getBitmap(Resources resources, T key,int degree) {
        if (bitmaps == null) this.initBitmaps(resources);
        Bitmap bitmap = bitmaps.get(key);
        if ( bitmap == null || bitmap.isRecycled() == true) {
            this.loadBitmap(resources, key);
            bitmap = bitmaps.get(key);
        }
        return this.rotateBitmap(bitmap, degree);
    }

    /**
     * Empties the map but keeps it non-null, so later calls skip initBitmaps and reload each key
     * lazily.
     */
    public void clear() {
        if ( bitmaps != null ) {
            bitmaps.clear();
        }
    }
}
