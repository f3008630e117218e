/*
 * Lets the user show or hide the chart's X and Y axis titles and edit their text, then writes the
 * choices to the shared ChartFacade singleton when the action bar fires. On every start, initView
 * reads the doc type from the host activity's intent, finds the two switches and two edit fields,
 * fills them from the facade's axis flags and chart data, and only then attaches listeners. Switch
 * clicks and text edits report to the ActionHandler passed to setCommandListener, which enables or
 * disables the confirm button. onStop detaches the text watchers so the next start can add fresh
 * ones.
 */
package com.privenex.polarisoffice.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;

import app.engine.ChartFacade;
import app.toast.ToastHelper;

import command.ActionHandler;

import com.privenex.polarisoffice.R;
import com.privenex.porting.PLFragment;
import com.privenex.util.Utils;

/**
 * As the action bar listener, it treats any action bar event as confirmation: it saves the titles
 * and closes the activity.
 */
public class ChartAxisTitleFragment extends PLFragment implements BaseActionBar.ActionBarListener {

    /**
     * Receives SET_BTN_ENABLE and SET_BTN_DISABLE. It is null until setCommandListener runs, and
     * the listeners call it without a null check, so it must be set before the user can touch the
     * switches or fields.
     */
    private ActionHandler mOnCommandListener;

    private SwitchCompat mSwLabelX = null;
    private SwitchCompat mSwLabelY = null;
    private ClearEditText xClearEditText;
    private ClearEditText yClearEditText;
    /**
     * These keep the exact watcher instances added in setListener so onStop can remove those same
     * objects.
     */
    private TextWatcher mXTextWatcher = null;
    private TextWatcher mYTextWatcher = null;
    /**
     * This holds a color resource id, not a color value; cmdUIForXYAxis resolves it through
     * getResources().getColor.
     */
    private final int HINT_TEXT_COLOR = R.color.cm_edit_text_hint;
    /**
     * Only the value 2 changes behaviour: it sets mbSheet, whose negation selects the chart data
     * passed to getChartData.
     */
    private int mDocType;
    private boolean mbSheet = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the two switch ids and two edit ids that initView looks up.
        return inflater.inflate( R.layout.chart_axis_title_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running this in onStart rather than once means each return to the screen reloads the
        // fields from the facade. getView is already non-null here.
        initView();

    }

    @Override
    public void onStop() {
        // The watchers are attached again by initView on the next start.
        if( mXTextWatcher != null && xClearEditText != null )
            xClearEditText.removeTextChangedListener(mXTextWatcher);
        if( mYTextWatcher != null && yClearEditText != null )
            yClearEditText.removeTextChangedListener(mYTextWatcher);
        super.onStop();
    }

