/*
 * Collects thumbnails of every master page and layout page in two steps. fire clears earlier
 * results, registers this object as the engine's thumbnail listener, records the document type,
 * and requests each master and each of its layouts at the given size. Each
 * OnPptGetMasterLayoutBitmap callback may allocate a bitmap and record its master and layout index
 * in parallel lists. fetch packs whatever the callbacks have collected so far into a bundle, then
 * unregisters the listener.
 */
package com.privenex.office.evengine.commands.slide;

import android.graphics.Bitmap;
import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.BuildConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlideLayoutThumbnailLoadCommand extends EvCommand implements EvListener.SlideLayoutThumbnailListener{

    private EvInterface evInterface = null;

    private int mDocType = 0;
    /**
     * The three lists stay parallel: entry i of each describes the same thumbnail.
     */
    private List<Bitmap> mBitmapList = Collections.synchronizedList(new ArrayList<Bitmap>());
    /**
     * Holds the master index of the most recently served thumbnail, reset to 0 by fire.
     */
    private int mMasterIndex = 0;
    private ArrayList<Integer> mSlideMasterList = new ArrayList<>();
    private ArrayList<Integer> mSlideLayoutList = new ArrayList<>();

    public SlideLayoutThumbnailLoadCommand(EvInterface evIf) {
        evInterface = evIf;
    }
    @Override
    public void OnPptDrawMasterLayoutBitmap(int imageWidth, int imageHeight) {

    }

    @Override
    public Bitmap OnPptGetMasterLayoutBitmap(boolean bRetImgDraw, int imageWidth, int imageHeight, int masterIndex, int layoutIndex, int mnPageSelector, boolean bScrollCall, String szThumbTxt) {
        Bitmap retImage = null;
        // A zero-sized request gets no bitmap and is not recorded.
        if(imageWidth == 0 || imageHeight == 0) {
            return null;
        }

        // page selector 1 is served only for document type 11, selector 2 only for type 20
        switch (mnPageSelector){
            case 1:
                if(mDocType == 11) {
                    mMasterIndex = masterIndex;
                    // The same bitmap object is both returned and kept in the list, so anything
                    // drawn on it later appears in what fetch returns.
                    retImage = Bitmap.createBitmap(imageWidth, imageHeight, BuildConfig.PO_ENGINE_BITMAP_CONFIG);
                    mBitmapList.add(retImage);
                    mSlideMasterList.add(masterIndex);
                    mSlideLayoutList.add(layoutIndex);
                }
                break;
            case 2:
                if(mDocType == 20) {
                    mMasterIndex = masterIndex;
                    retImage = Bitmap.createBitmap(imageWidth, imageHeight, BuildConfig.PO_ENGINE_BITMAP_CONFIG);
                    mBitmapList.add(retImage);
                    mSlideMasterList.add(masterIndex);
                    mSlideLayoutList.add(layoutIndex);
                }
                break;
            default:
                break;
        }
        // Null means no bitmap was provided, as also happens for any other selector or document
        // type.
        return retImage;
    }

    @Override
    public ActionResult fetch(Bundle params) {
        Bundle result = new Bundle();

        // Bitmaps, master indexes and layout indexes go into the bundle in the same order,
        // together with the last master index.
        Bitmap[] bitmaps = mBitmapList.toArray(new Bitmap[0]);
        result.putParcelableArray("slide-layout-bitmap-list", bitmaps);
        result.putIntegerArrayList("slide-master-layout-index-list", mSlideMasterList);
        result.putIntegerArrayList("slide-layout-index-list", mSlideLayoutList);
        result.putInt("slide-master-layout-index", mMasterIndex);

        // Passing false unregisters the listener that fire registered with true.
        evInterface.ISetSlideLayoutThumbnailListener(this, false);

        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle params) {
        // Earlier results are cleared first so they do not mix with the indexes from this run.
        mBitmapList.clear();
        mSlideMasterList.clear();
        mSlideLayoutList.clear();
        mMasterIndex = 0;

        evInterface.ISetSlideLayoutThumbnailListener(this, true);
        // The document type is read after registering, and it decides which page selector the
        // callback accepts.
        mDocType = evInterface.IGetDocType();

        int imageW = params.getInt("width");
        int imageH = params.getInt("height");
        int nMasterPageCount = evInterface.IGetPPTMasterCount();

        // Example: two masters with 3 and 4 layouts produce 2 master requests and 7 layout
        // requests, 9 in all.
        for(int i = 0; i < nMasterPageCount; i++) {
            evInterface.IGetPPTMasterPageInfo(i, imageW, imageH);
            int nLayoutPageCount = evInterface.IGetPPTLayoutCount(i);
            // Layout indexes count from 1, while master indexes start at 0.
            for (int j = 1; j <= nLayoutPageCount; j++) {
                evInterface.IGetPPTLayoutPageInfo(i, j, imageW, imageH);
            }
        }
        return ActionResult.flaggedEmpty();
    }

}
