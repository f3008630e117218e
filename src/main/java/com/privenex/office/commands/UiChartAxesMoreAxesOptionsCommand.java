/*
 * Opens the other-axis options for a chart, as an activity on phones and as a dialog elsewhere,
 * passing only the document type from the bundle. Both helpers return true, so fire always reports
 * a flagged empty result.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.common.dialog.ChartOtherAxisOptionDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.common.ChartOtherAxisOptionActivity;
import com.privenex.util.Utils;

public class UiChartAxesMoreAxesOptionsCommand extends UiCommand {
    private DocumentFragment fragment;

    public UiChartAxesMoreAxesOptionsCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle data) {
        int docType = data.getInt("doc-type");
        boolean succeeded = Utils.isPhone(fragment.getApplicationContext()) ? startChartOtherAxisOptionActivity(docType) : startChartOtherAxisOptionDialog(docType);
        return succeeded ? ActionResult.flaggedEmpty() : ActionResult.empty();
    }

    /**
     * Phone path uses plain startActivity with no request code, so no result is routed back to the
     * fragment.
     */
    private boolean startChartOtherAxisOptionActivity(int docType) {
        Intent intent = new Intent(fragment.getActivity(), ChartOtherAxisOptionActivity.class);
        intent.putExtra("doc-type", docType);
        fragment.startActivity(intent);
        return true;
    }

    /**
     * Non-phone path goes through onDialogWithIntent as DialogType.CHART_OTHER_AXIS_OPTION with
     * request code 0.
     */
    private boolean startChartOtherAxisOptionDialog(int docType) {
        Intent intent = new Intent(fragment.getActivity(), ChartOtherAxisOptionDialog.class);
        intent.putExtra("doc-type", docType);
        fragment.onDialogWithIntent(DialogType.CHART_OTHER_AXIS_OPTION, intent, 0);
        return true;
    }
}
