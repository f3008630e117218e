/*
 * Concrete progress fragment for the view-side types. setProgress reads the style type from
 * argument 0, creates the inner Progressable that matches the ViewProgressType, and passes all
 * arguments to that Progressable's onSetArguments. Each Progressable's constructor writes title,
 * message and cancel ids into the fragment's fields, and PhBaseProgress.inflate later applies
 * them. Dialog cancellation goes to the chosen Progressable, which may finish the activity, call a
 * callback, or call ICancel.
 */
package com.privenex.common.progress;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import command.DocInfo;

import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

public class PhDefaultViewProgress extends PhBaseProgress
{
    private class OpenProgressable extends EmptyProgressable
    {
        private OpenProgressable()
        {
            mMessageId = R.string.dm_progress_loading;     
        }
        
        @Override
        public void onPrepare()
        {
            mProgress.setIndeterminate( true );
        }
        
        @Override
        public void onSetArguments( Object... args )
        {
            // Argument 1 must be a String; inflate sets it as the dialog title above the loading
            // message.
            mStrTitle = (String)args[1];
        }
        
        public void onCancel( DialogInterface dialog ) 
        {
            // Cancelling the open progress finishes the whole activity if the fragment is still
            // attached.
            if( getActivity() != null )
                getActivity().finish();
        };        
        
    }
    
    private class SearchProgressable extends EmptyProgressable
    {
        private PhBaseDialog.CancelListener dialogCallback;
        
        private SearchProgressable()
        {
            mMessageId = R.string.dm_progress_searching;
        }
        
        @Override
        public void onPrepare()
        {
            mProgress.setIndeterminate( true );
        }

        @Override
        public void onSetArguments( Object... args )
        {
            // Argument 1 must be a PhBaseDialog.CancelListener, because onCancel calls it without
            // checking for null.
            this.dialogCallback = (PhBaseDialog.CancelListener) args[1];
        }
        
        public void onCancel( DialogInterface dialog ) 
        {
            this.dialogCallback.onCancel( dialog );
        };
    }
    
    private class PdfExportProgressable extends EmptyProgressable
    {
        private String fileName;
        private int exportingMessageId;
        
        private PdfExportProgressable()
        {
            mTitleId = R.string.dm_actionbar_export;
            // This id is kept apart from mMessageId so that updateMessage can put the file name in
            // front of its text.
            exportingMessageId = R.string.dm_progress_pdf_exporting;
            mCancelId = R.string.cm_btn_cancel ;
        }
        
        @Override
        public void onPrepare() 
        {
            mProgress.setIndeterminate(true);
            updateMessage();
        }
        
        @Override
        public void onSetArguments( Object... args )
        {
            DocInfo docInfo = (DocInfo)args[1];
            // Uses the document title when it is non-empty and the path otherwise, then reduces
            // that to a file name through FileUtils.getFileName.
            fileName = TextUtils.isEmpty(docInfo.getTitle()) ? docInfo.getPath() : docInfo.getTitle();
            fileName = FileUtils.getFileName(fileName);
            // An optional argument 2 greater than 0 switches the title to the share-preparing
            // text; for example, args {style, docInfo, 1} gives that title, while two arguments
            // keep the export title.
            if( args.length > 2 )
                if( (Integer) args[2] > 0 ) 
                    mTitleId = R.string.dm_share_preparing;
                
            mCancelClickListener = cancelListener;  
        }
        
        final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                // The cancel button dismisses the fragment, calls ICancel and releases the
                // orientation lock; onCancel below does the same except the dismiss.
                dismiss();
                EvInterface.getInterface().ICancel();                
                Utils.setOrientationLock( getActivity(), false );
            }
       };
       
        
       @Override
       public void refreshLabels()
       {
           updateMessage();
       }
       
       public void onCancel(DialogInterface dialog) 
       {
           EvInterface.getInterface().ICancel();
           Utils.setOrientationLock( getActivity(), false );           
       };
       
       private void updateMessage()
       {
           // The file name is followed directly by the exporting text, and no separator is added
           // here.
           mStrMsg = fileName + getResources().getString( exportingMessageId);
       }
    }

	private class SheetProgressable extends EmptyProgressable
	{
		private SheetProgressable()
		{
			mMessageId = R.string.dm_progress_loading;
		}

		@Override
		public void onPrepare() 
		{
			// Runs from inflate after the dialog exists and makes its window background
			// transparent.
			mProgress.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		}
	}
    
    private class SaveProgressable extends EmptyProgressable
    {
        private SaveProgressable()
        {
            // For the one company constant checked here, the save offers no cancel button and the
            // fragment is not cancelable; otherwise a cancel button appears only when
            // hasSecureFile() is false.
            if( FeatureConfig.company == FeatureConfig.Company.DOORAY )
            {
                mTitleId = R.string.dm_save;
                mMessageId = R.string.dm_progress_saving;
                setCancelable( false );
            }
            else
            {
                mTitleId = R.string.dm_save;
                mMessageId = R.string.dm_progress_saving;
                if( FeatureConfig.hasSecureFile() == false )
                    mCancelId = R.string.cm_btn_cancel ;
            }
        }
        
        @Override
        public void onSetArguments( Object... args ) 
        {
            // Argument 1 must be a Boolean; true switches the title to the save-as text.
            if( (Boolean)args[1] == true )
                mTitleId = R.string.dm_save_as;
            
            mCancelClickListener = cancelListener;  
        }

        final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            
             @Override
             public void onClick( DialogInterface dialog, int which )
             {
                 dismiss();
                 EvInterface.getInterface().ICancel(); 
             }
        };

        @Override
        public void onCancel( DialogInterface dialog )
        {
            EvInterface.getInterface().ICancel();
        }
    }
    
    @Override
    public void setProgress(ProgressFactory.ProgressType eType, Object... args)
    {
        try
        {
            // Argument 0 must be an Integer style type, which onCreateDialog turns into the dialog
            // theme.
            mStyleType = (Integer)args[0];
                
            switch( (ViewProgressType)eType )
            {
                case OPEN :
                    mProgressable = new OpenProgressable();
                    break;
                    
                case SAVE :
                    mProgressable = new SaveProgressable();
                    break;
                    
                case SEARCH :
                    mProgressable = new SearchProgressable();
                    break;   
                case PDF_EXPORT :
                    mProgressable = new PdfExportProgressable();
                    break;
                case SHEET :
                	mProgressable = new SheetProgressable();
                	break;
                default :
                    break;
            }
            
            // Each Progressable receives the full array, so type-specific values start at index 1.
            mProgressable.onSetArguments( args );
        }
        catch ( NullPointerException e )
        {
        }
    }
    
    @Override
    public void onCancel( DialogInterface dialog )
    {
		// Dialog cancellation is handed to the chosen Progressable; where a Progressable does not
		// override onCancel, the empty default does nothing.
		mProgressable.onCancel(dialog);
    }
}
