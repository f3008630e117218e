/*
 * Shows the PDF bookmark list in an alert dialog whose body holds a PdfBookmarkFragment. The
 * fragment's OK and cancel commands go back through the base class's command handler to this
 * dialog's target. onCreateDialog copies the fragment arguments into the activity intent and sets
 * the title before the base class calls inflate, which reads the document type from that intent to
 * choose a theme. When PDF notes and saving are both allowed and the app is not read-only, a
 * second button switches the fragment between drag and swipe modes and swaps the button text and
 * title each time. The embedded fragment is removed when the view is destroyed.
 */
package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.doctype.ThemeUtil;

import com.privenex.document.pdf.PdfBookmarkFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;

public class PdfBookmarkDialog extends PhBaseDialog
{
    private PdfBookmarkFragment mFragment;
    /**
     * Flipped by the change-order button; true while the fragment is in drag mode.
     */
    private boolean misEditMode = false;

    @Override
    public void setDialog( DialogFactory.DialogSpec dSpec, Object... params ) { }
    @Override
    protected AlertDialog inflate()
    {
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View rootview = inflater.inflate( R.layout.pdf_tableofcontent_listview, null );
        // The fragment is looked up in this dialog's fragment manager and given this dialog's
        // target, so its results reach the same receiver. It also gets the base command handler,
        // so its OK and cancel events finish the dialog.
        mFragment = (PdfBookmarkFragment)getFragmentManager().findFragmentById( R.id.pdf_bookmark_fragment );
        mFragment.setTargetFragment( getTargetFragment(),getTargetRequestCode() );
        mFragment.setCommandListener( mOnCommandListener );
        // Falls back to the common type when the activity intent has no doc-type extra, which
        // gives the Word theme in getAlertDialogTheme.
        final ThemeUtil.DocumentType type = ThemeUtil.typeFromDocType(getActivity().getIntent().getIntExtra("doc-type", ThemeUtil.DocumentType.eCOMMON.getCode()));

        AlertDialog.Builder alert =
                new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(type))
                .setCancelable(false)
                .setPositiveButton(R.string.dm_completion, onClickListener)
                .setView(rootview);

        alert.setTitle(mTitleId);

        // The button is added with a null listener; the show listener later replaces its click
        // handler so pressing it switches modes instead of closing the dialog.
        if( EvInterface.getInterface().IIsPDFAddnoteAble() && EvInterface.getInterface().IIsPDFSaveAble() && !FeatureConfig.isReadOnly() )
            alert.setNegativeButton(R.string.item_change_order, null);

        AlertDialog dialog = alert.create();

        // The dialog's buttons can only be fetched once it is shown, so the handler is attached
        // here.
        dialog.setOnShowListener(dialog1 -> {
            final AlertDialog alertDialog = (AlertDialog) dialog1;
            final Button neutralButton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);
            neutralButton.setOnClickListener(v -> {

                misEditMode = !misEditMode;
                if( misEditMode )
                {
                    mFragment.onDragMode();
                    neutralButton.setText(R.string.cm_btn_cancel);
                    ((AlertDialog) dialog1).setTitle(R.string.bookmark_change_order);
                }
                else {
                    mFragment.onSwipeMode();
                    neutralButton.setText(R.string.item_change_order);
                    ((AlertDialog) dialog1).setTitle(R.string.ribbon_bookmark);
                }
            });
         });

        return dialog;
    }


    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        if( getArguments() != null )
        {
            // Must run before super.onCreateDialog, because inflate reads doc-type from the
            // activity intent.
            getActivity().setIntent( new Intent().putExtras(getArguments()) );
        }
        // Set before the base call because inflate uses mTitleId as the first title.
        mTitleId = R.string.ribbon_bookmark;
        return super.onCreateDialog( savedInstanceState );
    }

    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogIfce, int which) {

            if( which == Dialog.BUTTON_POSITIVE )
                dialogIfce.dismiss();
        }
    };

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // mFragment is set in inflate; commitAllowingStateLoss lets the removal go through even
        // after the activity state was saved.
        if (mFragment != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(mFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = mDialog.getWindow();
        if (window != null) {

            WindowManager.LayoutParams attrs = window.getAttributes();
            // Runs after the base onResume, so this 360 dp width also replaces the 400 dp width
            // the base sets on tablets.
            attrs.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360 , getResources().getDisplayMetrics());
            mDialog.getWindow().setAttributes(attrs);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
