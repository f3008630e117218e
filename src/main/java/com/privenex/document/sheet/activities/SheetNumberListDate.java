/*
 * Lets the user pick a date, time or fraction display format for the current sheet cell and hands
 * the choice to the sheet engine. onCreate takes a snapshot of the cell's format info from
 * SheetCellAPI, finds the PanelList and records the locale, and only then calls layout(), which
 * depends on all three. layout() uses the "number_type" intent extra to choose which list to
 * build, preselects the cell's current entry and registers mHandler. mHandler moves the row
 * highlight as the user taps rows. The action bar event writes the chosen index back through
 * SheetCellAPI and finishes with RESULT_OK.
 */
package com.privenex.document.sheet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.privenex.base.CommonActivity;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar;
import com.privenex.engine.api.property.SheetCellAPI;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.panel.kit.PanelList;
import com.privenex.util.Utils;

import java.util.List;

public class SheetNumberListDate extends CommonActivity implements EvBaseE.PopupDialogEventType, EvBaseE.EV_ACTIONBAR_EVENT, EvBaseE.EV_WHEEL_BUTTON_TYPE, PhTitleViewActionBar.ActionItemListener {
    private interface TIME {
        final int BUTTON_1 = 0;
        final int BUTTON_2 = 1;
        final int BUTTON_3 = 2;
        final int BUTTON_4 = 3;
        final int BUTTON_5 = 4;
        final int BUTTON_6 = 5;
        final int BUTTON_7 = 6;
        final int BUTTON_8 = 7;
        final int BUTTON_9 = 8;
    }
    /**
     * Built in onCreate before layout() runs, because every branch of layout() fills and selects
     * rows through it.
     */
    private PanelList mNumberPanelList = null;
    /**
     * Locale code that is passed with the chosen index when the format is written; onLocaleChanged
     * keeps it current.
     */
    private int mLocaleCode;
    /**
     * Cell format value from the "number_type" extra; it picks both the list that is shown and the
     * setter used on confirm.
     */
    private int nFormatType = 0;

    /**
     * Format state of the current cell, read once in onCreate, so later engine changes are not
     * seen here.
     */
    private SheetCellAPI.SheetFormatInfo mSheetFormatInfo;


    /**
     * Layout 구성
     *
     */
    private void layout () {

        // 넘어온 값으로 Type 분별
        nFormatType = getIntent().getExtras().getInt("number_type");

        // 액션바 설정
        mActionBar = new PhEditActionBar( this, this, ActionBarDefine.ActionBarType.SHEET_NUMBER_LIST_DATE, GUIStyleInfo.StyleType.eSheet );

        SheetCellAPI cellApi = SheetCellAPI.getInstance();

        // Date branch: the list size and the format codes come from the engine for the current
        // locale, so the number of rows can differ between locales.
        if ( nFormatType == cellApi.getCellFormatValue(SheetCellAPI.SheetCellFormatType.SHEET_FORMAT_DATE) ){
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TITLE, R.string.po_menu_item_sort_date );
            int localType = Utils.getCurrentLocaleType( getResources() );
            int nCount = cellApi.getSheetDateFormatCodeCount( localType, 0 );
            String[] sFormatList = cellApi.getSheetDateFormatCodeList(localType, 0);
            mNumberPanelList.initializeSheetCellFormatArray( R.layout.edit_panel_common_list_sheet_date, nCount, -1, sFormatList);

            // The stored index is always kept as the selection, but a row is highlighted only when
            // the index is below nCount. For example, with nCount 10 and nDate 12 nothing is
            // highlighted, and get() is never called past the end of the button list.
            mNumberPanelList.setSelection(mSheetFormatInfo.nDate);
            if (mSheetFormatInfo.nDate < nCount) {
                ((LinearLayout)(mNumberPanelList.getLinearBtnList().get(mSheetFormatInfo.nDate))).setSelected(true);
            }

            mNumberPanelList.addHandler(mHandler, nFormatType);
        }
        else if ( nFormatType == cellApi.getCellFormatValue(SheetCellAPI.SheetCellFormatType.SHEET_FORMAT_TIME)) {
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TITLE, R.string.dm_format_time );
            int localType = Utils.getCurrentLocaleType( getResources() );

            int nCount = cellApi.getSheetTimeFormatCodeCount( localType );
            String[] sFormatList = cellApi.getSheetTimeFormatCodeList(localType);
            mNumberPanelList.initializeSheetCellFormatArray( R.layout.edit_panel_common_list_sheet_time, nCount, -2, sFormatList);

