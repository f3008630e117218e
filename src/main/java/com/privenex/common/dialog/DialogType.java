package com.privenex.common.dialog;

import com.privenex.document.function.calculator.CalculatorDialog;
import com.privenex.document.function.save.SaveAsEditDialog;
import com.privenex.document.sheet.SheetThreadCommentDialog;
import com.privenex.document.sheet.cf.SheetCFRuleManagerDialog;

/**
 * The view dialogs and the class DialogFactory builds for each. The one-, two- and three-button
 * dialogs tell their constants apart in setDialog. getName and getTag return the constant name,
 * the tag BaseFragment.isCreatedDialog looks for.
 */
public enum DialogType implements DialogFactory.DialogSpec
{
    PROTECT_READ_ONLY ( PhOneBtnViewDialog.class ),
    READ_PASSWORD_ONLY ( PhOneBtnViewDialog.class ),
    WRITE_PASSWORD_ONLY ( PhOneBtnViewDialog.class ),
    ERROR_EXIT ( PhOneBtnViewDialog.class ),
    PDF_CANNOT_PRINTING ( PhOneBtnViewDialog.class ),
    DOORAY_UPLOAD_SUCCESS ( PhOneBtnViewDialog.class ),
    NETWORK_NOT_CONNECTION ( PhOneBtnViewDialog.class ),
    BROKEN_FILE_READ_ONLY ( PhOneBtnViewDialog.class ),

    MEMO_PREV ( PhTwoBtnViewDialog.class ),
    MEMO_NEXT ( PhTwoBtnViewDialog.class ),
    CUSTOM_SAVE ( PhTwoBtnViewDialog.class ),
    DOORAY_UPLOAD ( PhTwoBtnViewDialog.class ),
    DOORAY_UPLOAD_FAIL ( PhTwoBtnViewDialog.class ),
    READ_ONLY_FONT ( PhTwoBtnViewDialog.class ),

    SAVE ( PhThreeBtnViewDialog.class ),
    CUSTOM_SAVEAS ( PhThreeBtnViewDialog.class ),
    DOORAY_EXIT ( PhThreeBtnViewDialog.class ),

    MULTI_LAUNCH ( PhMultiInstanceDialog.class ),
    MULTI_LAUNCH_SAVE ( PhMultiInstanceDialog.class ),

    BOOKMARK ( BookmarkDialog.class ),
    PDF_BOOKMARK ( PdfBookmarkDialog.class ),
    CHART_TITLE ( ChartTitleDialog.class ),
    CHART_AXIS_TITLE ( ChartAxisTitleDialog.class ),
    CHART_DATA ( ChartDataDialog.class ),
    CHART_OTHER_AXIS_OPTION ( ChartOtherAxisOptionDialog.class ),
    CELL_CONDITIONAL_FORMATTING ( CellConditionalFormattingDialog.class ),
    SIZE_OBJECT ( SizeObjectDialog.class ),
    SIZE_ROTATE_OBJECT ( SizeRotateObjectDialog.class ),
    SPLIT_CELL ( SplitCellDialog.class ),
    INSERT_TABLE ( InsertTableDialog.class ),
    INSERT_ONLINE_VIDEO ( InsertOnlineVideoDialog.class ),
    SLIDE_MEMO ( SlideMemoDialog.class ),
    PDF_ANNOTATION ( PdfAnnotationListDialog.class ),
    SHEET_THREAD_COMMENT ( SheetThreadCommentDialog.class ),
    SHEET_CF_RULE_MANAGER ( SheetCFRuleManagerDialog.class ),
    SAVE_AS_EDIT ( SaveAsEditDialog.class ),
    CALCULATOR ( CalculatorDialog.class ),
    PASSWORD ( PasswordDialog.class ),
    EXPORT ( ExportDialog.class ),
    EXPORT_RANGE ( ExportRangeDialog.class ),
    FILE_INFO_VIEW ( FileInfoDialog.class ),
    SHARE ( ShareDialog.class ),
    ONLINE_SEARCH ( OnlineSearchDialog.class );

    private Class targetClass;

    DialogType( Class targetClass )
    {
        this.targetClass = targetClass;
    }

    @Override
    public String getName()
    {
        return this.toString();
    }

    public String getTag()
    {
        return this.toString();
    }

    @Override
    public Class getDialogClass()
    {
        return targetClass;
    }
}
