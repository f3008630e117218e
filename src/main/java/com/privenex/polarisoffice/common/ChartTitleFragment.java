/*
 * Lets the user turn a chart title on or off and edit its text, then saves it through ChartFacade.
 * onStart runs initView only for a new view; it loads the stored title into the switch and text
 * field and then attaches listeners. Those listeners keep the action bar's confirm button disabled
 * while the switch is on and the text is empty, through the ActionHandler given to
 * setCommandListener. An action bar event saves the title and finishes the activity with
 * RESULT_OK.
 */
package com.privenex.polarisoffice.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import command.ActionHandler;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;

import app.engine.ChartFacade;
import app.toast.ToastHelper;

import com.privenex.polarisoffice.R;
import com.privenex.porting.PLFragment;
import com.privenex.util.Utils;

public class ChartTitleFragment extends PLFragment implements BaseActionBar.ActionBarListener {

	private int mDocType;

    /**
     * True only when the "doc-type" extra is 2; its negation is passed to getChartData.
     */
    private boolean mbSheet	= false;

    private ClearEditText mClearEditText;
    private SwitchCompat mSwLabelTitle;
    private ActionHandler mOnCommandListener;
    private AlertDialog mEditDialog;
    /**
     * The last view that was initialised, so a restart with the same view keeps the user's unsaved
     * edits.
     */
    private View mInitView;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        View v = inflater.inflate( R.layout.chart_title_fragment, container, false );
        return v;
	}

    @Override
    public void onStart() {
    	super.onStart();

    	if( mInitView != getView() ) {
    		mInitView = getView();
    		initView();
    	}
    }

    public void initView() {
    	mDocType = getActivity().getIntent().getIntExtra( "doc-type", 0 );
        if( 2 == mDocType ) {
            mbSheet = true;
        }

        View v = getView();

    	mClearEditText = (ClearEditText) v.findViewById( R.id.title_more_edit );
    	// Caps the title at 31 characters and applies the emoji filter; the watcher's limit toast
    	// fires when the length reaches that cap.
    	mClearEditText.setFilters( new InputFilter[] { new InputFilter.LengthFilter( 31 ), Utils.getEmojiFilter() } );

    	mSwLabelTitle = (SwitchCompat) v.findViewById( R.id.switchChartTitlePopUp );
        // Runs before setListener, so setting the stored title does not yet reach the text
        // watcher.
        cmdUIForTitle();

        setListener();
   }


    /**
     * A non-empty stored title turns the switch on and puts the title in an enabled field; an
     * empty or null title turns it off and leaves the field disabled and empty.
     */
    private void cmdUIForTitle() {
		ChartFacade.ChartData2 CdSheet = ChartFacade.getInstance().getChartData( !mbSheet );

    	if( !TextUtils.isEmpty( CdSheet.title ) ) {
			mSwLabelTitle.setChecked( true );

			if( CdSheet.title != null && CdSheet.title.compareTo("") != 0 ) {
				mClearEditText.setText( CdSheet.title );
			}
			else {
				mClearEditText.setText( R.string.dm_chart_layout_title );
			}

			mClearEditText.setEnabled(true);

    	} else {
    		mSwLabelTitle.setChecked( false );

    		if( CdSheet.title != null && CdSheet.title.compareTo("") != 0 ) {
				mClearEditText.setText( CdSheet.title );
			}
			else {
				mClearEditText.setText( "" );
			}

			mClearEditText.setEnabled( false );
			// Sets the hint colour only in the disabled branch; the enabled branch keeps the
			// layout's colour.
			mClearEditText.setHintTextColor( getActivity().getResources().getColor( R.color.cm_edit_text_hint, null ) );
    	}
    }

    /**
     * Both listeners call mOnCommandListener, so setCommandListener must have been called before
     * the user types or toggles.
     */
    private void setListener() {

        TextWatcher tWather = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputChartName = mClearEditText.getText().toString();
                // Disables confirm only for empty text with the switch on; every other change
                // re-enables it.
                if( inputChartName != null && inputChartName.length() == 0 && mSwLabelTitle.isChecked() ) {
                    mOnCommandListener.handle( ActionBarEvent.SET_BTN_DISABLE );
                } else if( inputChartName.length() >= 0 ) {
                    mOnCommandListener.handle( ActionBarEvent.SET_BTN_ENABLE );
                }
                // At 31 characters the length filter stops further input, so the toast tells the
                // user the limit was reached.
                if( inputChartName.length() >= 31 ) {
                    ToastHelper.instance.showCenterToast( getActivity().getApplicationContext(),
                            R.string.chart_name_limit );
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
            
        };

        // Toggling changes the field's state and colour and updates the confirm button.
        View.OnClickListener swOnClickTitle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( mSwLabelTitle.isChecked() ) {
                    mClearEditText.setEnabled( true );
                    mClearEditText.setTextColor( getActivity().getResources().
                            getColor( R.color.cm_edit_text_normal, null ) );
                } else {
                    mClearEditText.setTextColor( getActivity().getResources().
                            getColor( R.color.cm_edit_text_disabled, null ) );
                    mClearEditText.setEnabled( false );
                }
                // Same rule as the watcher, re-checked because toggling the switch alone can
                // change the outcome.
                if( mSwLabelTitle.isChecked() && mClearEditText.getText().length() == 0 ) {
                    mOnCommandListener.handle( ActionBarEvent.SET_BTN_DISABLE );
                } else {
                    mOnCommandListener.handle( ActionBarEvent.SET_BTN_ENABLE );
                }
            }
        };
    	mClearEditText.addTextChangedListener( tWather );
        mSwLabelTitle.setOnClickListener(swOnClickTitle);
    }

    /**
     * With the switch off, an empty string is saved, whatever text is still in the field.
     */
    public void setChartTitle() {
    	if( mSwLabelTitle.isChecked() )
			ChartFacade.getInstance().setChartTitleText( mClearEditText.getText().toString() );
		else
            ChartFacade.getInstance().setChartTitleText( "" );
    }

	/**
	 * Ignores id and values: any event saves the title, reports RESULT_OK and closes the activity.
	 */
	@Override
	public void onActionBarEvent(int id, Object... values) {
		setChartTitle();
		getActivity().setResult( Activity.RESULT_OK );
		getActivity().finish();
	}

	public void setCommandListener( ActionHandler listener ) {
		mOnCommandListener = listener;
	}
}
