/*
 * Keeps one shared print job and sends each print request to an adapter chosen from the document
 * type, then exposes that job's later PDF step. Each print call builds a new adapter into
 * mOfficePrintJob and starts it, but only when the Google-print model flag is on.
 * isPossibleMakePdf and makePdf then act on that same stored job, so they must follow a print call
 * and always refer to the most recent job.
 */
package com.privenex.polarisoffice6.print;

import android.app.Activity;

import com.privenex.define.CMModelDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.office.evengine.E;
import com.privenex.polarisoffice6.print.google.GoogleDocumentPrintAdapter;
import com.privenex.polarisoffice6.print.google.GooglePdfPrintAdapter;
import com.privenex.polarisoffice6.print.google.GoogleSheetPrintAdapter;
import com.privenex.polarisoffice6.print.google.GoogleTextPrintAdapter;
import com.privenex.porting.B2BConfig;
import com.privenex.util.FileUtils;

public class OfficePrintManager implements E.EV_DOCTYPE
    {
        /**
         * Created lazily by getInstance and never reset here, so every caller shares one manager
         * and its stored job.
         */
        public static OfficePrintManager mInstance = null;
        
        /**
         * Holds the last job built by a print call. isPossibleMakePdf and makePdf read it and
         * return false or do nothing while it is null.
         */
        private OfficePrintJop mOfficePrintJob = null;
        
        private OfficePrintManager()
        {
            
        }
        
        public static OfficePrintManager getInstance()
        {
            if ( mInstance == null )
            {
                mInstance = new OfficePrintManager();
            }
            return mInstance;
        }
        
        public void print( DocumentFragment fragment, int nDocType, String strPrintPath )
        {
            if ( CMModelDefine.B.USE_GOOGLE_PRINT() )
            {
                // Type 5 gets the adapter that also takes the full path, which it can copy
                // directly. Type 2 gets the sheet adapter, and every other type gets the general
                // document adapter.
                if ( nDocType == 5 )
                {
                    mOfficePrintJob = new GooglePdfPrintAdapter( nDocType, FileUtils.getFileName( strPrintPath ), strPrintPath, fragment.getActivity() );
                }
                else if ( nDocType == 2 )
                {
                    mOfficePrintJob = new GoogleSheetPrintAdapter( nDocType, FileUtils.getFileName( strPrintPath ), fragment.getActivity() );
                }
                else
                {
                    mOfficePrintJob = new GoogleDocumentPrintAdapter( nDocType, FileUtils.getFileName( strPrintPath ), fragment.getActivity() );
                }
            }
            if(mOfficePrintJob != null)
                mOfficePrintJob.doPrint( fragment );
        }
        
        public void print( Activity activity, EditCtrl editCtrl, String strPrintPath )
        {
            // Notifies the B2B configuration before anything else, whether or not a job is built
            // afterwards.
            B2BConfig.notifyPrintSelected();
            
            if ( CMModelDefine.B.USE_GOOGLE_PRINT() )
            {
                mOfficePrintJob = new GoogleTextPrintAdapter( activity, editCtrl, FileUtils.getFileName( strPrintPath ) );
            }
            
            if(mOfficePrintJob != null)
                mOfficePrintJob.doPrint( activity );
        }
    
        public boolean isPossibleMakePdf()
        {
            if(mOfficePrintJob == null)
                return false;
            
            return mOfficePrintJob.isPossibleMakePdf();
        }
    
        public void makePdf()
        {
            if(mOfficePrintJob == null)
                return;
            mOfficePrintJob.makePdf();
        }
    }
