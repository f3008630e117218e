package com.privenex.common.dialog;

/**
 * The edit dialogs and the class DialogFactory builds for each; the dialogs tell their constants
 * apart in setDialog. getName returns the constant name.
 */
public enum EditDialogType implements DialogFactory.DialogSpec
{
    MODIFY_SHEET_TAP ( PhOneBtnEditDialog.class ),
    SHEET_INSERT_CELL_ERR ( PhOneBtnEditDialog.class ),
    INSERT_CHART_ERROR ( PhOneBtnEditDialog.class ),
    SHEET_RESIZE_TABLE_ERR ( PhOneBtnEditDialog.class ),
    SHEET_DELETE_ROW_ERR ( PhOneBtnEditDialog.class ),
    SHEET_MOVE_TABLE_ERR ( PhOneBtnEditDialog.class ),

    SHEET_MERGE ( PhTwoBtnEditDialog.class ),
    SHEET_DELETE ( PhTwoBtnEditDialog.class ),
    SHEET_DATA_VALIDATION_ERROR ( PhTwoBtnEditDialog.class ),

    CELL_EVENT ( PhCellDialog.class );

    private Class targetClass;

    EditDialogType( Class targetClass )
    {
        this.targetClass = targetClass;
    }

    @Override
    public String getName()
    {
        return this.toString();
    }

    @Override
    public Class getDialogClass()
    {
        return targetClass;
    }
}
