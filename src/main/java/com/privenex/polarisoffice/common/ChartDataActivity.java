/*
 * Hosts the chart data fragment. It applies an office theme chosen from the doc type in the
 * "chart-data" bundle extra, then wires the fragment to a chart-data action bar and to the
 * inherited command listener.
 */
package com.privenex.polarisoffice.common;

import android.os.Bundle;

import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;

import app.doctype.ThemeUtil;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

public class ChartDataActivity extends DocumentBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        Bundle b = getIntent().getBundleExtra("chart-data");
        ThemeUtil.DocumentType docType = ThemeUtil.typeFromDocType(b.getInt("doc-type"));
        ThemeUtil.applyOfficeTheme(this, docType);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.chart_data);

        // The layout declares this fragment, so it exists once setContentView returns.
        ChartDataFragment chartDataFragment = (ChartDataFragment) getSupportFragmentManager().findFragmentById(R.id.chart_data_fragment);
        setMainActionBar(new ActionBarMenuPanel(this, chartDataFragment, ActionBarType.CHART_DATA, docType));
        chartDataFragment.setCommandListener(mOnCommandListener);
    }
}
