/*
 * Adds the AUTO_SAVE edit type to the view progress. setProgress passes ViewProgressType values to
 * the superclass; for any other type it reads the style type from the first argument and installs
 * an AutoSaveProgressable.
 */
package com.privenex.common.progress;

import android.content.DialogInterface;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

public class PhDefaultEditProgress extends PhDefaultViewProgress
{
    private class AutoSaveProgressable extends EmptyProgressable 
    {
         /**
          * Runs during setProgress, so the title, wait message, cancel button and its listener are
          * set before onCreateDialog calls inflate.
          */
         private AutoSaveProgressable()
        {
            mTitleId = R.string.cm_setting_auto_recovery_popup_title;
            mMessageId = R.string.cm_setting_auto_recovery_popup_wait;
            mCancelId = R.string.cm_btn_cancel ;
            mCancelClickListener = cancelListener;            
        }
         
        final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            
             @Override
             public void onClick( DialogInterface dialog, int which )
             {
                 // The cancel button dismisses this fragment and calls ICancel on the EvInterface
                 // instance; cancelling the dialog itself only calls ICancel, through onCancel
                 // below.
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
    public void setProgress( ProgressFactory.ProgressType eType, Object... args )
    {
        if( eType instanceof ViewProgressType ) 
        {
            super.setProgress( eType, args );            
            return;
        }
        
        try {
                mStyleType = (Integer)args[0];
                
                switch( (EditProgressType)eType )
                {
                    case AUTO_SAVE :
                        mProgressable = new AutoSaveProgressable();
                        break;                              
                    default :
                        break;
                }
                
                mProgressable.onSetArguments( args );
        }catch( NullPointerException e )
        { 
        }
    }
}
