/*
 * Prints general documents by having the document engine export the requested pages to the shared
 * print PDF path. onStart takes the page count from the engine config so onLayout can report it.
 * onWrite stores the callback, descriptor and signal for later use and starts the export. The
 * write result is answered afterwards by makePdf or by the cancel handler, not here.
 */
package com.privenex.polarisoffice6.print.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;

import com.privenex.office.evengine.E;

public class GoogleDocumentPrintAdapter extends GooglePrintBaseAdapter implements E.EV_DOCTYPE
    {
        public GoogleDocumentPrintAdapter( int nDocType, String strFileName, Activity activity )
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
			// Set before super.onStart so the count is ready when the system calls onLayout.
			mTotalPageCount = mEvInterface.IGetConfig().nTotalPages;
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
    
            boolean bPrintAll = false;
            if( pages != null )
            {
                // A null first range or ALL_PAGES means the whole document. The export then gets a
                // count of 0 and the one-element array {0}.
                bPrintAll = pages[ 0 ] == null;
                if( !bPrintAll && pages[ 0 ] != null && pages[ 0 ].equals( PageRange.ALL_PAGES ) )
                    bPrintAll = true;
            }
            
            if( bPrintAll )
            {
                int[] arrPrintPageNum = { 0 };
                m_isPossibleMakePdf = true;
                mEvInterface.IExportPDF( mPrintPath, 0, arrPrintPageNum, 0, 2 );
            }
            else
            {
                int nPrintTotal = 0;
                for( PageRange range : pages )
                {
                    for( int i = range.getStart(); i <= range.getEnd(); i++ )
                        nPrintTotal++;
                }
                
                int[] arrPrintPageNum = new int[ nPrintTotal ];
    
                int nPrintNum = 0;
                for( PageRange range : pages )
                {
                    for( int i = range.getStart(); i <= range.getEnd(); i++ )
                    {
                        // PageRange is zero-based and the engine page list is one-based. For
                        // example, ranges 0–1 and 4–4 give nPrintTotal 3 and the array {1, 2, 5}.
                        arrPrintPageNum[ nPrintNum ] = i + 1;
                        nPrintNum++;
                    }
                }
    
                m_isPossibleMakePdf = true;
                mEvInterface.IExportPDF( mPrintPath, nPrintTotal, arrPrintPageNum, 0, 2 );
            }
        }

        /**
         * Left empty, because this adapter is started through the fragment overload in the base
         * class.
         */
        @Override
        public void doPrint( Activity activity )
        {
        }

    }
