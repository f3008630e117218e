/*
 * Prints a text document through the engine. onStart takes the page count from the engine
 * configuration before the base class prepares the staged path. onWrite records the callback,
 * destination and cancellation signal, then turns the requested pages into an engine export to
 * that path.
 */
package com.privenex.polarisoffice.print.google;

import android.app.Activity;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;

public class GoogleDocumentPrintAdapter extends GooglePrintBaseAdapter
{
    public GoogleDocumentPrintAdapter(final String fileName, final Activity activity)
    {
        super(fileName, activity);
    }

	@Override
	public void onStart()
	{
		mTotalPageCount = mEvInterface.IGetConfig().nTotalPages;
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

		mPages = pages;
		boolean bCheckAllPages = false;

		if(mPages != null)
		{
			// A null first range or ALL_PAGES is treated as a request for every page.
			if(mPages[0] == null)
				bCheckAllPages = true;
			else if(mPages[0] != null && mPages[0].equals(PageRange.ALL_PAGES))
				bCheckAllPages = true;
		}

		if(bCheckAllPages)
		{
			int[] nPages = new int[1];
			mIsPossibleMakePdf = true;
			// Passes a page count of zero with a one-element placeholder array instead of a page
			// list.
			mEvInterface.IExportPDF(mPrintPath, 0, nPages, 0, 2);
		}
		else
		{
			// Ranges are inclusive, so [0-2] and [4-4] give a total of four, later stored as {1,
			// 2, 3, 5}.
			int totalIndex = 0;
			for(PageRange page : pages)
			{
				for(int i = page.getStart(); i <= page.getEnd(); i++)
					totalIndex++;
			}

			// page numbers passed to the engine are 1-based
			int[] nPages = new int[totalIndex];
			int _index = 0;
			for(PageRange page : pages)
			{
				for(int i = page.getStart(); i <= page.getEnd(); i++)
					nPages[_index ++] = i + 1;
			}

			// Set before the export so that a cancel arriving during it reaches the engine through
			// the cancel listener.
			mIsPossibleMakePdf = true;
			mEvInterface.IExportPDF(mPrintPath, totalIndex, nPages, 0, 2);
		}

	}
}
