package com.privenex.common.dialog;

/**
 * The view dialogs of the document screens. Each names the PhBaseDialog class that DialogFactory
 * builds for it; the class is looked up by name when the dialog is shown, so a screen can name a
 * dialog whose class comes with another part. getName and getTag return the constant name, the
 * tag the dialog is shown and found under.
 */
public enum DialogType implements DialogFactory.DialogSpec
{
    PROTECT_READ_ONLY ( "PhOneBtnViewDialog" ),
    READ_PASSWORD_ONLY ( "PhOneBtnViewDialog" ),
    WRITE_PASSWORD_ONLY ( "PhOneBtnViewDialog" ),
    ERROR_EXIT ( "PhOneBtnViewDialog" ),
    PDF_CANNOT_PRINTING ( "PhOneBtnViewDialog" ),
    DOORAY_UPLOAD_SUCCESS ( "PhOneBtnViewDialog" ),
    NETWORK_NOT_CONNECTION ( "PhOneBtnViewDialog" ),
    BROKEN_FILE_READ_ONLY ( "PhOneBtnViewDialog" ),

    MEMO_PREV ( "PhTwoBtnViewDialog" ),
    MEMO_NEXT ( "PhTwoBtnViewDialog" ),
    CUSTOM_SAVE ( "PhTwoBtnViewDialog" ),
    DOORAY_UPLOAD ( "PhTwoBtnViewDialog" ),
    DOORAY_UPLOAD_FAIL ( "PhTwoBtnViewDialog" ),
    READ_ONLY_FONT ( "PhTwoBtnViewDialog" ),

    SAVE ( "PhThreeBtnViewDialog" ),
    CUSTOM_SAVEAS ( "PhThreeBtnViewDialog" ),
    DOORAY_EXIT ( "PhThreeBtnViewDialog" ),

    MULTI_LAUNCH ( "PhMultiInstanceDialog" ),
    MULTI_LAUNCH_SAVE ( "PhMultiInstanceDialog" ),

    SAVE_AS_EDIT ( "com.privenex.document.function.save.SaveAsEditDialog" ),
    CALCULATOR ( "com.privenex.document.function.calculator.CalculatorDialog" ),
    SHEET_THREAD_COMMENT ( "com.privenex.document.sheet.SheetThreadCommentDialog" ),
    SHEET_CF_RULE_MANAGER ( "com.privenex.document.sheet.cf.SheetCFRuleManagerDialog" ),
    PDF_BOOKMARK ( "PdfBookmarkDialog" ),
    PDF_ANNOTATION ( "PdfAnnotationListDialog" ),
    BOOKMARK ( "BookmarkDialog" ),
    SIZE_OBJECT ( "SizeObjectDialog" ),
    SIZE_ROTATE_OBJECT ( "SizeRotateObjectDialog" ),
    SPLIT_CELL ( "SplitCellDialog" ),
    INSERT_TABLE ( "InsertTableDialog" ),
    INSERT_ONLINE_VIDEO ( "InsertOnlineVideoDialog" ),
    SLIDE_MEMO ( "SlideMemoDialog" ),
    CHART_TITLE ( "ChartTitleDialog" ),
    CHART_AXIS_TITLE ( "ChartAxisTitleDialog" ),
    CHART_OTHER_AXIS_OPTION ( "ChartOtherAxisOptionDialog" ),
    CHART_DATA ( "ChartDataDialog" ),
    CELL_CONDITIONAL_FORMATTING ( "CellConditionalFormattingDialog" ),
    PASSWORD ( "PasswordDialog" ),
    FILE_INFO_VIEW ( "FileInfoDialog" ),
    EXPORT ( "ExportDialog" ),
    EXPORT_RANGE ( "ExportRangeDialog" ),
    SHARE ( "ShareDialog" ),
    ONLINE_SEARCH ( "OnlineSearchDialog" );

    private final String className;

    DialogType( String className )
    {
        // A bare name is a class of this package.
        this.className = className.indexOf('.') < 0 ? DialogType.class.getPackage().getName() + "." + className : className;
    }

    @Override
    public String getName()
    {
        return this.toString();
    }

    public String getTag()
    {
        return getName();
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
