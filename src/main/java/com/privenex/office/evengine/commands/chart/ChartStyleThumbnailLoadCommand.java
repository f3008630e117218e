/*
 * Collects chart style preview bitmaps from engine callbacks and returns them together with the
 * list of style ids. fire clears the bitmaps, registers this object as the engine's thumbnail
 * listener, records every style id and asks the engine for thumbnails at the requested size. The
 * two callbacks add bitmaps to mBitmapList, and fetch returns whatever the lists hold at the
 * moment it runs, so a fetch before any fire returns empty lists.
 */
package com.privenex.office.evengine.commands.chart;

import android.graphics.Bitmap;
import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.BuildConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartStyleThumbnailLoadCommand extends EvCommand implements EvListener.ChartStyleThumbnailListener {
    /**
     * Wrapped so that each add and the toArray call in fetch are synchronized on the list.
     */
    private List<Bitmap> mBitmapList = Collections.synchronizedList(new ArrayList<Bitmap>());
    private ArrayList<String> mPropertyList = new ArrayList<String>();
    private EvInterface evInterface;

    public ChartStyleThumbnailLoadCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public void OnDrawPreviewThumbnail(int nShapeIndex, int fillBitmapWidth, int fillBitmapHeight, Bitmap.Config Bitmapconfig, byte[] pixels) {
        Bitmap fillBitmap = null;
        try {
            // A zero width or height leaves fillBitmap null, so the pixels are dropped and nothing
            // is added; an OutOfMemoryError while allocating also returns without adding.
            if (fillBitmapWidth != 0 && fillBitmapHeight != 0) {
                fillBitmap = Bitmap.createBitmap(fillBitmapWidth, fillBitmapHeight, Bitmapconfig);
            }
        } catch (OutOfMemoryError e) {
            return;
        }

        if (pixels == null) {
            return;
        }

        ByteBuffer buffer = ByteBuffer.wrap(pixels);
        if (fillBitmap != null) {
            fillBitmap.copyPixelsFromBuffer(buffer);
            mBitmapList.add(fillBitmap);
        }

    }

    @Override
    public Bitmap OnGetThumbnailPreviewBitmap(int nShapeIndex, int fillBitmapWidth, int fillBitmapHeight) {
        // The blank bitmap is added before it is returned, so fetch hands out the same object the
        // caller draws into.
        Bitmap fillBitmap = Bitmap.createBitmap(fillBitmapWidth, fillBitmapHeight, BuildConfig.PO_ENGINE_BITMAP_CONFIG);
        mBitmapList.add(fillBitmap);
        return fillBitmap;
    }

    @Override
    public ActionResult fetch(Bundle params) {
        Bundle data = new Bundle();

        Bitmap[] bitmaps = mBitmapList.toArray(new Bitmap[0]);

        data.putStringArrayList("style-thumbnail-index-list", mPropertyList);
        data.putParcelableArray("style-thumbnail-bitmap-list", bitmaps);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle params) {
        mBitmapList.clear();
        evInterface.ISetChartStyleThumbnailListener(this);

        EV.CHART_STYLE_LIST_INFO chartStyleListInfo = evInterface.IGetChartStyleListInfo();

        mPropertyList.clear();
        // Style ids are stored as decimal strings; for example, ids 3 and 7 become "3" and "7".
        for (int i = 0; i < chartStyleListInfo.nChartStyleList.length; i++) {
            mPropertyList.add(Integer.toString(chartStyleListInfo.nChartStyleList[i]));
        }

        int width = params.getInt("width");
        int height = params.getInt("height");
        // The thumbnail count comes from nChartStyleCnt, not from the length of nChartStyleList.
        evInterface.IChartThumbnail(chartStyleListInfo.nChartStyleCnt, width, height);

        return ActionResult.flaggedEmpty();
    }
}
