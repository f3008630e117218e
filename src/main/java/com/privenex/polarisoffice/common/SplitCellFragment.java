/*
 * Collects a row count and a column count for splitting a table cell and returns them to the
 * hosting activity as an Intent result. One text watcher is shared by both fields. It clamps any
 * typed value into the 1 to 7 range, shows a warning toast when it has to clamp, and tells the
 * action bar through the command listener whether its button is enabled. initView runs on every
 * onStart: on the first pass it fills the fields with their defaults and attaches the watcher. Any
 * action bar event then packs both fields into the result and finishes the activity.
 */
package com.privenex.polarisoffice.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;
import app.doctype.ThemeUtil;
import app.toast.ToastHelper;
import command.ActionHandler;

import com.privenex.polarisoffice.R;
import com.privenex.porting.PLFragment;
import com.privenex.util.Utils;

import java.util.Locale;

public class SplitCellFragment extends PLFragment implements BaseActionBar.ActionBarListener {
    
    /**
     * Inclusive bounds for both counts; warning() also fills them into the error string shown to
     * the user.
     */
    static final int MIN_CELLSIZE = 1;
    static final int MAX_CELLSIZE = 7;
    
    private ActionHandler mOnCommandListener;
    
    /**
     * Defaults that initView writes into the fields: one row and two columns.
     */
    private int def_Raws = 1;
    private int def_Cols = 2;
    
    private EditText mEdit_Cols;
    private EditText mEdit_Rows;
    
    private AlertDialog mBaseDialog = null;
    
    private ThemeUtil.DocumentType mStyleType = ThemeUtil.DocumentType.eCOMMON;
    
    /**
     * Attached to both fields, but the Editable it receives does not say which field changed, so
     * it checks which field is the current input-method target before rewriting that field.
     */
    TextWatcher splitWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) { }
        
        @Override
        public void afterTextChanged(Editable s) {
            int lenth = s.length();
            // An empty field skips the range check, so the user can clear a field while typing;
            // the button is then disabled below.
            if (lenth != 0) {
                if(mEdit_Cols.isInputMethodTarget()) {
                    int value = Integer.parseInt(s.toString());
                    // Example: typing 9 gives max(9, 1) = 9 and then min(9, 7) = 7, so the field
                    // becomes "7"; typing 0 gives max(0, 1) = 1. The setText call re-enters this
                    // watcher with a value already in range, so it does not clamp again.
                    if(value <= 0 || value > MAX_CELLSIZE) {
                        int num = Math.max(value, MIN_CELLSIZE);
                        num = Math.min(num, MAX_CELLSIZE);
                        mEdit_Cols.setText(String.format(Locale.getDefault(), "%d", num ) );
                        // setText moves the cursor, so it is put back at the end of the replaced
                        // text.
                        mEdit_Cols.setSelection(mEdit_Cols.length());
                        warning();
                    }
                }
                
                if(mEdit_Rows.isInputMethodTarget()) {
                    int value = Integer.parseInt(s.toString());
                    if(value <= 0 || value > MAX_CELLSIZE) {
                        int num = Math.max(value, MIN_CELLSIZE);
                        num = Math.min(num, MAX_CELLSIZE);
                        mEdit_Rows.setText(String.format(Locale.getDefault(), "%d", num ));
                        mEdit_Rows.setSelection(mEdit_Rows.length());
                        warning();
                    }
                }
            }

            // Recomputed from both fields after every change, so the button is enabled only while
            // neither field is empty.
            if (mEdit_Cols.getText().toString().length() == 0 || mEdit_Rows.getText().toString().length() == 0)
                setSplitCellButtonEnable(false);
            else
                setSplitCellButtonEnable(true);
        }
    };
    
    /**
     * Calls mOnCommandListener without a null check, so setCommandListener must be called before
     * the user can edit a field.
     */
    private void setSplitCellButtonEnable(boolean enable) {
        if(enable)
            mOnCommandListener.handle(ActionBarEvent.SET_BTN_ENABLE);
        else
            mOnCommandListener.handle(ActionBarEvent.SET_BTN_DISABLE);
    }
    
    private void warning() {
        String strError = getResources().getString(R.string.dm_value_field_err);
        if(strError != null) {
            ToastHelper.instance.showCenterToastText(getActivity() , String.format(strError, MIN_CELLSIZE, MAX_CELLSIZE));
        }
    }
    
    /**
     * Returns both counts as strings under the keys "rows" and "cols"; an empty field is sent as
     * "0".
     */
    public Intent getSplitCellResultIntent() {
        String raws = mEdit_Rows.getText().toString();
        String cols = mEdit_Cols.getText().toString();
        
        if (raws.length() == 0)
            raws = "0";
        if (cols.length() == 0)
            cols = "0";
        
        Intent intent = new Intent();
        intent.putExtra("rows", raws);
        intent.putExtra("cols", cols);
        return intent;
    }
    
    /**
     * Runs on every onStart. Without the identity check below, each restart would reset the typed
     * values to the defaults and attach the watcher to the same field again.
     */
    public void initView() {
        // A restart keeps the same view, so its fields and watchers are left as they are.
        if (mEdit_Cols != null && mEdit_Cols == getView().findViewById(R.id.split_cell_columns_edit_text))
            return;
        mEdit_Cols = (EditText)getView().findViewById(R.id.split_cell_columns_edit_text);
        // The text is set before the watcher is attached, so writing the default does not fire the
        // watcher or its listener call.
        mEdit_Cols.setText(String.format(Locale.getDefault(), "%d", def_Cols ));
        mEdit_Cols.addTextChangedListener(splitWatcher);
        
        mEdit_Rows = (EditText)getView().findViewById(R.id.split_cell_rows_edit_text);
        mEdit_Rows.setText(String.format(Locale.getDefault(), "%d", def_Raws ));
        mEdit_Rows.addTextChangedListener(splitWatcher);
    }

    @Override
    public void onActionBarEvent(int eventType, Object... params) {
        Intent intent = getSplitCellResultIntent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.split_cell_fragment, container, false);
    }
    
    @Override
    public void onDestroy() {
        // mEdit_Cols is non-null only once initView has run; its root view gives access to the
        // whole view tree whose drawables are released.
        if(mEdit_Cols != null){
            Utils.unbindDrawables(mEdit_Cols.getRootView());
        }
        super.onDestroy();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        initView();
    }
    
    public void setBaseDialog(AlertDialog dlg){
        mBaseDialog = dlg;
    }
    
    public void setCommandListener(ActionHandler listener) {
        mOnCommandListener = listener;
    }
    
    public void setStyleType(ThemeUtil.DocumentType styleType) {
        mStyleType = styleType;
    }
    
}
