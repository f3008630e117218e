/*
 * Opens the chart data editor, as an activity on phones and as a dialog elsewhere, handing over
 * the whole fire bundle under chart-data instead of copying out single fields. Both paths use
 * request code 24, so the result reaches the fragment under the same code either way.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.common.dialog.ChartDataDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.common.ChartDataActivity;
import com.privenex.util.Utils;

public class UiChartEditDataCommand extends UiCommand {
    private DocumentFragment fragment;

    public UiChartEditDataCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle data) {
        data.getInt("doc-type");
        data.getParcelableArrayList("chart-data-list");
        boolean succeeded = Utils.isPhone(fragment.getApplicationContext()) ? startChartDataActivity(data) : showChartDataDialog(data);
        return succeeded ? ActionResult.flaggedEmpty() : ActionResult.empty();
    }

    /**
     * Non-phone path also passes the tag chart_data to onDialogWithIntent with
     * DialogType.CHART_DATA.
     */
    private boolean showChartDataDialog(Bundle data) {
        Intent intent = new Intent(fragment.getActivity(), ChartDataDialog.class);
        intent.putExtra("chart-data", data);
        fragment.onDialogWithIntent(DialogType.CHART_DATA, intent, 24, "chart_data");
        return true;
    }

    /**
     * Phone path uses startActivityForResult with request code 24.
     */
    private boolean startChartDataActivity(Bundle data) {
        Intent intent = new Intent(fragment.getActivity(), ChartDataActivity.class);
        intent.putExtra("chart-data", data);
        fragment.startActivityForResult(intent, 24);
        return true;
    }
}
