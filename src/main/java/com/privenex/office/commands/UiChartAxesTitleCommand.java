/*
 * Shows the chart axis title dialog through the owning fragment, passing on the document type from
 * the bundle. It has no separate phone path and always returns a flagged empty result.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.common.dialog.ChartAxisTitleDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;

public class UiChartAxesTitleCommand extends UiCommand {
    private DocumentFragment fragment;

    public UiChartAxesTitleCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle data) {
        int docType = data.getInt("doc-type");
        boolean succeeded = startChartAxisTitleDialog(docType);
        return succeeded ? ActionResult.flaggedEmpty() : ActionResult.empty();
    }

    /**
     * onDialogWithIntent receives DialogType.CHART_AXIS_TITLE and request code 0.
     */
    private boolean startChartAxisTitleDialog(int docType) {
        Intent intent = new Intent(fragment.getActivity(), ChartAxisTitleDialog.class);
        intent.putExtra("doc-type", docType);
        fragment.onDialogWithIntent(DialogType.CHART_AXIS_TITLE, intent, 0);
        return true;
    }
}
