package com.privenex.common.dialog;

/**
 * The dialogs of the editing screens (sheet tabs, cells, charts). Each names the PhBaseDialog
 * class that DialogFactory builds for it, looked up by name when the dialog is shown. getName
 * returns the constant name, the tag the dialog is shown and found under.
 */
public enum EditDialogType implements DialogFactory.DialogSpec
{
    MODIFY_SHEET_TAP ( "PhOneBtnEditDialog" ),
    SHEET_INSERT_CELL_ERR ( "PhOneBtnEditDialog" ),
    INSERT_CHART_ERROR ( "PhOneBtnEditDialog" ),
    SHEET_RESIZE_TABLE_ERR ( "PhOneBtnEditDialog" ),
    SHEET_DELETE_ROW_ERR ( "PhOneBtnEditDialog" ),
    SHEET_MOVE_TABLE_ERR ( "PhOneBtnEditDialog" ),

    SHEET_MERGE ( "PhTwoBtnEditDialog" ),
    SHEET_DELETE ( "PhTwoBtnEditDialog" ),
    SHEET_DATA_VALIDATION_ERROR ( "PhTwoBtnEditDialog" ),

    CELL_EVENT ( "PhCellDialog" );

    private final String className;

    EditDialogType( String className )
    {
        // A bare name is a class of this package.
        this.className = className.indexOf('.') < 0 ? EditDialogType.class.getPackage().getName() + "." + className : className;
    }

    @Override
    public String getName()
    {
        return this.toString();
    }

    @Override
    public Class getDialogClass()
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no dialog class " + className, e);
        }
    }
}
