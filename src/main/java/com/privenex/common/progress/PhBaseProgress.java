/*
 * Base DialogFragment for progress dialogs. A subclass's setProgress stores a style type and a
 * Progressable whose constructor and hooks fill the title, message and cancel fields.
 * onCreateDialog then builds a themed ProgressDialog, and inflate applies those fields to it after
 * calling the Progressable's onPrepare. When the locale type changes, the message is applied again
 * and the Progressable refreshes its labels. show adds the fragment with a plain transaction
 * commit instead of calling the superclass show.
 */
package com.privenex.common.progress;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.doctype.ThemeUtil;
import app.doctype.ThemeUtil.DocumentType;

import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

public abstract class PhBaseProgress extends DialogFragment
{
    /**
     * Chosen per type in setProgress; inflate and onLocaleChanged check it for null before use.
     */
    protected Progressable    mProgressable;
    
    protected ProgressDialog        mProgress;
    
    protected ProgressFactory.ProgressType    mProgressType;
    
    /**
     * A resource id is used only when greater than zero, and a non-null string field is applied
     * after it, so the string wins.
     */
    protected int                    mTitleId;
    protected int                    mMessageId;
    protected String                mStrTitle;
    protected String                mStrMsg;
    protected int                    mCancelId;
    
    protected int                    mStyleType;
    
    protected DialogInterface.OnCancelListener mCancelListener;
    protected DialogInterface.OnClickListener    mCancelClickListener;
    
    /**
     * Holds the last seen locale type, initially 0; a configuration change that reports a
     * different type runs onLocaleChanged.
     */
    private int mLocaleType;
    
    protected int getAlertDialogTheme( DocumentType docType )
    {
        switch ( docType )
        {
            case eCOMMON :
                return R.style.PolarisAlertDialogTheme_Word;
            case eSheet :
                return R.style.PolarisAlertDialogTheme_Sheet;
            case ePDF :
                return R.style.PolarisAlertDialogTheme_Pdf;
            case eSlide :
                return R.style.PolarisAlertDialogTheme_Slide;
                
            default:
                return R.style.PolarisAlertDialogTheme;
        }
    }
        
    /**
     * onPrepare runs at the start of inflate, onSetArguments receives setProgress's arguments,
     * refreshLabels runs after a locale change, and onCancel receives the dialog cancellation that
     * PhDefaultViewProgress forwards.
     */
    protected interface Progressable
    {
        public void onPrepare();
        public void onSetArguments( Object... args );
        public void refreshLabels();
        public void onCancel( DialogInterface dialog );
    }
    
    protected void inflate()
    {
        if( mProgressable != null )
            mProgressable.onPrepare();
            
        // A title id is also resolved into mStrTitle, so the following check sets the title again
        // from the same string.
        if( mTitleId > 0 )
        {
            mStrTitle = getResources().getString( mTitleId );
            mProgress.setTitle( mTitleId ); 
        }
        
        if( mStrTitle != null )
            mProgress.setTitle( mStrTitle );
        
        if( mMessageId > 0 )
            mProgress.setMessage( getActivity().getString( mMessageId ) );
        
        
        // An explicit message string overrides the id-based message, as with
        // PdfExportProgressable's file name plus exporting text.
        if( mStrMsg != null )
            mProgress.setMessage( mStrMsg );
        
        if( mCancelListener != null )
            mProgress.setOnCancelListener( mCancelListener );
            
        // A negative button appears only when a cancel id was set, and it takes whatever click
        // listener mCancelClickListener holds at this moment.
        if( mCancelId > 0 )
            mProgress.setButton( DialogInterface.BUTTON_NEGATIVE, getResources().getString( mCancelId ), mCancelClickListener );
        
        mProgress.setCancelable( true );
        mProgress.setCanceledOnTouchOutside( false );        
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        int localeType = Utils.getLocaleType( newConfig.locale );
        if( mLocaleType != localeType )
        {
            mLocaleType = localeType;
            onLocaleChanged();
        }
        
        super.onConfigurationChanged( newConfig );
    }
    
    protected void onLocaleChanged()
    {
        if( mMessageId > 0 )
            mProgress.setMessage( getActivity().getString( mMessageId ) );
        
        if( mStrMsg != null )
            mProgress.setMessage( mStrMsg );
        
        if( mProgressable != null )
            mProgressable.refreshLabels();
    }
    
    @SuppressLint("NewApi")
	@Override
    public void onStart() 
    {
        super.onStart();
    }
    
    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
    	// The style type comes from setProgress, so setProgress must run before the dialog is
    	// created; ProgressFactory.create calls it before returning the fragment.
    	DocumentType docType = ThemeUtil.typeFromDocType( mStyleType );
        mProgress = new ProgressDialog( getActivity(), getAlertDialogTheme( docType ) );
        
        inflate();
        
        return mProgress;
    }
    
    public abstract void setProgress( ProgressFactory.ProgressType pressType, Object... args );
    
    @Override
    public void show(FragmentManager manager, String tag)
    {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add( this, tag );
        ft.commit();
    }
    
    /**
     * No-op defaults, so a concrete Progressable overrides only the hooks it needs; as an inner
     * class, its subclasses write the enclosing fragment's fields directly.
     */
    protected abstract class EmptyProgressable implements Progressable
    {
        @Override
        public void onCancel( DialogInterface dialog )
        {
        }

        @Override
        public void onPrepare()
        {
        }

        @Override
        public void onSetArguments( Object... args )
        {
            
        }

        @Override
        public void refreshLabels()
        {
        }
    }
}