    /**
     * Index 0 of axesInfo is the X axis and index 1 is the Y axis, matching the indices
     * setChartAxisTitle passes to setAxisFlag.
     */
    private void cmdUIForXYAxis () {

        ChartFacade.ChartAxesInfo chartAxesInfo = ChartFacade.getInstance().getChartAxes();
        ChartFacade.ChartData2 mChartData = ChartFacade.getInstance().getChartData(!mbSheet);

        // bit 4 of the axis flags marks an axis whose title is shown
        if( (chartAxesInfo.axesInfo[0] & 4) != 0 ) {
            mSwLabelX.setChecked(true);
            // A shown title with no stored text gets the default label, so the field starts
            // non-empty. For example, axesInfo[0] = 6 gives 6 & 4 = 4, the title is shown, and an
            // empty xAxisTitle becomes the default string.
            if( mChartData.xAxisTitle == null || mChartData.xAxisTitle.compareTo("") == 0 ) {
                xClearEditText.setText(R.string.dm_chart_layout_axis_title);
            } else {
                xClearEditText.setText(mChartData.xAxisTitle);
            }
            xClearEditText.setEnabled(true);
        } else {
            // A hidden axis still shows any stored title, but the field is disabled. With no
            // stored title the field is left empty, so the hint appears in the hint color.
            mSwLabelX.setChecked(false);
            if( mChartData.xAxisTitle == null || mChartData.xAxisTitle.compareTo("") == 0 ) {
                xClearEditText.setText("");
            } else {
                xClearEditText.setText(mChartData.xAxisTitle);
            }
            xClearEditText.setEnabled(false);
            xClearEditText.setHintTextColor(getResources().getColor(HINT_TEXT_COLOR, null));
        }

        // This mirrors the X block for the Y axis.
        if( (chartAxesInfo.axesInfo[1] & 4) != 0 ) {
            mSwLabelY.setChecked(true);
            if( mChartData.yAxisTitle == null || mChartData.yAxisTitle.compareTo("") == 0 ) {
                yClearEditText.setText(R.string.dm_chart_layout_axis_title);
            } else {
                yClearEditText.setText(mChartData.yAxisTitle);
            }
            yClearEditText.setEnabled(true);
        } else {
            mSwLabelY.setChecked(false);
            if( mChartData.yAxisTitle == null || mChartData.yAxisTitle.compareTo("") == 0 ) {
                yClearEditText.setText("");
            } else {
                yClearEditText.setText(mChartData.yAxisTitle);
            }
            yClearEditText.setEnabled(false);
            yClearEditText.setHintTextColor(getResources().getColor(HINT_TEXT_COLOR, null));
        }
    }

