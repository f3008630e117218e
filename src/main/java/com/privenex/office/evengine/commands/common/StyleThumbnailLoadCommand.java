/*
 * Has the engine render style preview thumbnails and hands them back as bitmaps. fire registers
 * this object as the style thumbnail listener, stores the index and string lists from the bundle
 * and runs a loader for cell, shape/line or table styles. It clears the listener when done. Each
 * loader fills one shared EV.THUMBNAIL_DATA and calls ILoadThumbnailPreview once per list entry.
 * The engine's callbacks add bitmaps to mBitmapList, which fetch later returns as an array.
 */
package com.privenex.office.evengine.commands.common;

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

public class StyleThumbnailLoadCommand extends EvCommand implements EvListener.StyleThumbnailListener {

	private EvInterface evInterface;
	/**
	 * Holds bitmaps created during engine callbacks; it is a synchronized list, cleared at the
	 * start of every fire and read by fetch.
	 */
	private List<Bitmap> mBitmapList;
	/**
	 * Style entries from the last fire, as strings; every loader takes its count from this list,
	 * and OnGetCellStyleText uses the positions of its entries.
	 */
	private List<String> mPropertyList;
	/**
	 * Display strings parallel to mPropertyList; replaced only when the bundle has the string-list
	 * key, otherwise the previous list stays.
	 */
	private List<String> mStringResourceList;

	public StyleThumbnailLoadCommand(EvInterface evInterface) {
		this.mBitmapList = Collections.synchronizedList(new ArrayList<Bitmap>());
		this.mPropertyList = new ArrayList<>();
		this.mStringResourceList = new ArrayList<>();
		this.evInterface = evInterface;
	}

	@Override
	public void OnDrawPreviewThumbnail(int thumbnailType, int thumbnailIndex, int Width, int Height,
			Bitmap.Config eBitmapType, int nBufferSize, byte[] pBitmapdata) {
		Bitmap bm = null;
		try {
			// A zero width or height adds nothing.
			if (Width != 0 && Height != 0) {
				bm = Bitmap.createBitmap(Width, Height, eBitmapType);
				// Without pixel data the newly created bitmap is dropped and not added.
				if (pBitmapdata == null) {
					return;
				}
				ByteBuffer buffer = ByteBuffer.wrap(pBitmapdata);
				if (bm != null) {
					// copyPixelsFromBuffer throws if the buffer holds fewer bytes than the bitmap
					// needs.
					bm.copyPixelsFromBuffer(buffer);
					this.mBitmapList.add(bm);
				}
			}
		} catch (OutOfMemoryError e) {
			// On out-of-memory the thumbnail is skipped, so the list can hold fewer bitmaps than
			// were requested.
			return;
		}
	}

	@Override
	public String OnGetCellStyleText(int eStyleEnum) {
		if (this.mPropertyList != null && this.mStringResourceList != null) {
			// Looks up the enum's decimal text in mPropertyList and returns the string at the same
			// position; e.g. properties ["0","3"] with strings ["A","B"] and enum 3 give index 1
			// and "B".
			int index = this.mPropertyList.indexOf(Integer.toString(eStyleEnum));
			if (index >= 0 && this.mStringResourceList.size() > 0) {
				return this.mStringResourceList.get(index);
			}
		}
		return null;
	}

	@Override
	public Bitmap OnGetThumbnailPreviewBitmap(int nThumbnailType, int nThumbnailIdx, int nWidth, int nHeight) {
		// The bitmap returned here is also kept in mBitmapList, so fetch returns it along with
		// bitmaps from OnDrawPreviewThumbnail.
		Bitmap bitmap = Bitmap.createBitmap(nWidth, nHeight, BuildConfig.PO_ENGINE_BITMAP_CONFIG);
		this.mBitmapList.add(bitmap);
		return bitmap;
	}

	@Override
	public ActionResult fetch(Bundle data) {
		Bundle resultdata = new Bundle();

		// Copies a snapshot, so later additions to the list do not change the returned array.
		Bitmap[] list = this.mBitmapList.toArray(new Bitmap[0]);

		resultdata.putParcelableArray("style-thumbnail-bitmap-list", list);

		return ActionResult.ofFlaggedData(resultdata);
	}

