/*
 * Shows and saves a chart's axis options: switches for axis labels, axis line, logarithmic Y scale
 * and major tick marks, plus two wheels for the X and Y label slope. onStart reads the style type
 * from the intent and calls initView, which finds the views, builds the wheels and then calls
 * cmdUIForAxis to load the current state from ChartFacade. mXSlope and mYSlope are the shared
 * state: they are seeded from the engine's alignment codes and replaced by values that the wheels
 * post to mHandler. Any action bar event writes everything back through setChartOtherAxisOption
 * and finishes the activity with RESULT_OK.
 */
package com.privenex.polarisoffice.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import command.ActionHandler;

import app.doctype.ThemeUtil;
import app.engine.ChartFacade;

import com.privenex.common.widget.WheelButton;
import com.privenex.polarisoffice.R;
import com.privenex.porting.PLFragment;
import com.privenex.util.Utils;

import actionbar.BaseActionBar;

public class ChartOtherAxisOptionFragment extends PLFragment implements BaseActionBar.ActionBarListener {

    private int mDocType;
    /**
     * Set to true only when the "doc-type" extra is 2; it decides which ChartFacade call
     * isChartType uses to read the chart type.
     */
    private boolean mbSheet	= false;
    Handler mHandler;
    private ActionHandler mOnCommandListener				= null;

    private ThemeUtil.DocumentType mStyleType = ThemeUtil.DocumentType.eCOMMON;
    private WheelButton mBtXLabelSlope = null;
	private WheelButton mBtYLabelSlope = null;
	private SwitchCompat mSwAxisLabel = null;
	private SwitchCompat mSwAxisLine = null;
	private SwitchCompat mSwAxisYLog = null;
    private SwitchCompat mSwMajorTick = null;
    /**
     * Slope values that are passed to setDataLabelRotation on save: first the raw alignment codes
     * from the engine, later the arg1 of the latest wheel message for that axis.
     */
    private int mXSlope = 0;
    private int mYSlope = 0;

    /**
     * Axis indices passed as the first argument of setDataLabelRotation.
     */
    public static final int DATALABEL_XAXIS_SLOPE = 0;
    public static final int DATALABEL_YAXIS_SLOPE = 1;

    /**
     * Alignment codes as stored in ChartAxesInfo.alignment; getAxisLabelAlignment turns each one
     * into a wheel angle.
     */
    final int CHART_AXIS_LEFT_VERTICAL	= 0x0;
    final int CHART_AXIS_LEFT_DIAGONAL	= 0x1;
    final int CHART_AXIS_HORIZONTAL		= 0x2;
    final int CHART_AXIS_RIGHT_DIAGONAL	= 0x3;
    final int CHART_AXIS_RIGHT_VERTICAL	= 0x4;
    final int CHART_AXIS_AUTO_ROTATE	= 0x5;

    private LinearLayout mLayoutXAxisLabel = null;

