/*
 * Base drop-down for ribbon controls that show engine-rendered thumbnails, with four helpers for
 * chart styles, slide layouts, cell styles and general styles such as tables. Each helper builds a
 * request bundle and sends it through the listener's onCommand under a fully qualified command
 * name. It then reads the result from getProperties under that same name and wraps every returned
 * bitmap as a BitmapDrawable. Chart, slide-layout and style thumbnails are rescaled to a fixed dp
 * size, while cell-style thumbnails are used at the size returned. The helpers are final, so
 * subclasses can call them but cannot change them.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.ArrayList;

/**
 * Package-private, so only drop-downs in this package can extend it.
 */
class DdThumbnailListDropDown extends RibbonDropDown {
    
    public DdThumbnailListDropDown() {
    }
    
    public DdThumbnailListDropDown(RibbonControlStyle nStyle) {
        super(nStyle);
    }
    
    /**
     * Requests chart-type thumbnails at 66 x 66 dp and appends the returned index strings to the
     * caller's list. The bitmaps are returned as drawables in array order.
     */
    protected final ArrayList<Drawable> getChartStyleThumbnailList(ArrayList<String> chartPropertyStringList) {
        Bundle styleBundle = new Bundle();
        styleBundle.putString("type", "chart");
        styleBundle.putInt("width", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, mContext.getResources().getDisplayMetrics()));
        styleBundle.putInt("height", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, mContext.getResources().getDisplayMetrics()));
        // Request then read: getProperties must come after onCommand and use the identical command
        // string.
        mListener.onCommand("com.privenex.office.evengine.commands.chart.ChartStyleThumbnailLoadCommand", styleBundle);
        
        Bundle chartStyleBundle = mListener.getProperties("com.privenex.office.evengine.commands.chart.ChartStyleThumbnailLoadCommand");
        chartPropertyStringList.addAll(chartStyleBundle.getStringArrayList("style-thumbnail-index-list"));
        
        Parcelable[] chartBitmapList = chartStyleBundle.getParcelableArray("style-thumbnail-bitmap-list");
        ArrayList<Drawable> chartResourceList = new ArrayList<Drawable>();
        // Each bitmap is cast and rescaled to 66 dp square, which is 198 x 198 px at density 3.0.
        // Filtering is off, so scaling picks the nearest pixels rather than blending them.
        for (int i = 0; i < chartBitmapList.length; i++) {
            Bitmap bitmap = (Bitmap) chartBitmapList[i];
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, mContext.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, mContext.getResources().getDisplayMetrics()), false);
            chartResourceList.add(new BitmapDrawable(mContext.getResources(), bitmap));
        }
        
        return chartResourceList;
    }
    
    /**
     * Requests slide-layout thumbnails at 86 x 66 dp. It takes no list argument, because only
     * bitmaps are read from the result, under the slide-layout key.
     */
    protected final ArrayList<Drawable> getSlideLayoutThumbnailList() {
        Bundle styleBundle = new Bundle();
        styleBundle.putInt("width", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86, mContext.getResources().getDisplayMetrics()));
        styleBundle.putInt("height", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, mContext.getResources().getDisplayMetrics()));
        mListener.onCommand("com.privenex.office.evengine.commands.slide.SlideLayoutThumbnailLoadCommand", styleBundle);
        
        Bundle layoutBundle = mListener.getProperties("com.privenex.office.evengine.commands.slide.SlideLayoutThumbnailLoadCommand");
        Parcelable[] layoutBitmapList = layoutBundle.getParcelableArray("slide-layout-bitmap-list");
        ArrayList<Drawable> layoutResourceList = new ArrayList<Drawable>();
        for (int i = 0; i < layoutBitmapList.length; i++) {
            Bitmap bitmap = (Bitmap) layoutBitmapList[i];
            // Rescaled to 86 x 66 dp with filtering off, for example 258 x 198 px at density 3.0.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86, mContext.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, mContext.getResources().getDisplayMetrics()), false);
            layoutResourceList.add(new BitmapDrawable(mContext.getResources(), bitmap));
        }
        
        return layoutResourceList;
    }
    
    /**
     * Unlike the chart helper, this one sends the caller's index and label lists in the request
     * instead of filling them. It also passes densityDpi as "value" and keeps the returned bitmaps
     * at their own size.
     */
    protected final ArrayList<Drawable> getCellStyleThumbnailList(String thumbnailType, ArrayList<String> cellStyleIndexList, ArrayList<String> cellStyleStringList) {        
        Bundle styleBundle = new Bundle();
        styleBundle.putString("type", thumbnailType);
        styleBundle.putInt("value", mContext.getResources().getDisplayMetrics().densityDpi);
        styleBundle.putStringArrayList("style-thumbnail-index-list", cellStyleIndexList);
        styleBundle.putStringArrayList("style-thumbnail-string-list", cellStyleStringList);
        // This command name is shared with getStyleThumbnailList; the two differ only in the
        // "type" and the lists they send.
        mListener.onCommand("com.privenex.office.evengine.commands.common.StyleThumbnailLoadCommand", styleBundle);
        
        Bundle cellStyleBundle = mListener.getProperties("com.privenex.office.evengine.commands.common.StyleThumbnailLoadCommand");
        Parcelable[] cellStyleBitmapList = cellStyleBundle.getParcelableArray("style-thumbnail-bitmap-list");
        ArrayList<Drawable> cellStyleResourceList = new ArrayList<Drawable>();
        for (int i = 0; i < cellStyleBitmapList.length; i++) {
            cellStyleResourceList.add(new BitmapDrawable(mContext.getResources(), (Bitmap) cellStyleBitmapList[i]));
        }
        
        return cellStyleResourceList;
    }
    
    /**
     * Sends the type, densityDpi and the caller's index list, then scales each returned bitmap
     * according to the type.
     */
    protected final ArrayList<Drawable> getStyleThumbnailList(String thumbnailType, ArrayList<String> tableStylePropertyList) {        
        Bundle styleBundle = new Bundle();
        styleBundle.putString("type", thumbnailType);
        styleBundle.putInt("value", mContext.getResources().getDisplayMetrics().densityDpi);
        styleBundle.putStringArrayList("style-thumbnail-index-list", tableStylePropertyList);
        mListener.onCommand("com.privenex.office.evengine.commands.common.StyleThumbnailLoadCommand", styleBundle);
        
        Bundle tableStyleBundle = mListener.getProperties("com.privenex.office.evengine.commands.common.StyleThumbnailLoadCommand");
        Parcelable[] tableStyleBitmapList = tableStyleBundle.getParcelableArray("style-thumbnail-bitmap-list");
        // Table thumbnails are scaled to 54x49 dp, all others to 32x32 dp
        boolean isTable = thumbnailType.equalsIgnoreCase("table");
        ArrayList<Drawable> tableStyleResourceList = new ArrayList<Drawable>();
        for (int i = 0; i < tableStyleBitmapList.length; i++) {
            Bitmap bitmap = (Bitmap) tableStyleBitmapList[i];
            // At density 2.0, a table thumbnail becomes 108 x 98 px and any other type becomes 64
            // x 64 px. The type check ignores case, so "Table" also counts as a table.
            bitmap = Bitmap.createScaledBitmap(
                    bitmap, 
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isTable ? 54 : 32, mContext.getResources().getDisplayMetrics()), 
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isTable ? 49 : 32, mContext.getResources().getDisplayMetrics()),
                    false);
            tableStyleResourceList.add(new BitmapDrawable(mContext.getResources(), bitmap));
        }
        
        return tableStyleResourceList;
    }
}
