/*
 * Sheet editor fragment that supplies Sec variants of the inline menu, action bar,
 * conditional-format activity, function popups, document function and gesture controller. The
 * inline menu and both function popups are created lazily on first use and then reused. When the
 * keypad is shown, it switches the function bar to its editing state and focuses the function
 * input with the keyboard shown.
 */
package com.privenex.document.sheet;

import android.content.Intent;
import android.view.View;

import com.privenex.document.baseframe.gesture.SecGestureEditCtrl;
import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.extention.actionbar.SecPhEditActionBar;
import com.privenex.document.function.SecDocEditFunction;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.document.sheet.popupwindows.SecSheetFunctionListPopupWindow;
import com.privenex.document.sheet.popupwindows.SecSheetFunctionPopupWindow;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.InlineMenu.MainInlineMenu;
import com.privenex.polarisoffice6.common.InlineMenu.SecSheetEditorMainInlineMenu;
import com.privenex.util.ImmManager;
import com.privenex.util.Utils;

public class SecSheetEditFragment extends SheetEditorFragment {

    @Override
    public MainInlineMenu getInlineMenu() {
        // Created once on first call and then reused, so later calls return the same menu.
        if(mEditorInlineMenu == null)
            mEditorInlineMenu = new SecSheetEditorMainInlineMenu(this, mView);

        return mEditorInlineMenu;
    }

    @Override
    protected PhEditActionBar getPhEditActionbar() {

        return new SecPhEditActionBar(this, mDocInfo.getOpenPath());
    }

    @Override
    protected Intent getSheetCFIntent() {
        return new Intent(getActivity(), SecSheetCFActivity.class);
    }

    @Override
    public void makeFunctionPopup() {
        // The popup is built and its listeners are wired only once, and the function button is
        // marked selected only on that first build; later calls just show the existing popup.
        if(mFunctionPopup == null) {
            mFunctionPopup = new SecSheetFunctionPopupWindow(this, mFunctionButton);
            mFunctionPopup.setOnFunctionPopupWindowListener(mFunctionPopupListener);
            mFunctionPopup.setOnDismissListener(mDismissListener);
            mFunctionButton.setSelected(true);
        }
        mFunctionPopup.show();
    }

    @Override
    public void makeSelectedFunctionPopup(int listIndex) {

        // listIndex is used only when the popup is first created; later calls show the existing
        // popup and ignore a new index.
        if(mFunctionListPopup == null) {
            mFunctionListPopup = new SecSheetFunctionListPopupWindow(getActivity(), mFunctionButton , listIndex);
            mFunctionListPopup.setOnFunctionListPopupWindowListener(mFunctionListPopupListener);
            mFunctionListPopup.setOnDismissListener(mDismissListener);
        }

        mFunctionListPopup.show();

    }

    @Override
    protected void onCreateBase() {
        mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
        mView = (EvBaseView)mSurfaceView;
        onCreateBaseExt();

        // The view fields are set and onCreateBaseExt has run before the document function,
        // gesture controller and print helper are built.
        mDocFunction = new SecDocEditFunction(this);

        mGestureCtrl = new SecGestureEditCtrl(this);
        mPrintHelper = new PrintHelper(this);
    }

    @Override
    public void onShowKeypad() {

        // While function status is on, the save button is swapped for the OK button and empty
        // message 256 is sent to the event handler.
        if(GetFunctionStatus()) {
            mFunctionSaveButton.setVisibility(View.GONE);
            mFunctionSaveOkButton.setVisibility(View.VISIBLE);
            mEventHandler.sendEmptyMessage(256);
        }

        // The main action bar is hidden only on phones.
        if (Utils.isPhone(getActivity()))
            getMainActionBar().hide(false);
        setVisibilityFunctionMenu(View.VISIBLE);
        setEditMode(4,false);
        // Posting defers the focus request and keyboard display until after the current UI work;
        // focus is requested only if the field lacks it.
        mMainFunctionEditText.post(new Runnable() {

            @Override
            public void run() {
                if (!mMainFunctionEditText.isFocused()) {
                    mMainFunctionEditText.requestFocus();
                }
                ImmManager.showDisposableIme(getActivity());
            }
        });

    }

}
