/*
 * Prints a spreadsheet. onStart asks the engine for the sheet print page count. onWrite always
 * passes a zero page count with a placeholder array, whatever pages were requested.
 */
package com.privenex.polarisoffice.print.google;

import android.app.Activity;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;

public class GoogleSheetPrintAdapter extends GooglePrintBaseAdapter
{

	public GoogleSheetPrintAdapter(final String fileName, final Activity activity)
	{
		super(fileName, activity);
	}

	@Override
	public void onStart()
	{
		mTotalPageCount = mEvInterface.ISheetGetPrintTotalPage(2);

		super.onStart();
	}

	@Override
	public void onWrite(final PageRange[] pages, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal,
			final WriteResultCallback callback)
	{
		mWriteResultCallback = callback;
		mParcelFileDescriptor = destination;
		mCancellationSignal = cancellationSignal;
		mCancellationSignal.setOnCancelListener(mCancelListener);
		// The requested ranges are kept only so that makePdf can pass them to onWriteFinished.
		mPages = pages;
		int[] nPages = new int[1];
		mIsPossibleMakePdf = true;
		mEvInterface.IExportPDF(mPrintPath, 0, nPages, 2, 2);
	}
}
