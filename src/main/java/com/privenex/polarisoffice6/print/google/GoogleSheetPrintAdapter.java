/*
 * Prints spreadsheets by having the engine export the print output to the shared print PDF path.
 * onStart asks the engine for the sheet print page count. onWrite stores the requested ranges but
 * does not use them to choose pages: it exports with the same 0 and {0} arguments the other
 * adapters use for all pages, and leaves the write answer to makePdf or the cancel handler.
 */
package com.privenex.polarisoffice6.print.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;

import com.privenex.office.evengine.E;

public class GoogleSheetPrintAdapter extends GooglePrintBaseAdapter implements E.EV_DOCTYPE
{
    public GoogleSheetPrintAdapter( int nDocType, String strFileName, Activity activity )
    {
        super( nDocType, strFileName, activity );
    }

	/**
	 * The system calls this once at the beginning of a printing request
	 * after the user has tapped the 'Print' button in the UI.
	 */
	@Override
	public void onStart()
	{
		// Set before super.onStart so onLayout has the count.
		mTotalPageCount = mEvInterface.ISheetGetPrintTotalPage(2);
		super.onStart();
	}

	@SuppressLint("NewApi")
	@Override
    public void onWrite( PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback )
    {
        mWriteResultCallback = callback;
        mParcelFileDescriptor = destination;
        mCancellationSignal = cancellationSignal;
        
        cancellationSignal.setOnCancelListener( MyOnCancelListener );
        
        mPages = pages;

        int[] arrPrintPageNum = { 0 };
        m_isPossibleMakePdf = true;
        mEvInterface.IExportPDF( mPrintPath, 0, arrPrintPageNum, 2, 2 );
    }

}