	@Override
	public ActionResult fire(Bundle data) {

		this.mBitmapList.clear();
		// The listener is registered before any load and cleared after it, so the callbacks above
		// feed mBitmapList during the load calls.
		this.evInterface.ISetStyleThumbnailListener(this);

		String type = data.getString("type", "");
		// "value" is passed to the loaders as the thumbnail DPI.
		int size = data.getInt("value");

		// Every loader takes its count from this list's size.
		this.mPropertyList = data.getStringArrayList("style-thumbnail-index-list");
		if (data.containsKey("style-thumbnail-string-list")) {
			this.mStringResourceList = data.getStringArrayList("style-thumbnail-string-list");
		}

		ActionResult result;

		switch (type) {
		case "cell":
			result = loadCellStyleThumbnail(size);
			break;
		case "shape":
		case "line":
			result = loadShapeStyleThumbnail(type, size);
			break;
		case "table":
			result = loadTableStyleThumbnail(size);
			break;
		default:
			result = ActionResult.empty();
		}

		this.evInterface.ISetStyleThumbnailListener(null);

		return result;
	}

	private ActionResult loadCellStyleThumbnail(int nThumbnailDpi) {

		// cell style indices, in display order
		final int array[] = { 0, 1, 2, 3, 4, 5, 6, 10, 12, 14, 15, 16, 18, 24, 36, 23, 29, 41, 19, 25, 37, 21, 27,
				39, };

		EV.THUMBNAIL_DATA thumbnailData = this.evInterface.EV().getThumbnailData();

		// Type 15, theme format, DPI and count are set once; only nThumbnailIdx changes from one
		// call to the next.
		thumbnailData.eThumbnailType = 15;
		thumbnailData.nThemeFormatSchemeType = this.evInterface.IGetThemeFormat();
		thumbnailData.nThumbnailDpi = nThumbnailDpi;
		// The count comes from mPropertyList, but the indices come from the fixed array by
		// position, so the list's values are not used here; the count must not exceed the array's
		// 24 entries.
		thumbnailData.nThumbnailCnt = this.mPropertyList.size();

		for (int i = 0; i < thumbnailData.nThumbnailCnt; i++) {
			thumbnailData.nThumbnailIdx = array[i];
			this.evInterface.ILoadThumbnailPreview(thumbnailData);
		}

		return ActionResult.flaggedEmpty();
	}

	private ActionResult loadShapeStyleThumbnail(String type, int nThumbnailDpi) {

		EV.THUMBNAIL_DATA thumbnailData = this.evInterface.EV().getThumbnailData();
		if (thumbnailData == null) {
			return ActionResult.empty();
		}

		// Only "shape" or "line" reach here from fire, so one of the two cases sets the type.
		switch (type) {
		case "shape":
			thumbnailData.eThumbnailType = 1;
			break;
		case "line":
			thumbnailData.eThumbnailType = 2;
			break;
		}
		thumbnailData.nThemeFormatSchemeType = this.evInterface.IGetThemeFormat();
		thumbnailData.nThumbnailDpi = nThumbnailDpi;
		thumbnailData.nThumbnailCnt = this.mPropertyList.size();

		for (int i = 0; i < thumbnailData.nThumbnailCnt; i++) {
			// Each list entry is parsed as a decimal thumbnail index; a non-numeric entry throws
			// NumberFormatException.
			thumbnailData.nThumbnailIdx = Integer.parseInt(this.mPropertyList.get(i));
			this.evInterface.ILoadThumbnailPreview(thumbnailData);
		}

		return ActionResult.flaggedEmpty();
	}

	private ActionResult loadTableStyleThumbnail(int nThumbnailDpi) {

		EV.THUMBNAIL_DATA thumbnailData = this.evInterface.EV().getThumbnailData();
		if (thumbnailData == null) {
			return ActionResult.empty();
		}

		thumbnailData.eThumbnailType = 4;
		// Table thumbnails get a fixed 120 by 120 size.
		thumbnailData.nWidth = 120;
		thumbnailData.nHeight = 120;
		EV.TABLE_STYLE_INFO tableStyleInfo = this.evInterface.IGetTableStyleInfo();
		if (tableStyleInfo == null) {
			return ActionResult.empty();
		}

		// The option from the current table style info applies to every thumbnail in the loop.
		thumbnailData.nTableOption = tableStyleInfo.nOption;
		thumbnailData.nThemeFormatSchemeType = this.evInterface.IGetThemeFormat();
		thumbnailData.nThumbnailDpi = nThumbnailDpi;
		thumbnailData.nThumbnailCnt = this.mPropertyList.size();

		for (int i = 0; i < thumbnailData.nThumbnailCnt; i++) {
			// Here the position i is the thumbnail index and the list value is the table style;
			// e.g. the list ["7","9"] gives the pairs (0,7) and (1,9).
			thumbnailData.nThumbnailIdx = i;
			thumbnailData.eStartTableStyle = Integer.parseInt(this.mPropertyList.get(i));
			this.evInterface.ILoadThumbnailPreview(thumbnailData);
		}

		return ActionResult.flaggedEmpty();
	}

}
