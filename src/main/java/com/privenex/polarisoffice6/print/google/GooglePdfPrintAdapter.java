/*
 * Prints a file whose full path is held in mFilePath. It either copies that file straight to the
 * printer's descriptor or has the engine export the selected pages to the shared print path. When
 * every page is requested and no company-specific setting applies, onWrite streams the source file
 * itself and answers the write callback at once. In all other cases it exports through the engine
 * and leaves the answer to makePdf or the cancel handler. Under one B2B company setting, an engine
 * password from that company's helper is set before each engine export.
 */
package com.privenex.polarisoffice6.print.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;

import com.privenex.base.CMLog;
import com.privenex.common.dooray.DoorayHelper;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFileInputStream;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("NewApi")
public class GooglePdfPrintAdapter extends GooglePrintBaseAdapter
    {
        /**
         * Source path given to the constructor. Only the direct-copy branch of makeAllPdfPrintPdf
         * reads it.
         */
        private String mFilePath = "";
        
        public GooglePdfPrintAdapter( int nDocType, String strFileName, String strFilePath, Activity activity )
        {
            super( nDocType, strFileName, activity );
            mFilePath = strFilePath;
        }
        
        /**
         * The system calls this once at the beginning of a printing request
         * after the user has tapped the 'Print' button in the UI.
         */
        @Override
        public void onStart()
        {
        	// Page count from the engine config, set before super.onStart so onLayout can report
        	// it.
        	mTotalPageCount = mEvInterface.IGetConfig().nTotalPages;
            super.onStart();
        }
        
        @Override
        public void onWrite( PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback )
        {
            mWriteResultCallback = callback;
            mParcelFileDescriptor = destination;
            mCancellationSignal = cancellationSignal;
            
            cancellationSignal.setOnCancelListener( MyOnCancelListener );
            
            mPages = pages;
            
            boolean bPrintAll = false;
            if ( pages != null )
            {
               // A null first range or ALL_PAGES sends the request to makeAllPdfPrintPdf instead
               // of building a page list.
               bPrintAll = pages[ 0 ] == null;
               if ( !bPrintAll && pages[ 0 ] != null && pages[ 0 ].equals( PageRange.ALL_PAGES ) )
                   bPrintAll = true;
            }            
            
            if(bPrintAll)
            {
                makeAllPdfPrintPdf();
                return;
            }
            
            int nPrintTotal = 0;
            for(PageRange range : pages)
            {
                for(int i=range.getStart();i <= range.getEnd();i++)
                    nPrintTotal++;
            }
            
            int[] arrPrintPageNum = new int[nPrintTotal];
            
            int nPrintNum = 0;
            for(PageRange range : pages)
            {
                for(int i=range.getStart();i <= range.getEnd();i++)
                {
                    // Converts zero-based PageRange indexes to the engine's one-based pages. For
                    // example, ranges 2–3 and 7–7 give {3, 4, 8}.
                    arrPrintPageNum[nPrintNum] = i+1;
                    nPrintNum++;
                }
            }

            if ( B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.DOORAY )
            {
                try
                {
                    // A failure to set the password is only logged, and the export below still
                    // runs.
                    mEvInterface.ISetZipPassword( DoorayHelper.getInstance( mActivity ).getCryptKey(), null );
                }
                catch( Exception e )
                {
                    CMLog.trace( e.getStackTrace() );
                }
            }
            
            // Set before the export so a cancel during it is forwarded, and so
            // OfficePrintManager.makePdf can later copy mPrintPath to the destination.
            m_isPossibleMakePdf = true;
            mEvInterface.IExportPDF( mPrintPath, nPrintTotal, arrPrintPageNum, 2, 2 );
        }
        
        /**
         * Handles the all-pages request. Under the company setting, it first sets the flag so
         * cancel and makePdf apply, then exports the whole document through the engine with a
         * count of 0 and {0}. Otherwise it copies mFilePath byte for byte to the stored descriptor
         * and reports the result itself.
         */
        private void makeAllPdfPrintPdf()
        {
            if ( B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.DOORAY )
            {
                try
                {
                    m_isPossibleMakePdf = true;
                    mEvInterface.ISetZipPassword( DoorayHelper.getInstance( mActivity ).getCryptKey(), null );
                    
                    int[] arrPrintPageNum = { 0 };
                    mEvInterface.IExportPDF( mPrintPath, 0, arrPrintPageNum, 2, 2 );
                }
                catch( Exception e )
                {
                    CMLog.trace( e.getStackTrace() );
                }
            }
            else
            {
                InputStream inStream = null;
                OutputStream outStream = null;
                
                // Cleared because this branch answers the callback itself, so the cancel listener
                // does nothing and isPossibleMakePdf reports false.
                m_isPossibleMakePdf = false;
                
                try
                {
                    inStream = new PLFileInputStream( mFilePath );
                    outStream = new FileOutputStream( mParcelFileDescriptor.getFileDescriptor() );
                    
                    final int nBufferSize = 32768;
                    final int nCheckCount = 32;
                    byte[] byteBuffer = new byte[nBufferSize];
                    
                    int nCount = 0;
                    int nLen;
                    while ( (nLen = inStream.read( byteBuffer )) > 0 )
                    {
                        // Cancellation is polled once every 32 writes. With the 32 KiB buffer,
                        // that is at most 1 MiB copied between checks.
                        if ( nCount == nCheckCount )
                        {
                            if ( mCancellationSignal.isCanceled() )
                            {
                                inStream.close();
                                outStream.close();
                                mWriteResultCallback.onWriteCancelled();
                                return;
                            }
                            nCount = 0;
                        }
                        outStream.write( byteBuffer, 0, nLen );
                        nCount++;
                    }
                    
                    inStream.close();
                    outStream.close();
                    
                    // Reports the stored ranges as written once the whole file has reached the
                    // descriptor.
                    mWriteResultCallback.onWriteFinished( mPages );
                }
                catch ( Exception e )
                {
                    try
                    {
                        if ( inStream != null )
                            inStream.close();
                        if ( outStream != null )
                            outStream.close();
                    }
                    catch ( IOException e2 )
                    {
                        e2.printStackTrace();
                    }
                    e.printStackTrace();
                    // Any read or write failure closes whichever streams are open and reports a
                    // failure with the localized print-fail text.
                    mWriteResultCallback.onWriteFailed( mActivity.getString( R.string.dm_print_fail ) );
                }
            }
        }
    }
