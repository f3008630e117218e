/*
 * Builds the cell display-format drop-down with ten rows. General and Text are toggle buttons
 * handled here, and the eight rows between them are nested drop-downs that open their own
 * submenus. doLayoutDropDown creates all ten controls into the fields. The nested ones receive
 * mListener and this drop-down's tag, while the toggles route clicks through onClick, which sends
 * this control's mCommand with an integer type. updateDropDownState reads the current format type
 * back from the listener and highlights the matching row, and it runs again whenever a nested
 * drop-down pops back; initControlsSelection clears every highlight first, so each of these paths
 * leaves at most one row selected.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdCellDisplayFormat extends RibbonDropDown implements View.OnClickListener {
	
	/**
	 * The ten fields hold the rows in layout order and stay null until doLayoutDropDown runs.
	 * onClick, updateDropDownState and initControlsSelection dereference every one of them.
	 */
	private RibbonToggleButton mTbCellDisplayFormatGeneral;
	private RibbonDropDown mDdCellDisplayFormatNumber;
	private RibbonDropDown mDdCellDisplayFormatCurrency;
	private RibbonDropDown mDdCellDisplayFormatAccounting;
	private RibbonDropDown mDdCellDisplayFormatDate;
	private RibbonDropDown mDdCellDisplayFormatTime;
	private RibbonDropDown mDdCellDisplayFormatPercentage;
	private RibbonDropDown mDdCellDisplayFormatFraction;
	private RibbonDropDown mDdCellDisplayFormatScientific;
	private RibbonToggleButton mTbCellDisplayFormatText;
		
	public DdCellDisplayFormat() {};
	public DdCellDisplayFormat( RibbonControlStyle controlStyle ) {
		super( controlStyle );
	}
	
	public static DdCellDisplayFormat createInstance( RibbonControlStyle controlStyle ) {
		return new DdCellDisplayFormat( controlStyle );
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.CELL_DISPLAY_FORMAT;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The style is BAR when mIsRibbonBar is set and PANEL otherwise, while the rows inside are
		// always created with PANEL style.
		if( mIsRibbonBar ) {
			return RibbonControlStyle.BAR;
		} else {
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_wordcount;
	}
	
	@Override
	protected int initDropDownWidth() {
		return 360;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_display_format;
	}
	
	@Override
	protected void onRibbonControlClick(View view) {
		// Uses createDropDown, whereas DdCellConditionalFormattingTopBottomRules uses pushDropDown
		// for the same two events.
		createDropDown(view);
	}
	
	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
	}
	
	@Override
	protected void doLayoutDropDown( RibbonPanelBox panel ) {
		// Row 01
		mTbCellDisplayFormatGeneral = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbCellDisplayFormatGeneral.setTextResource( R.string.ribbon_cell_display_format_general );
		mTbCellDisplayFormatGeneral.setOnClickListener( this );
		mTbCellDisplayFormatGeneral.startDoneButton( true );
		// The listener argument is null, so General's clicks come back only through onClick, which
		// supplies type 0 itself.
		mTbCellDisplayFormatGeneral.createRibbonControl( mContext, (ViewGroup)panel.getBoxView(), null );
		panel.addRibbonControl( mTbCellDisplayFormatGeneral );
		
		// Row 02
		mDdCellDisplayFormatNumber = DdCellDisplayFormatNumber.createInstance( RibbonControlStyle.PANEL );
		// The nested drop-down receives this drop-down's tag from initDropDownTag, and below it
		// gets the same mPanelStateChangeListener and mListener that this control holds.
		mDdCellDisplayFormatNumber.setContainerDialogFragment( initDropDownTag() );
		// When the nested submenu pops back, updateDropDownState re-reads the format type from the
		// listener, so the highlight follows a choice made inside the submenu. Rows 03 to 09
		// repeat this wiring.
		mDdCellDisplayFormatNumber.setDropDownPopBackStackListener( new DropDownPopBackStackListener() {
			@Override
			public void onPopBackStackRibbonDropDown() {
				updateDropDownState();
			}
		} );
		mDdCellDisplayFormatNumber.useDoneButton(true);
		mDdCellDisplayFormatNumber.setPanelStateChangeListener( mPanelStateChangeListener );
		// Unlike the toggle rows, mListener is passed here and no click listener is set to this
		// object, so the submenu's choices reach the listener without going through onClick.
		mDdCellDisplayFormatNumber.createRibbonControl( mContext, (ViewGroup)panel.getBoxView(), mListener );
		panel.addRibbonControl( mDdCellDisplayFormatNumber );
		
		// Row 03
		mDdCellDisplayFormatCurrency = DdCellDisplayFormatCurrency.createInstance( RibbonControlStyle.PANEL );
		mDdCellDisplayFormatCurrency.setContainerDialogFragment( initDropDownTag() );
		mDdCellDisplayFormatCurrency.setDropDownPopBackStackListener( new DropDownPopBackStackListener() {
			@Override
			public void onPopBackStackRibbonDropDown() {
				updateDropDownState();
			}
		} );
		mDdCellDisplayFormatCurrency.useDoneButton(true);
		mDdCellDisplayFormatCurrency.setPanelStateChangeListener( mPanelStateChangeListener );
		mDdCellDisplayFormatCurrency.createRibbonControl( mContext, (ViewGroup)panel.getBoxView(), mListener );
		panel.addRibbonControl( mDdCellDisplayFormatCurrency );
		
		// Row 04
		mDdCellDisplayFormatAccounting = DdCellDisplayFormatAccounting.createInstance( RibbonControlStyle.PANEL );
		mDdCellDisplayFormatAccounting.setContainerDialogFragment( initDropDownTag() );
		mDdCellDisplayFormatAccounting.setDropDownPopBackStackListener( new DropDownPopBackStackListener() {
			@Override
			public void onPopBackStackRibbonDropDown() {
				updateDropDownState();
			}
		} );
		mDdCellDisplayFormatAccounting.useDoneButton(true);
		mDdCellDisplayFormatAccounting.setPanelStateChangeListener( mPanelStateChangeListener );
		mDdCellDisplayFormatAccounting.createRibbonControl( mContext, (ViewGroup)panel.getBoxView(), mListener );
		panel.addRibbonControl( mDdCellDisplayFormatAccounting );
		
		// Row 05
		mDdCellDisplayFormatDate = DdCellDisplayFormatDate.createInstance( RibbonControlStyle.PANEL );
		mDdCellDisplayFormatDate.setContainerDialogFragment( initDropDownTag() );
		mDdCellDisplayFormatDate.setDropDownPopBackStackListener( new DropDownPopBackStackListener() {
			@Override
			public void onPopBackStackRibbonDropDown() {
				updateDropDownState();
			}
		} );
		mDdCellDisplayFormatDate.useDoneButton(true);
		mDdCellDisplayFormatDate.setPanelStateChangeListener( mPanelStateChangeListener );
		mDdCellDisplayFormatDate.createRibbonControl( mContext, (ViewGroup)panel.getBoxView(), mListener );
		panel.addRibbonControl( mDdCellDisplayFormatDate );
		
		// Row 06
		mDdCellDisplayFormatTime = DdCellDisplayFormatTime.createInstance( RibbonControlStyle.PANEL );
		mDdCellDisplayFormatTime.setContainerDialogFragment( initDropDownTag() );
		mDdCellDisplayFormatTime.setDropDownPopBackStackListener( new DropDownPopBackStackListener() {
			@Override
			public void onPopBackStackRibbonDropDown() {
				updateDropDownState();
			}
		} );
		mDdCellDisplayFormatTime.useDoneButton(true);
		mDdCellDisplayFormatTime.setPanelStateChangeListener( mPanelStateChangeListener );
		mDdCellDisplayFormatTime.createRibbonControl( mContext, (ViewGroup)panel.getBoxView(), mListener );
		panel.addRibbonControl( mDdCellDisplayFormatTime );
		
		// Row 07
		mDdCellDisplayFormatPercentage = DdCellDisplayFormatPercentage.createInstance( RibbonControlStyle.PANEL );
		mDdCellDisplayFormatPercentage.setContainerDialogFragment( initDropDownTag() );
		mDdCellDisplayFormatPercentage.setDropDownPopBackStackListener( new DropDownPopBackStackListener() {
			@Override
			public void onPopBackStackRibbonDropDown() {
				updateDropDownState();
			}
		} );
		mDdCellDisplayFormatPercentage.useDoneButton(true);
		mDdCellDisplayFormatPercentage.setPanelStateChangeListener( mPanelStateChangeListener );
		mDdCellDisplayFormatPercentage.createRibbonControl( mContext, (ViewGroup)panel.getBoxView(), mListener );
		panel.addRibbonControl( mDdCellDisplayFormatPercentage );		
		
		// Row 08
		mDdCellDisplayFormatFraction = DdCellDisplayFormatFraction.createInstance( RibbonControlStyle.PANEL );
		mDdCellDisplayFormatFraction.setContainerDialogFragment( initDropDownTag() );
		mDdCellDisplayFormatFraction.setDropDownPopBackStackListener( new DropDownPopBackStackListener() {
			@Override
			public void onPopBackStackRibbonDropDown() {
				updateDropDownState();
			}
		} );
		mDdCellDisplayFormatFraction.useDoneButton(true);
		mDdCellDisplayFormatFraction.setPanelStateChangeListener( mPanelStateChangeListener );
		mDdCellDisplayFormatFraction.createRibbonControl( mContext, (ViewGroup)panel.getBoxView(), mListener );
		panel.addRibbonControl( mDdCellDisplayFormatFraction );
		
		//Row 09
		mDdCellDisplayFormatScientific = DdCellDisplayFormatScientific.createInstance( RibbonControlStyle.PANEL );
		mDdCellDisplayFormatScientific.setContainerDialogFragment( initDropDownTag() );
		mDdCellDisplayFormatScientific.setDropDownPopBackStackListener( new DropDownPopBackStackListener() {
			@Override
			public void onPopBackStackRibbonDropDown() {
				updateDropDownState();
			}
		} );
		mDdCellDisplayFormatScientific.useDoneButton(true);
		mDdCellDisplayFormatScientific.setPanelStateChangeListener( mPanelStateChangeListener );
		mDdCellDisplayFormatScientific.createRibbonControl( mContext, (ViewGroup)panel.getBoxView(), mListener );
		panel.addRibbonControl( mDdCellDisplayFormatScientific );
		
		// Row 10
		mTbCellDisplayFormatText = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbCellDisplayFormatText.setTextResource( R.string.ribbon_text );
		mTbCellDisplayFormatText.setOnClickListener( this );
		// The Text row mirrors General: it has its own click listener and a null listener
		// argument, and onClick maps it to type 9.
		mTbCellDisplayFormatText.startDoneButton(true);
		mTbCellDisplayFormatText.createRibbonControl( mContext, (ViewGroup)panel.getBoxView(), null );
		panel.addRibbonControl( mTbCellDisplayFormatText );
	}

	// type : 0 = general
	// type : 1 = number
	// type : 2 = currency
	// type : 3 = accounting
	// type : 4 = date
	// type : 5 = time
	// type : 6 = percentage
	// type : 7 = fraction
	// type : 8 = scientific
	// type : 9 = text
	@Override
	public void onClick(View view) {
		// All highlights are cleared first, then only the pressed toggle is selected. The eight
		// nested rows never reach this method because no click listener is set on them here, so
		// only types 0 and 9 are sent from it.
		Bundle bundle = new Bundle();
		
		initControlsSelection();
		int type = 0;
		
		// Any other view returns before the command is sent, but only after initControlsSelection
		// has already run, so every row is left unselected.
		if(view == mTbCellDisplayFormatGeneral.getView()) {
			mTbCellDisplayFormatGeneral.getView().setSelected(true);
			type = 0;
		} else if(view == mTbCellDisplayFormatText.getView()) {
			mTbCellDisplayFormatText.getView().setSelected(true);
			type = 9;
		} else return;
		
		// For example, pressing Text selects mTbCellDisplayFormatText and sends mCommand with type
		// 9.
		bundle.putInt("type", type);
		
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	protected void updateDropDownState() {
		// Properties are fetched for this control's own mCommand. A null bundle returns before
		// initControlsSelection, so the existing highlight stays unchanged.
		Bundle bundle = mListener.getProperties( mCommand );
		if( bundle == null )
			return;
		
		initControlsSelection();
		
		RibbonControl control = null;
		
		// A missing type key reads as 0 under Bundle.getInt, which selects General.
		int type = bundle.getInt("type");
		switch (type) {
		case 0:
			control = mTbCellDisplayFormatGeneral;
			break;
		case 1:
			control = mDdCellDisplayFormatNumber;
			break;
		case 2:
			control = mDdCellDisplayFormatCurrency;
			break;
		case 3:
			control = mDdCellDisplayFormatAccounting;
			break;
		case 4:
			control = mDdCellDisplayFormatDate;
			break;
		case 5:
			control = mDdCellDisplayFormatTime;
			break;
		case 6:
			control = mDdCellDisplayFormatPercentage;
			break;
		case 7:
			control = mDdCellDisplayFormatFraction;
			break;
		case 8:
			control = mDdCellDisplayFormatScientific;
			break;
		case 9:
			control = mTbCellDisplayFormatText;
			break;
		// Types outside 0 to 9 return here after the clear, leaving no row selected.
		default:
			return;
		}
		
		// For example, type 4 selects mDdCellDisplayFormatDate. control is non-null at this point
		// because every case above assigns it and default returns.
		control.getView().setSelected( true );
	}
	
	/**
	 * Resets the selected state of all ten rows. Both onClick and updateDropDownState call it
	 * before setting a single row, which keeps the highlight to one row.
	 */
	private void initControlsSelection() {
		mTbCellDisplayFormatGeneral.getView().setSelected(false);
		mDdCellDisplayFormatNumber.getView().setSelected(false);
		mDdCellDisplayFormatCurrency.getView().setSelected(false);
		mDdCellDisplayFormatAccounting.getView().setSelected(false);
		mDdCellDisplayFormatDate.getView().setSelected(false);
		mDdCellDisplayFormatTime.getView().setSelected(false);
		mDdCellDisplayFormatPercentage.getView().setSelected(false);
		mDdCellDisplayFormatFraction.getView().setSelected(false);
		mDdCellDisplayFormatScientific.getView().setSelected(false);
		mTbCellDisplayFormatText.getView().setSelected(false);
	}
}
