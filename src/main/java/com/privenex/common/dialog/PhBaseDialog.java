/*
 * Base for alert-style dialog fragments: subclasses fill in resource ids, message text and
 * listeners. onCreateDialog builds the dialog through the overridable inflate, stores it in
 * mDialog and makes it 360 dp wide, and onResume widens it to 400 dp on tablets. Embedded
 * fragments report back through mOnCommandListener, whose OK and cancel events call finishDialog
 * to pass a result to the target fragment or the host activity and then dismiss. Locale changes
 * seen in onConfigurationChanged re-apply the dialog's texts, and an optional Dialogable gets
 * creation and locale callbacks.
 */
package com.privenex.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import actionbar.ActionBarEvent;
import app.doctype.ThemeUtil;
import command.ActionHandler;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

@SuppressLint("NewApi")
public abstract class PhBaseDialog extends DialogFragment
{
    public interface CancelListener {
        void onCancel( DialogInterface dialog );
    }

    public interface ResultListener {
        void onResult( int requestCode, int resultCode, Intent data );
    }

    /**
     * Hooks a subclass can put in mDialogable; onCreateDialog calls onCreated after the dialog is
     * built, and onLocaleChanged calls onLocaleUpdated after the texts are re-applied.
     */
    protected interface Dialogable {
        void onCreated();
        void onCancel( DialogInterface dialog );
        void onEvent( Object... params );
        void onLocaleUpdated();
    }

    /**
     * Every hook does nothing here except onCancel, which forwards to mCancelListener when one is
     * set.
     */
    protected abstract class DefaultDialogable implements Dialogable {

        public void onCreated() {};
        public void onCancel( DialogInterface dialog )
        {
            if( mCancelListener != null )
            {
                mCancelListener.onCancel(dialog);
            }
        };
        public void onEvent( Object... params ) {};
        public void onLocaleUpdated() {}
    }
    protected AlertDialog       mDialog; // alert dialog object

    protected CancelListener    mCancelListener;
    protected Dialogable        mDialogable;

    /**
     * Last seen locale type; because it starts at -1, the first configuration change whose locale
     * type differs from it re-applies all texts.
     */
    private int                 mLocaleType 	= -1;

    protected int               mStyleType;
    /**
     * Zero or below means not set, and inflate and onLocaleChanged then skip that title, message
     * or button.
     */
    protected int               mTitleId;
    protected int               mMessageId;
    protected int               mNegativeId;
    protected int               mNeutralId;
    protected int               mPositiveId;
    protected DialogInterface.OnClickListener mClickListener;
    protected DialogInterface.OnKeyListener mKeyListener;
    protected String            mStrMsg;

    protected Intent            mIntent 	= null;

    /**
     * params[0] must be an Intent for BUTTON_OK and an int resource id for UPDATE_ACTIONBAR_TITLE,
     * or the casts fail.
     */
    protected ActionHandler mOnCommandListener = new ActionHandler() {
        public void handle(ActionBarEvent event, Object... params) {
            switch (event) {
            case BUTTON_OK: finishDialog((Intent)params[0], getTargetRequestCode(), Activity.RESULT_OK);    break;
            case BUTTON_CANCEL: finishDialog(null, getTargetRequestCode(), Activity.RESULT_CANCELED); break;
            case SET_BTN_ENABLE:

                // The positive button exists only after the dialog is created and only if it was
                // added, hence the null checks before enabling or disabling it.
                if (mDialog != null && mDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null)
                {
                    mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }

                break;
            case SET_BTN_DISABLE:

                if (mDialog != null && mDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null)
                {
                    mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }

                break;
            case UPDATE_ACTIONBAR_TITLE:

                if (mDialog != null) {

                    int resourceId = (int) params[0];
                    mDialog.setTitle(resourceId);
                }
                break;
            default:
                break;
            }
        }
    };

    private void removeToolbar(){
        LinearLayout rootView = (LinearLayout)getDialog().findViewById( R.id.main_toolbar_layout );
        if( rootView != null ) { // dialog 의 toolbar 를 삭제 시킴.
            rootView.removeAllViews();
        }
    }


