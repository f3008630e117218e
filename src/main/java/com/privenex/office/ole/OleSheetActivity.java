package com.privenex.office.ole;

import com.privenex.polarisoffice.R;

/**
 * Opens a sheet object embedded in a document (DocEditFunction.OnOLEFormatInfo) in the sheet
 * editor.
 */
public class OleSheetActivity extends OleActivity {

    @Override
    protected int contentLayout() {
        return R.layout.main_ole_sheet_activity;
    }
}
