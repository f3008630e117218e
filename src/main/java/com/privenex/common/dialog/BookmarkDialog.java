/*
 * Hosts a bookmark-list fragment inside an alert dialog that has OK and Cancel buttons, both of
 * which just close it. Arguments are copied into the activity intent, and the document type read
 * from that intent selects the fragment style and the dialog theme. The layout's add button
 * forwards to the fragment's AddBookmark. When the dialog's view is destroyed, the fragment is
 * removed from the fragment manager, and each time the dialog starts its height is fixed to 396dp.
 */
package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentTransaction;

import app.doctype.ThemeUtil;
import com.privenex.document.word.BookmarkFragment;
import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

public class BookmarkDialog extends PhBaseDialog {

    /**
     * Shared by both buttons: either one only dismisses, and the bookmark fragment does the actual
     * work.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
        }
    };

    private ImageButton mAddBtn;

    private BookmarkFragment mFragment;

    @Override
    public void setDialog(DialogFactory.DialogSpec type, Object... data) {
    }

    @Override
    protected AlertDialog inflate() {

        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.book_clip, null);

        // The fragment is looked up by id in the fragment manager after the layout is inflated. It
        // is then given this dialog's target and request code, so results go to the same receiver.
        mFragment = (BookmarkFragment) getFragmentManager().findFragmentById(R.id.bookmark_fragment);
        mFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
        mFragment.setCommandListener(mOnCommandListener);

        // A missing "doc-type" extra falls back to the common document type. The same type drives
        // both the fragment's styling and the dialog theme.
        ThemeUtil.DocumentType nType = ThemeUtil.typeFromDocType(getActivity().getIntent().getIntExtra("doc-type", ThemeUtil.DocumentType.eCOMMON.getCode()));
        mFragment.setStyleType(nType);

        AlertDialog.Builder mAlertDialogBuilder = new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(nType));
        mAlertDialogBuilder.setPositiveButton(mPositiveId, onClickListener).setNegativeButton(mNegativeId, onClickListener).setView(view);
        mAddBtn = (ImageButton)view.findViewById(R.id.bookclip_add_button);
        mAlertDialogBuilder.setTitle(mTitleId);

        return mAlertDialogBuilder.create();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The fragment arguments replace the activity intent, so the doc-type lookup in inflate
        // sees the values passed to this dialog.
        if (getArguments() != null)
            getActivity().setIntent(new Intent().putExtras(getArguments()));

        mTitleId = R.string.ribbon_bookmark;
        mPositiveId = R.string.cm_btn_ok;
        mNegativeId = R.string.cm_btn_cancel;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses mAddBtn found in inflate, so the dialog must be built before its view is created.
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.AddBookmark();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Removes the bookmark fragment so a later showing can find and attach a fresh one.
        // commitAllowingStateLoss lets the removal go through even after the activity state has
        // been saved.
        if (mFragment != null) {
            FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
            mFragmentTransaction.remove(mFragment);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window attributes exist only once the dialog has started, so the fixed 396dp height
        // is applied after super.onStart.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.height = Utils.dipToPixel(this, 396.0F); // dialog height
        mDialog.getWindow().setAttributes(params);
    }
}
