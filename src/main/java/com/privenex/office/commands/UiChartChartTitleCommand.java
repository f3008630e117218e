/*
 * Opens the chart title dialog through the fragment, passing the document type taken from the fire
 * bundle. The helper always returns true, so every fire yields a flagged empty result.
 */
package com.privenex.office.commands;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import command.ActionResult;
import command.UiCommand;

import com.privenex.common.dialog.ChartTitleDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;

public class UiChartChartTitleCommand extends UiCommand {
    private EditText mEditText;
    private AlertDialog mEditDialog;
    private CheckBox mCkLabelTitle;
    private boolean mbSheet = false;
    private DocumentFragment fragment;

    public UiChartChartTitleCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle data) {
        int docType = data.getInt("doc-type");
        boolean succeeded = startChartTitleDialog(docType);
        return succeeded ? ActionResult.flaggedEmpty() : ActionResult.empty();
    }

    /**
     * Uses the same launch pattern as the axis title command: DialogType.CHART_TITLE with request
     * code 0 through onDialogWithIntent.
     */
    private boolean startChartTitleDialog(int docType) {
        Intent intent = new Intent(fragment.getActivity(), ChartTitleDialog.class);
        intent.putExtra("doc-type", docType);
        fragment.onDialogWithIntent(DialogType.CHART_TITLE, intent, 0);
        return true;
    }
}
