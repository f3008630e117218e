/*
 * Collects watermark preview thumbnails that the engine renders through listener callbacks. fire
 * clears the collected bitmaps, registers this object as the listener and requests one preview per
 * text in the argument list. Through the callbacks, the engine either asks for a target bitmap or
 * delivers pixel bytes, and each resulting bitmap is appended to a synchronized list. fetch
 * returns a snapshot of that list, holding only the bitmaps added before the call.
 */
package com.privenex.office.evengine.commands.word;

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

public class WordWatermarkPreviewThumbnailLoadCommand extends EvCommand implements EvListener.WordWatermarkPreviewThumbnailListener
{
	private EvInterface evInterface;
	/**
	 * The list is shared by both callbacks, fetch and fire. Its insertion order becomes the order
	 * of the returned array.
	 */
	private List<Bitmap> mBitmapList = Collections.synchronizedList( new ArrayList<Bitmap>() );

	public WordWatermarkPreviewThumbnailLoadCommand( EvInterface evInterface )
	{
		this.evInterface = evInterface;
	}
	
	@Override
	public void OnDrawPreviewThumbnail( int tseq, int index, int w, int h, Bitmap.Config config, int format, byte[] _buffer )
	{
		Bitmap bitmap = null;
		// Zero width or height, a failed allocation or a null buffer drops the thumbnail without
		// adding anything.
		if( w == 0 || h == 0 )
		{
			return ;
		}
		
		try
		{
			bitmap = Bitmap.createBitmap(w, h, config);
		}
		catch(OutOfMemoryError e)
		{
			return ;
		}
		
		if(_buffer == null)
		{
			return;
		}
		
		ByteBuffer byteBuffer = ByteBuffer.wrap( _buffer );
		if(bitmap != null)
		{
			// copyPixelsFromBuffer needs at least as many bytes as the bitmap holds at its config,
			// or it throws.
			bitmap.copyPixelsFromBuffer( byteBuffer );
			mBitmapList.add( bitmap );
		}
	}

	@Override
	public Bitmap OnGetThumbnailPreviewBitmap( int tseq, int index, int w, int h )
	{
		// The requested bitmap is recorded before it is returned, so it shows up in fetch results
		// whatever the engine later draws into it.
		Bitmap bitmap = Bitmap.createBitmap( w, h, BuildConfig.PO_ENGINE_BITMAP_CONFIG );
		mBitmapList.add( bitmap );
		return bitmap;
	}
	
	@Override
	public ActionResult fetch( Bundle Arguments )
	{
		Bundle r = new Bundle();
		// toArray fills the presized array when it is large enough. If the list grew in the
		// meantime, toArray returns a new larger array, which is why the result is reassigned.
		Bitmap[] bitmapList = new Bitmap[ mBitmapList.size() ];
		bitmapList = mBitmapList.toArray(bitmapList);
		r.putParcelableArray("style-thumbnail-bitmap-list", bitmapList);
		return ActionResult.ofFlaggedData(r);
	}
	
	@Override
	public ActionResult fire(Bundle Arguments)
	{
		// Clearing before registering keeps bitmaps from an earlier request out of this one.
		mBitmapList.clear();
		evInterface.ISetWordWatermarkPreviewThumbnailListener( this );
		
		EV.THUMBNAIL_DATA thumbnailData = com.privenex.office.evengine.EvInterface.getInterface().EV().getThumbnailData();
		// The value key carries the thumbnail DPI.
		int nDpi = Arguments.getInt("value");
		int nWidth = Arguments.getInt("width");
		int nHeight = Arguments.getInt("height");
		ArrayList<String>	 strTextList = Arguments.getStringArrayList("style-thumbnail-index-list");
		
		thumbnailData.eThumbnailType			= 25; // word watermark preview thumbnail
		thumbnailData.nThemeFormatSchemeType 	= evInterface.IGetThemeFormat();
		thumbnailData.nThumbnailDpi 			= nDpi;
		thumbnailData.nWidth 				= nWidth;
		thumbnailData.nHeight 				= nHeight;

		for( int i = 0; i < strTextList.size(); i++ )
		{
			// Each request carries a count of 2 and an index that alternates by position; three
			// texts give indexes 0, 1, 0.
			thumbnailData.nThumbnailCnt = 2;
			thumbnailData.nThumbnailIdx = (i % 2);
			thumbnailData.szText 		= strTextList.get(i);
			evInterface.ILoadThumbnailPreview(thumbnailData);
		}
		
		return ActionResult.flaggedEmpty();
	}
	
}