    @Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        View v = inflater.inflate( R.layout.chart_other_axis_option_fragment, container, false );
        return v;
	}

    @Override
    public void onStart() {
    	super.onStart();

        // When the extra is missing the default is 4; this must run before initView, which hands
        // mStyleType to both wheels.
        mStyleType = ThemeUtil.typeFromDocType( getActivity().getIntent().getIntExtra( "doc-type", 4 ) );
    	initView();
    }

    /**
     * With bState false, only greys out both wheels. Otherwise it enables them, loads the
     * alignment codes and moves each wheel without notifying, e.g. alignment {1, 4} puts the X
     * wheel at -45 and the Y wheel at 90.
     */
    private void getAxisLabelAlignment(boolean bState){

		if( !bState ) {
			mBtXLabelSlope.setUIEnable( false );
			mBtYLabelSlope.setUIEnable( false );
		} else {
			mBtXLabelSlope.setUIEnable( true );
			mBtYLabelSlope.setUIEnable( true );

            ChartFacade.ChartAxesInfo chartAxesData = ChartFacade.getInstance().getChartAxes();

            // Seeding the slopes here means that saving without touching a wheel writes the
            // engine's own codes back unchanged.
            mXSlope = chartAxesData.alignment[0];
            mYSlope = chartAxesData.alignment[1];

	        // Map the stored rotation code to the wheel's angle in degrees
	        int angle = chartAxesData.alignment[0];
	        switch (angle) {
	        case CHART_AXIS_LEFT_VERTICAL:
	            mBtXLabelSlope.setIntSelection(-90, false);
	        	break;
	        case CHART_AXIS_LEFT_DIAGONAL:
	        	mBtXLabelSlope.setIntSelection(-45, false);
	        	break;
	        case CHART_AXIS_HORIZONTAL:
	            mBtXLabelSlope.setIntSelection(0, false);
	        	break;
			// Auto-rotate shows as 0, the same as horizontal; a code outside 0–5 leaves the wheel
			// where it was.
			case CHART_AXIS_AUTO_ROTATE:
				mBtXLabelSlope.setIntSelection(0, false);
	        	break;
	        case CHART_AXIS_RIGHT_DIAGONAL:
	        	mBtXLabelSlope.setIntSelection(45, false);
	        	break;
	        case CHART_AXIS_RIGHT_VERTICAL:
	        	mBtXLabelSlope.setIntSelection(90, false);
	        	break;
			default:
				break;
			}

	        angle = chartAxesData.alignment[1];
	        switch (angle) {
	        case CHART_AXIS_LEFT_VERTICAL:
	            mBtYLabelSlope.setIntSelection(-90, false);
	        	break;
	        case CHART_AXIS_LEFT_DIAGONAL:
	        	mBtYLabelSlope.setIntSelection(-45, false);
	        	break;
	        case CHART_AXIS_HORIZONTAL:
	            mBtYLabelSlope.setIntSelection(0, false);
	        	break;
			case CHART_AXIS_AUTO_ROTATE:
				mBtYLabelSlope.setIntSelection(0, false);
	        	break;
	        case CHART_AXIS_RIGHT_DIAGONAL:
	        	mBtYLabelSlope.setIntSelection(45, false);
	        	break;
	        case CHART_AXIS_RIGHT_VERTICAL:
	        	mBtYLabelSlope.setIntSelection(90, false);
	        	break;
			default:
				break;
			}
		}
	}

    /**
     * True when the current chart type equals nChartType; false when there is no sheet chart data.
     */
    private boolean isChartType(int nChartType)
	{
		boolean bState = false;

		int curChartType;

		if (mbSheet) {
			// In this branch mbSheet is true, so false is passed; the non-sheet branch reads
			// getChartInfo instead.
			ChartFacade.ChartData2 CdSheet = ChartFacade.getInstance().getChartData(!mbSheet );
			if( CdSheet == null )
				return false;

			curChartType = CdSheet.chartType;

		} else {
			curChartType = ChartFacade.getInstance().getChartInfo().chartType;
		}

		if( curChartType == nChartType ) {
			bState = true;
		}

		return bState;
	}

	/**
	 * Uses a click listener, so the setChecked calls in cmdUIForAxis don't fire it; only a user
	 * toggle reloads the slope wheels.
	 */
	private void setListener() {

	    View.OnClickListener swClick_AxisLabel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean bSwitch = mSwAxisLabel.isChecked();

				getAxisLabelAlignment( bSwitch );
			}
		};

		mSwAxisLabel.setOnClickListener( swClick_AxisLabel );

	}

	@SuppressLint("HandlerLeak")
	public void initView(){
	    // Here the default is 0, unlike the 4 used for the style type in onStart.
	    mDocType = getActivity().getIntent().getIntExtra( "doc-type", 0 );
	    if( 2 == mDocType ) {
	        mbSheet = true;
	    }

	    View parent = getView();
	    mSwAxisLabel = (SwitchCompat) parent.findViewById( R.id.switchAxisLabel );
	    mLayoutXAxisLabel = (LinearLayout) parent.findViewById( R.id.layout_x_axis_label );

	    mSwAxisLine = (SwitchCompat) parent.findViewById( R.id.switchAxisLine );
		mSwAxisYLog = (SwitchCompat) parent.findViewById( R.id.switchAxisYLog );
		mSwMajorTick = (SwitchCompat) parent.findViewById( R.id.switchAxisMajorTick );

	    // Stores arg1 from whichever slope wheel sent the message, matched by the id in what; any
	    // other message is ignored.
	    mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                int nMsg = msg.arg1;

                if( msg.what == R.id.btnchartxlabelslope || msg.what == R.id.btnchartylabelslope ) {

                    if( msg.what == R.id.btnchartxlabelslope ) {
                        mXSlope = nMsg;
                    } else if( msg.what == R.id.btnchartylabelslope ) {
                        mYSlope = nMsg;
                    }
                }

            }
        };

        mBtXLabelSlope = (WheelButton) getView().findViewById(R.id.btnchartxlabelslope);
        mBtXLabelSlope.setup(getActivity(), 2, 0);
        mBtXLabelSlope.setButtonWidth( Utils.dipToPixel( this, 48.0f ) );
        mBtXLabelSlope.setStyleType( mStyleType );
        mBtXLabelSlope.setRange(-90, 90, 5, 45, 0, -1);
        mBtXLabelSlope.setTitle( R.string.dm_chart_xlabel_slope, 8 );
        // The id given here comes back in msg.what, and handleMessage uses it to tell the X wheel
        // from the Y wheel.
        mBtXLabelSlope.setMessageHandler( mHandler, R.id.btnchartxlabelslope );
        mBtXLabelSlope.releaseScroll();

        mBtYLabelSlope = (WheelButton) getView().findViewById(R.id.btnchartylabelslope);
        mBtYLabelSlope.setup(getActivity(), 2, 0);
        mBtYLabelSlope.setButtonWidth( Utils.dipToPixel( this, 48.0f ) );
        mBtYLabelSlope.setStyleType( mStyleType );
        mBtYLabelSlope.setRange(-90, 90, 5, 45, 0, -1);
        mBtYLabelSlope.setTitle( R.string.dm_chart_ylabel_slope, 8 );
        mBtYLabelSlope.setMessageHandler( mHandler, R.id.btnchartylabelslope );
        mBtYLabelSlope.releaseScroll();

        // Must come after both wheels are set up, because cmdUIForAxis calls
        // getAxisLabelAlignment, which calls setIntSelection on them.
        setListener();
        cmdUIForAxis();

	}

    /**
     * Syncs the switches with the engine's axis flags: a switch is on if its bit is set on either
     * axis, e.g. axesInfo {0x2, 0x0} turns the label switch on. The label switch state then also
     * decides whether the slope wheels are enabled and loaded.
     */
    public void cmdUIForAxis() {
    	ChartFacade.ChartAxesInfo chartAxesData = ChartFacade.getInstance().getChartAxes();

    	if( ((chartAxesData.axesInfo[0] & 2) == 0) && ((chartAxesData.axesInfo[1] & 2) == 0)  ) {
    		mSwAxisLabel.setChecked( false );

    	} else {
    		mSwAxisLabel.setChecked( true );
    	}

        getAxisLabelAlignment(mSwAxisLabel.isChecked());

    	if( ((chartAxesData.axesInfo[0] & 1) == 0) && ((chartAxesData.axesInfo[1] & 1) == 0)  ) {
    		mSwAxisLine.setChecked( false );
    	} else {
    		mSwAxisLine.setChecked( true );
    	}

		// For chart type 1 the Y log switch is forced off and locked, so saving then passes false.
		if( isChartType(1) ) {

			mSwAxisYLog.setChecked( false );
			mSwAxisYLog.setEnabled( false );

		} else {

			mSwAxisYLog.setEnabled( true );

			// Both scale bits must be set for the Y axis to count as logarithmic
			if( ((chartAxesData.scaleInfo[1] & 1) == 0) || ((chartAxesData.scaleInfo[1] & 2) == 0)  )
			{
				mSwAxisYLog.setChecked( false );
			} else {
				mSwAxisYLog.setChecked( true );
			}
		}

    	if( ((chartAxesData.axesInfo[0] & 0x40) == 0) && ((chartAxesData.axesInfo[1] & 0x40) == 0)  ) {
    		mSwMajorTick.setChecked( false );
    	} else {
    		mSwMajorTick.setChecked( true );
    	}

    	// For chart type 7 the X-axis label row is hidden; nothing in this class shows it again.
    	if( isChartType(7))
    	{
    		mLayoutXAxisLabel.setVisibility(View.GONE);
    	}
    }

    public void setCommandListener( ActionHandler listener )
	{
		mOnCommandListener = listener;
	}

	/**
	 * onStart overwrites mStyleType from the intent before initView reads it, so a value set here
	 * does not reach the wheels.
	 */
	public void setStyleType(ThemeUtil.DocumentType styleType) {
        mStyleType = styleType;
    }

    /**
     * Ignores id and values: any event saves, reports RESULT_OK and closes the activity.
     */
    @Override
    public void onActionBarEvent(int id, Object... values) {
    	setChartOtherAxisOption();

    	getActivity().setResult( Activity.RESULT_OK );
		getActivity().finish();
    }

	/**
	 * Reads the four switch states and the two stored slopes and passes each to its own
	 * ChartFacade setter, one call per value.
	 */
	public void setChartOtherAxisOption()
	{
		boolean bAxisLabel = mSwAxisLabel.isChecked();
		boolean bAxisLine = mSwAxisLine.isChecked();
		boolean bAxisYLog = mSwAxisYLog.isChecked();
		boolean bMajorTick = mSwMajorTick.isChecked();

		ChartFacade.getInstance().setAxisEnabled(bAxisLabel);
		ChartFacade.getInstance().setDataLabelRotation( DATALABEL_XAXIS_SLOPE, mXSlope );
		ChartFacade.getInstance().setDataLabelRotation( DATALABEL_YAXIS_SLOPE, mYSlope );
		ChartFacade.getInstance().setAxisTickMarks(bAxisLine);
		ChartFacade.getInstance().setAxisDisplay(bAxisYLog);
		ChartFacade.getInstance().setAxisLine(bMajorTick);
	}
}