            // When the cell still has a date format, the time row is derived from the date code:
            // SHEET_DATE_12 selects row 7 and SHEET_DATE_13 selects row 8. Any other date code
            // leaves the time list with nothing selected.
            if ( mSheetFormatInfo.nFormat == cellApi.getCellFormatValue(SheetCellAPI.SheetCellFormatType.SHEET_FORMAT_DATE) ) {
                if ( mSheetFormatInfo.nDate == cellApi.getDateFormatValue(SheetCellAPI.SheetDateFormatType.SHEET_DATE_12) ) {
                    mNumberPanelList.setSelection(7);
                    ((LinearLayout)(mNumberPanelList.getLinearBtnList().get(7))).setSelected(true);
                }
                else if ( mSheetFormatInfo.nDate == cellApi.getDateFormatValue(SheetCellAPI.SheetDateFormatType.SHEET_DATE_13) ) {
                    mNumberPanelList.setSelection(8);
                    ((LinearLayout)(mNumberPanelList.getLinearBtnList().get(8))).setSelected(true);
                }
            }
            else {	mNumberPanelList.setSelection(mSheetFormatInfo.nTime);
                if (mSheetFormatInfo.nTime < nCount) {
                    ((LinearLayout)(mNumberPanelList.getLinearBtnList().get(mSheetFormatInfo.nTime))).setSelected(true);
                }
            }

            mNumberPanelList.addHandler(mHandler, nFormatType);
        }
        else if ( nFormatType == cellApi.getCellFormatValue(SheetCellAPI.SheetCellFormatType.SHEET_FORMAT_FRACTION)) {
            mActionBar.onCommand( ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TITLE, R.string.dm_fraction );
            // The fraction list has a fixed nine entries from R.array.fraction, and the guard
            // below uses the same bound of 9.
            mNumberPanelList.initializeSheetCellFormatArray( R.layout.edit_panel_common_list_sheet_fraction, 9, R.array.fraction);

            mNumberPanelList.setSelection(mSheetFormatInfo.nFraction);
            if (mSheetFormatInfo.nFraction < 9) {
                ((LinearLayout)(mNumberPanelList.getLinearBtnList().get(mSheetFormatInfo.nFraction))).setSelected(true);
            }

            mNumberPanelList.addHandler(mHandler, nFormatType);
        }

        // Runs for every format type, including one that matches none of the three branches; in
        // that case the list is left unfilled.
        mActionBar.show();
    }

    /**
     * 설정된 포맷을 전달하고, 액티비티 종료
     */
    @Override
    public void onActionBarEvent( int nEventType ) {
        SheetCellAPI cellApi = SheetCellAPI.getInstance();
        // Converts the stored int back to its enum so the matching setter runs. Any other type
        // writes nothing but still returns RESULT_OK.
        switch (cellApi.getSheetCellFormatType(nFormatType)) {
            case SHEET_FORMAT_DATE:
                cellApi.setCellDateFormat( mNumberPanelList.getSelection(), mLocaleCode );
                break;
            case SHEET_FORMAT_TIME:
                cellApi.setCellTimeFormat( mNumberPanelList.getSelection(), mLocaleCode );
                break;
            case SHEET_FORMAT_FRACTION:
                cellApi.setCellFractionFormat(mNumberPanelList.getSelection(), mLocaleCode);
                break;
        }

        // The launching intent is reused, so its original extras go back to the caller together
        // with "type".
        Intent intent = getIntent();
        intent.putExtra( "type", nFormatType );
        setResult( RESULT_OK, intent );
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_numbers_list_date);

        mSheetFormatInfo = SheetCellAPI.getInstance().getSheetFormatInfo();

        mNumberPanelList = (PanelList) findViewById(R.id.sheetNumberList);
        mNumberPanelList.setStyleType(GUIStyleInfo.StyleType.eSheet);

        mLocaleCode = Utils.getCurrentLocaleType(getResources());

        layout();
    }

    @Override
    protected void onDestroy() {
        // The title bar layout serves only as a way into the window; its root view, which holds
        // the whole hierarchy, goes to Utils.unbindDrawables before the activity is destroyed.
        View layout = findViewById(R.id.actiontitlebar_layout);
        if( layout != null )
            Utils.unbindDrawables( layout.getRootView() );
        super.onDestroy();
    }

    @Override
    public void onLocaleChanged(int type) {
        // Only the locale code and the panel are refreshed; the list built in layout() is not
        // rebuilt here.
        mLocaleCode = Utils.getCurrentLocaleType( getResources() );

        if (mNumberPanelList != null)
            mNumberPanelList.onLocaleChanged();
    }

    /**
     * Treats msg.arg1 as a 1-based row number. For example, arg1 = 3 clears every button and then
     * highlights index 2. Null buttons are skipped.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            List<LinearLayout> btnList = mNumberPanelList.getLinearBtnList();
            for(LinearLayout btn : btnList) {
                if (btn != null)
                    btn.setSelected(false);
            }

            LinearLayout selectBtn = btnList.get(msg.arg1 - 1);
            if (selectBtn != null)
                selectBtn.setSelected(true);

            super.handleMessage(msg);
        }
    };
}