    private void setListener() {

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Both switches share one listener, which picks the field by view id. Any other id
                // is ignored.
                int id = buttonView.getId();
                EditText targetEditText ;
                if ( id == R.id.switch_layout_x_axis_title ) {
                    targetEditText = xClearEditText;
                } else if ( id == R.id.switch_layout_y_axis_title ) {
                    targetEditText = yClearEditText;
                } else {
                    return;
                }

                targetEditText.setEnabled( isChecked );
            }
        };

        // The switch has already toggled when onClick runs, so isChecked is the new state. Unlike
        // the checked-change listener, this also recolors the text.
        View.OnClickListener OnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mSwLabelX.isChecked()) {
                    xClearEditText.setEnabled(true);
                    xClearEditText.setTextColor(getActivity().getResources().getColor(R.color.cm_edit_text_normal,null));
                } else {
                    xClearEditText.setTextColor(getActivity().getResources().getColor(R.color.cm_edit_text_disabled,null));
                    xClearEditText.setEnabled(false);
                }

                if(mSwLabelY.isChecked()) {
                    yClearEditText.setEnabled(true);
                    yClearEditText.setTextColor(getActivity().getResources().getColor(R.color.cm_edit_text_normal,null));
                } else {
                    yClearEditText.setTextColor(getActivity().getResources().getColor(R.color.cm_edit_text_disabled,null));
                    yClearEditText.setEnabled(false);
                }

                // The clicked switch decides the button: on with an empty field disables it, as
                // the watchers do; off enables it, so hiding a cleared title can be confirmed.
                EditText clickedEditText = ( v == mSwLabelX ) ? xClearEditText : yClearEditText;
                if( ((CompoundButton) v).isChecked() && clickedEditText.length() == 0 )
                    mOnCommandListener.handle(ActionBarEvent.SET_BTN_DISABLE);
                else
                    mOnCommandListener.handle(ActionBarEvent.SET_BTN_ENABLE);
            }
        };

        // This reads the field's full current text rather than the changed slice: an empty field
        // disables the confirm button and any text enables it.
        TextWatcher myXTextWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable edittext) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                String str = xClearEditText.getText().toString();
                if( str != null && str.length() == 0 )
                    mOnCommandListener.handle(ActionBarEvent.SET_BTN_DISABLE);
                else if( str.length() > 0 )
                    mOnCommandListener.handle(ActionBarEvent.SET_BTN_ENABLE);

                // LengthFilter(31) caps the text at 31 characters, so this toast shows whenever a
                // change leaves the text at that cap.
                if( str.length() >= 31 )
                    ToastHelper.instance.showCenterToast(getActivity(), R.string.chart_name_limit);

            }

        };

        // This behaves the same as the X watcher, but for the Y field.
        TextWatcher myYTextWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable edittext) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                String str = yClearEditText.getText().toString();
                if( str != null && str.length() == 0 )
                    mOnCommandListener.handle(ActionBarEvent.SET_BTN_DISABLE);
                else if( str.length() > 0 )
                    mOnCommandListener.handle(ActionBarEvent.SET_BTN_ENABLE);

                if( str.length() >= 31 )
                    ToastHelper.instance.showCenterToast(getActivity(), R.string.chart_name_limit);
            }

        };

        // When a switch is clicked, the checked-change listener fires during the toggle, before
        // the click listener.
        mSwLabelX.setOnCheckedChangeListener(listener);
        mSwLabelY.setOnCheckedChangeListener(listener);

        mSwLabelX.setOnClickListener(OnClickListener);
        mSwLabelY.setOnClickListener(OnClickListener);

        // limit the title length and block emoji input
        xClearEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(31), Utils.getEmojiFilter()});
        // The reference is stored before the watcher is added so onStop can remove this instance.
        mXTextWatcher = myXTextWatcher;
        xClearEditText.addTextChangedListener(myXTextWatcher);

        yClearEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(31), Utils.getEmojiFilter()});
        mYTextWatcher = myYTextWatcher;
        yClearEditText.addTextChangedListener(myYTextWatcher);
    }

    public void initView() {
        // The extra defaults to 0 when absent, which leaves mbSheet false.
        mDocType = getActivity().getIntent().getIntExtra("doc-type", 0);

        if(mDocType == 2){
            mbSheet = true;
        }

        View view = getView();

        mSwLabelX = (SwitchCompat) view.findViewById(R.id.switch_layout_x_axis_title);
        mSwLabelY = (SwitchCompat) view.findViewById(R.id.switch_layout_y_axis_title);

        xClearEditText = (ClearEditText) view.findViewById(R.id.x_axis_more_edit);
        yClearEditText = (ClearEditText) view.findViewById(R.id.y_axis_more_edit);

        // Filling the fields before setListener keeps these setText calls from reaching the text
        // watchers and changing the button state.
        cmdUIForXYAxis();
        setListener();
    }

    public void setCommandListener( ActionHandler commandListener ) {
        mOnCommandListener = commandListener;
    }


    @Override
    public void onActionBarEvent(int event, Object... params) {
        setChartAxisTitle();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * The flag is written for both axes. A title is written only when its switch is on and its
     * field has text, so a cleared or hidden title leaves the stored title unchanged. For example,
     * X on with "Sales" sets flag 0 and the X title, while Y off only clears flag 1.
     */
    public void setChartAxisTitle() {

        if( mSwLabelX.isChecked() ) {
            ChartFacade.getInstance().setAxisFlag( 0, true );

            if( xClearEditText != null && xClearEditText.length() != 0 ) {
                ChartFacade.getInstance().setChartTitle(ChartFacade.ChartModifyTarget.MODIFY_CHART_XTITLE, xClearEditText.getText().toString());
            }
        } else {
            ChartFacade.getInstance().setAxisFlag( 0, false );
        }

        if( mSwLabelY.isChecked() ) {
            ChartFacade.getInstance().setAxisFlag( 1, true );

            if( yClearEditText != null && yClearEditText.length() != 0 ) {
                ChartFacade.getInstance().setChartTitle(ChartFacade.ChartModifyTarget.MODIFY_CHART_YTITLE, yClearEditText.getText().toString());
            }
        } else {
            ChartFacade.getInstance().setAxisFlag( 1, false );
        }

    }
}