    protected void finishDialog( Intent data, int targetRequestCode , int resultCode ) {

        // With no target fragment the result goes to the host activity, which must be a
        // DocumentBaseActivity for the cast to work; in both cases the dialog is dismissed
        // afterwards.
        if( getTargetFragment() == null ) {
            ((DocumentBaseActivity)getActivity()).onActivityResultByDialog( targetRequestCode, resultCode, data );
        } else {
            getTargetFragment().onActivityResult( targetRequestCode, resultCode, data );
        }
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Only a change of locale type triggers a refresh; other changes such as rotation leave
        // the texts as they are.
        int localeType = Utils.getLocaleType( newConfig.locale );
        if( mLocaleType != localeType )
        {
            mLocaleType = localeType;
            onLocaleChanged();
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Subclasses override inflate to build their own dialog, and it must return a non-null
        // AlertDialog because it is used right away.
        mDialog = inflate();
        mDialog.setCanceledOnTouchOutside( false );

        if( mDialogable != null )
            mDialogable.onCreated();

        Window window = mDialog.getWindow();
        if (window != null) {

            WindowManager.LayoutParams attrs = window.getAttributes();
            // Default width of 360 dp; onResume widens it to 400 dp on tablets.
            attrs.width = Utils.dipToPixel(this, 360.0f);
            mDialog.getWindow().setAttributes(attrs);
            }

        return mDialog;
    }

    protected AlertDialog inflate() {
        ThemeUtil.DocumentType type = ThemeUtil.typeFromDocType( mStyleType );
        AlertDialog.Builder alert   = new AlertDialog.Builder( getActivity(), getAlertDialogTheme(type) );
        if( mTitleId > 0 )
            alert.setTitle(mTitleId);
        if( mMessageId > 0 )
            alert.setMessage( getActivity().getString(mMessageId) );
        // Checked after mMessageId, so the string message wins when both are set.
        if( mStrMsg != null )
            alert.setMessage( mStrMsg );
        if( mPositiveId > 0 )
            alert.setPositiveButton(mPositiveId, mClickListener);
        if( mNegativeId > 0 )
            alert.setNegativeButton(mNegativeId, mClickListener);
        if( mNeutralId > 0 )
            alert.setNeutralButton(mNeutralId, mClickListener);
        if( mKeyListener != null )
            alert.setOnKeyListener(mKeyListener);
        return alert.create();
    }

    protected int getAlertDialogTheme(ThemeUtil.DocumentType type) {
        // Each document type gets its own dialog style: the common type uses the Word theme, and
        // any other type uses the plain theme.
        switch( type )
        {
            case eCOMMON:   return R.style.PolarisAlertDialogTheme_Word;
            case eSheet:    return R.style.PolarisAlertDialogTheme_Sheet;
            case eSlide:    return R.style.PolarisAlertDialogTheme_Slide;
            case ePDF:      return R.style.PolarisAlertDialogTheme_Pdf;
            default:        return R.style.PolarisAlertDialogTheme;
        }
    }
    protected void onLocaleChanged()
    {
        // Re-applies the same texts as inflate with the new locale's resources; each button id
        // above zero expects that button to exist on mDialog.
        if( mTitleId > 0 )
            mDialog.setTitle(mTitleId); // dialog title
        if( mMessageId > 0 )
            mDialog.setMessage(getActivity().getString(mMessageId));
        if( mStrMsg != null )
            mDialog.setMessage( mStrMsg );
        if( mPositiveId > 0 )
            mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(mPositiveId);
        if( mNegativeId > 0 )
            mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(mNegativeId);
        if( mNeutralId > 0 )
            mDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(mNeutralId);

        if( mDialogable != null )
            mDialogable.onLocaleUpdated();
    }

    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Dialog 크기속성 변경 (tablet)
        if( Utils.isTablet( mDialog.getContext() ) ) {

            Window window = mDialog.getWindow();

            if (window != null) {

                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.width = Utils.dipToPixel(this, 400.0f);
                mDialog.getWindow().setAttributes(attrs);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // 종료 중인 Activity 에서는 toolbar 를 삭제하지 않음
        if( getActivity().isFinishing() ) { return; }
        removeToolbar();
    }

    public abstract void setDialog( DialogFactory.DialogSpec dSpec, Object... params );

    @Override
    public void show(FragmentManager manager, String tag )
    {
        // Adds the fragment with commitAllowingStateLoss instead of commit, so showing it after
        // the activity saved its state does not throw; the add is scheduled, not run at once.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
