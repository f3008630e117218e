/*
 * Configures one-button error and input dialogs for sheet and chart operations. setDialog sets an
 * OK button and style 2 as defaults, picks a dialogable by EditDialogType and passes it the
 * arguments. Each dialogable sets the title and message ids the base dialog shows. The tab-name
 * dialogable also reads a mode and its listeners from the arguments.
 */
package com.privenex.common.dialog;

import android.content.DialogInterface;

import com.privenex.polarisoffice.R;

public class PhOneBtnEditDialog extends PhBaseDialog {

    @Override
    public void setDialog(DialogFactory.DialogSpec dialogType, Object... args) {
        mPositiveId = R.string.cm_btn_ok;
        mStyleType = 2;

        switch((EditDialogType)dialogType) {
        case MODIFY_SHEET_TAP:
            mDialogable = new TabNameDialogable();
            break;

        case SHEET_INSERT_CELL_ERR:
            mDialogable = new InsertCellErrorDialogable();
            break;

        case INSERT_CHART_ERROR:
            int err = 0;
            // Reads an error code and a style type only when at least two arguments arrive.
            // Otherwise the code stays 0, which matches no message in ChartErrorDialogable, and
            // style 2 remains.
            if ( args != null && args.length > 1 ) {
                err = (Integer)args[0];
                mStyleType = (Integer)args[1];
            }
            mDialogable = new ChartErrorDialogable(err);
            break;

        case SHEET_RESIZE_TABLE_ERR:
            mDialogable = new ResizeTableErrorDialogable();
            break;

        case SHEET_DELETE_ROW_ERR:
            mDialogable = new DeleteRowErrorDialogable();
            break;
        case SHEET_MOVE_TABLE_ERR:
            mDialogable = new MoveTableErrorDialogable();
            break;
        default:
            break;
        }

        mDialogable.onEvent(args);
    }

    private class TabNameDialogable extends DefaultDialogable {
        private int tabMode;

        @Override
        public void onEvent(Object... args) {
            // Expects an Integer mode, a click listener and a CancelListener; mode 0 prompts for a
            // name, and any other value reports that the name already exists.
            tabMode = (Integer)args[0];
            mClickListener = (DialogInterface.OnClickListener)args[1];
            mCancelListener = (CancelListener)args[2];
            mTitleId = R.string.sheet_change_tap_name;
            updateMessage();
        }

        private void updateMessage() {
            mMessageId = tabMode == 0 ? R.string.sheet_input_tap_name : R.string.sheet_exist_tap_name;
        }
    }

    private class InsertCellErrorDialogable extends DefaultDialogable {
        InsertCellErrorDialogable()  {
            mTitleId = R.string.dm_insert_cells;
            mMessageId = R.string.dm_cannot_insert_cell_including_filter;
        }
    }

    private class ChartErrorDialogable extends DefaultDialogable {
        ChartErrorDialogable(int err) {
            // Codes -5 to -1 each pick a message; any other code leaves mMessageId as it was, and
            // no title is set here.
            switch(err) {
            case -5:
                mMessageId = R.string.toastpopup_chart_surface;
                break;

            case -4:
                mMessageId = R.string.string_toast_error_vmhle_stock_chart;
                break;

            case -3:
                mMessageId = R.string.string_toast_error_vhle_stock_chart;
                break;

            case -2:
                mMessageId = R.string.string_toast_error_mhle_stock_chart;
                break;

            case -1:
                mMessageId = R.string.string_toast_error_hle_stock_chart;
                break;
            }
        }
    }

    private class ResizeTableErrorDialogable extends DefaultDialogable {
        ResizeTableErrorDialogable()  {
            mTitleId = R.string.sheet_more_popup_resize_table;
            mMessageId = R.string.sheet_resize_table_error;
        }
    }

    private class DeleteRowErrorDialogable extends DefaultDialogable {
        DeleteRowErrorDialogable()  {
            mTitleId = R.string.dm_delete_cells;
            mMessageId = R.string.sheet_cant_delete_cell_empty_table;
        }
    }
    
    private class MoveTableErrorDialogable extends DefaultDialogable {
        MoveTableErrorDialogable()  {
            // Uses the unknown-error string as the title together with a table-move message.
            mTitleId = R.string.fm_err_unknown;
            mMessageId = R.string.sheet_cant_delete_cell_move_table;
        }
    }    
}
