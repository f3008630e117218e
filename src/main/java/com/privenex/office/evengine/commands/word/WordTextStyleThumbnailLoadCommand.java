/*
 * Asks the engine to draw style preview bitmaps and collects them for the caller. fire clears the
 * three result lists, registers this object as the preview listener and requests previews at the
 * given size. The engine then calls OnDrawPreviewStyleEnd, which appends each kept bitmap together
 * with its style name and index. fetch returns whatever the lists hold at that moment, so it
 * should run after the callback. The three lists stay index-aligned because they are appended
 * together.
 */
package com.privenex.office.evengine.commands.word;

import android.graphics.Bitmap;
import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 텍스트 스타일용 썸네일 생성
 */
public class WordTextStyleThumbnailLoadCommand extends EvCommand implements EvListener.WordTextStyleThumbnailListener  {
    private EvInterface evInterface;

    public WordTextStyleThumbnailLoadCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * Density from the last fire. A value of 0 leaves each bitmap's own density untouched.
     */
    private int mDensityDpi = 0;

    private final List<Bitmap> mBitmapList = Collections.synchronizedList(new ArrayList<>());
    private final ArrayList<String> mPropertyList = new ArrayList<>();
    private final ArrayList<String> mStringResourceList = new ArrayList<>();

    /** style indexes kept when the document type is 27 **/
    private static final int STYLE_BODY_TEXT = 1;    // Body text
    private static final int STYLE_HEADING_1 = 6;
    private static final int STYLE_EMPHASIS = 15;

    /**
     * Bundle keys read by fire.
     */
    private static final String paramDensityDpi = "density-dpi";
    private static final String paramWidth = "width";
    private static final String paramHeight = "height";
    private static final String paramDensity = "density";

    /**
     * Bundle keys written by fetch. The index list holds style indexes as decimal text, and the
     * string list holds style names.
     */
    private static final String paramBitmapList = "style-thumbnail-bitmap-list";
    private static final String paramStyleIndexList = "style-thumbnail-index-list";
    private static final String paramStyleStringKeyList = "style-thumbnail-string-list";

    @Override
    public void OnDrawPreviewStyleEnd(EV.STYLE_TYPE_PREVIEW_BUFFER[] styleBuffers) {
        // Read once per callback and applied to every buffer in it.
        final int docEngineType = evInterface.IGetDocType();
        for (EV.STYLE_TYPE_PREVIEW_BUFFER styleBuffer : styleBuffers) {
            // A buffer without a bitmap is dropped entirely, so its name and index are not listed
            // either.
            if (styleBuffer.bitmap == null) {
                continue;
            }
            if (mDensityDpi != 0) {
                styleBuffer.bitmap.setDensity(mDensityDpi);
            }

            // For document type 27, only index 1 and indexes 6 to 15 inclusive are kept. For
            // example, indexes 5 and 16 are skipped, while 6 and 15 stay. Other document types
            // keep every buffer that has a bitmap.
            if (docEngineType == 27) {
                if (!(styleBuffer.nStyleIdx == STYLE_BODY_TEXT ||
                        (STYLE_HEADING_1 <= styleBuffer.nStyleIdx && styleBuffer.nStyleIdx <= STYLE_EMPHASIS))) {
                    continue;
                }
            }
            mBitmapList.add(styleBuffer.bitmap);
            mStringResourceList.add(styleBuffer.pStyleName);
            mPropertyList.add(Integer.toString(styleBuffer.nStyleIdx));
        }
    }

    @Override
    public ActionResult fetch(Bundle args) {
        Bundle data = new Bundle();

        // The bitmap list is turned into an array for putParcelableArray.
        Bitmap[] bitmaps = mBitmapList.toArray(new Bitmap[0]);

        data.putParcelableArray(paramBitmapList, bitmaps);
        data.putStringArrayList(paramStyleIndexList, mPropertyList);
        data.putStringArrayList(paramStyleStringKeyList, mStringResourceList);

        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // Clearing first means a second fire drops the previous results instead of appending to
        // them.
        mBitmapList.clear();
        mPropertyList.clear();
        mStringResourceList.clear();

        evInterface.ISetWordTextStyleThumbnailListener(this);

        // A missing "density-dpi" reads as 0, which skips setDensity in the callback.
        mDensityDpi = data.getInt(paramDensityDpi);
        int width = data.getInt(paramWidth);
        int height = data.getInt(paramHeight);
        float density = data.getFloat(paramDensity);
        // The last argument is true whenever density is not exactly 1.0. A missing density key
        // reads as 0, so it also gives true.
        evInterface.IGetPreviewStyle(width, height, 0, density != 1.0f);

        return ActionResult.flaggedEmpty();
    }
}
