/*
 * Holds one page-list entry: a page image bitmap and a separate flag for whether an image exists,
 * which the setters change independently of each other.
 */
package com.privenex.document.pdf;

import android.graphics.Bitmap;

public class PdfPageListItem
{
	private boolean	mbExistImage;
	private Bitmap	mImage;
	
	public PdfPageListItem( boolean bExistImage, Bitmap image )
	{
		mbExistImage = false;
		mImage = null;
		mbExistImage = bExistImage;
		mImage = image;
	}
	
	public boolean getExistImage()
	{
		return mbExistImage;
	}
	
	public Bitmap getImage()
	{
		return mImage;
	}
	
	public void setExistImage( boolean bExistImage )
	{
		mbExistImage = bExistImage;
	}
	
	public void setImage( Bitmap image )
	{
		mImage = image;
	}
}
