/*
 * Implements the print-adapter lifecycle shared by the document, sheet and PDF adapters. doPrint
 * hands the adapter to the system PrintManager. The system then calls three methods in turn:
 * onStart sets up the print folder and target path, onLayout reports the page count set by the
 * subclass, and the subclass's onWrite stores the callback, descriptor and signal and usually
 * starts an engine export. makePdf later copies the exported file to the descriptor and answers
 * the callback, while a cancel during an export is passed through the handler to the engine.
 * onFinish clears stored state and deletes the print folder.
 */
package com.privenex.polarisoffice6.print.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.privenex.base.CMLog;
import com.privenex.define.CMDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.print.OfficePrintJop;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.porting.PLFileInputStream;
import com.privenex.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("NewApi")
public abstract class GooglePrintBaseAdapter extends PrintDocumentAdapter implements E.EV_DOCTYPE, OfficePrintJop
    {
        private final String TAG = getClass().getSimpleName();
        
        // Custom Protected Value
        protected static final int CANCEL_PRINT = 0;
        // Custom Protected Value - End

        // System Protected Value
        protected String mPrintPath = null;
        protected String mFileName = null;

        protected int mDocType = -1;

        /**
         * Set by onWrite when an engine export is started. It gates the cancel listener and is
         * cleared by makePdf, the cancel handler and onFinish.
         */
        protected boolean m_isPossibleMakePdf = false;
        
        protected EvInterface mEvInterface = null;
        
        protected boolean m_bControlFlag;
        protected boolean m_bChanged = false;
        
        protected PageRange[] mPages = null;
        
        protected PrintAttributes mAttributes;
        
        /**
         * These three are static, so every adapter instance shares them, and the most recent
         * onWrite replaces what an earlier job stored.
         */
        protected static WriteResultCallback mWriteResultCallback;
        protected static ParcelFileDescriptor mParcelFileDescriptor;
        protected static CancellationSignal mCancellationSignal;

        protected Activity mActivity = null;
        
        /**
         * Forwards a cancel only while an engine export is pending. A cancel at other times, such
         * as during a direct copy, is left to the copy loop's own check.
         */
        protected CancellationSignal.OnCancelListener MyOnCancelListener = new CancellationSignal.OnCancelListener()
            {
                public void onCancel()
                {
                    if ( !m_isPossibleMakePdf || mCancellationSignal.isCanceled() == false )
                        return;
                    
                    // Posted rather than handled here, so ICancel and the callback run on the
                    // looper of the thread that created this adapter.
                    printCancelHandler.sendEmptyMessage( CANCEL_PRINT );
                }
            }; 

        Handler printCancelHandler = new Handler() {

            @Override
            public void handleMessage( Message msg )
            {
                if ( msg.what == CANCEL_PRINT )
                {
                    // Stops the engine export, then clears the flag so isPossibleMakePdf reports
                    // false for the abandoned file.
                    EvInterface.getInterface().ICancel();
                    m_isPossibleMakePdf = false;
                    
                    if ( mWriteResultCallback == null)
                        return;
                    
                    mWriteResultCallback.onWriteCancelled();
                }
            }
        };

        private String mPrintFolderPath;
        
        public void doPrint( DocumentFragment fragment )
        {
            // Create a print job with a name and a print adapter instance
            String printService = null;
            try
            {
                // Reads Context.PRINT_SERVICE by reflection. If the field cannot be read, the
                // method returns without printing.
                printService = Context.class.getField( "PRINT_SERVICE" ).get( null ).toString();
            }
            catch ( IllegalAccessException e )
            {
                CMLog.trace( e.getStackTrace() );
            }
            catch ( IllegalArgumentException e )
            {
                CMLog.trace( e.getStackTrace() );
            }
            catch ( NoSuchFieldException e )
            {
                CMLog.trace( e.getStackTrace() );
            }
            if ( printService == null )
                return;

            PrintManager printManager = (PrintManager)fragment.getActivity().getSystemService( printService );

            // The system calls back into this adapter from here. Color, ISO A4 and no margins are
            // only the initial attributes; onLayout receives any others the user picks.
            printManager.print( "Document Print", this,
                    new PrintAttributes.Builder().setColorMode( PrintAttributes.COLOR_MODE_COLOR ).setMediaSize( PrintAttributes.MediaSize.ISO_A4 )
                            .setMinMargins( PrintAttributes.Margins.NO_MARGINS ).build() );
        }

        public void doPrint( Activity activity )
        {
        }

        public boolean isPossibleMakePdf() 
        {
            return m_isPossibleMakePdf;
        }
        
        public void makePdf()
        {
            InputStream inStream = null;
            OutputStream outStream = null;
            PLFile srcPlFile = null;

            // Cleared first so a cancel arriving during the copy is not sent to the engine. The
            // copy loop checks the signal itself.
            m_isPossibleMakePdf = false;
            try
            {
                srcPlFile = new PLFile( mPrintPath );
        
                if ( !srcPlFile.exists() )
                {
                    // A missing export file is only logged, and the method returns here.
                    CMLog.e( TAG, "[makePdf] " + srcPlFile.getAbsolutePath() + " does not exist." );
                    return;
                }
                
                inStream = new PLFileInputStream( srcPlFile );
                outStream = new FileOutputStream( mParcelFileDescriptor.getFileDescriptor() );
                
                final int nBufferSize = 32768; 
                final int nCheckCount = 32;
                byte[] byteBuffer = new byte[nBufferSize];
                
                int nCount = 0;
                int nLen;
                while ((nLen = inStream.read(byteBuffer)) > 0)
                {
                    // Polls the shared cancellation signal every 32 writes, which is at most about
                    // 1 MiB with the 32 KiB buffer.
                    if(nCount == nCheckCount)
                    {
                        if(mCancellationSignal.isCanceled())
                        {
                            inStream.close();
                            outStream.close();
                            mWriteResultCallback.onWriteCancelled();
                            return;
                        }
                        nCount = 0;
                    }
                    outStream.write(byteBuffer, 0, nLen);
                    nCount++;
                }
                
                inStream.close();
                outStream.close();
                
                mWriteResultCallback.onWriteFinished(mPages);
            }
            catch (Exception e)
            {
                try
                {
                    if(inStream != null)
                        inStream.close();
                    if(outStream != null)
                        outStream.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
        
                e.printStackTrace();
                mWriteResultCallback.onWriteFailed(mActivity.getString(R.string.dm_print_fail));
            }
            finally
            {
                // Under the company setting, the exported file is deleted whatever the outcome,
                // including cancel and failure.
                if ( B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.DOORAY && srcPlFile != null && srcPlFile.exists() )
                    srcPlFile.delete();
            }
        }
        
        /**
         * Constructor
         */
        GooglePrintBaseAdapter( int nDocType, String strFileName, Activity activity )
        {
            mDocType = nDocType;
            mActivity = activity; 

            // A null name falls back to Print_Document.pdf. Otherwise .pdf is appended to the name
            // returned by getFileNameWithoutExt.
            if( strFileName != null )
                mFileName = FileUtils.getFileNameWithoutExt( strFileName ) + ".pdf";
            else
                mFileName = "Print_Document.pdf";
            
            // Stays 0 until a subclass's onStart sets it, and onLayout fails any layout while it
            // is below 1.
            mTotalPageCount = 0;
    
            mEvInterface = EvInterface.getInterface();
        }
        
        /**
         * The system calls this once at the beginning of a printing request
         * after the user has tapped the 'Print' button in the UI.
         */
        @Override
        public void onStart()
        {
            @SuppressWarnings( "unused" )
            boolean bRet = false;

            // A failure to create the folder is only logged, and onStart continues.
            File RootDir = new PLFile( CMDefine.OfficeDefaultPath.getPrintPath() );
            if( !RootDir.exists() )
            {
                bRet = RootDir.mkdirs();
                if( !bRet )
                    CMLog.e( TAG, "[onStart] " + RootDir.getAbsolutePath() + " mkdirs fail." );
            }

            mPrintFolderPath = RootDir.getAbsolutePath();

            // A leftover PDF of the same name is deleted, so makePdf's existence check reflects
            // only the new export.
            File pdfFile = new PLFile( mPrintFolderPath, mFileName );
            if( pdfFile.exists() )
            {
                bRet = pdfFile.delete();
                if( !bRet )
                    CMLog.e( TAG, "[onStart] delete fail." );
            }

            mPrintPath = pdfFile.getAbsolutePath();
            super.onStart();
        }

        @Override
        public void onFinish()
        {
            m_isPossibleMakePdf = false;

            mAttributes = null;
            mWriteResultCallback = null;
            mParcelFileDescriptor = null;
          
            // Deletes the whole print folder, which also removes the exported PDF.
            FileUtils.deleteDirectory( mPrintFolderPath, true );

            super.onFinish();
        }

        @Override
        public abstract void onWrite( PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback );

        @Override
        public void onLayout( PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, 
                LayoutResultCallback callback, Bundle metadata )
        {
            mAttributes = newAttributes;
            
            if ( cancellationSignal.isCanceled() )
            {
                callback.onLayoutCancelled();
                return;
            }
            // A count below 1, such as one left unset by the subclass's onStart, fails the layout.
            if ( mTotalPageCount < 1 )
            {
                callback.onLayoutFailed( "Page count calculation failed." );
                return;
            }
            
            // The changed flag is true whenever the new attributes differ from the previous ones,
            // which makes the system request a fresh onWrite.
            m_bChanged = mAttributes.equals( oldAttributes ) ? false : true;
    
            PrintDocumentInfo pdi = new PrintDocumentInfo.Builder( mFileName ).setContentType( PrintDocumentInfo.CONTENT_TYPE_DOCUMENT ).setPageCount( mTotalPageCount ).build();
    
            callback.onLayoutFinished( pdi, m_bChanged );
        }

        /** Protected **/
        protected int mTotalPageCount;
    }
