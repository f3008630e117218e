/*
 * Edits the accounting display format of spreadsheet cells through a ribbon drop-down. The
 * drop-down holds a decimal-places spin (0 to 30) and eight currency-symbol toggle buttons.
 * updateDropDownState reads the current properties that mListener reports for mCommand and shows
 * them in the controls. A spin change or a symbol click updates mDecimalPlaces or mCurrencyType
 * and then calls onCommand. onCommand sends both values together in one Bundle, under the same two
 * keys that updateDropDownState reads, so each command carries the whole format and not only the
 * part that changed.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdCellDisplayFormatAccounting 
		extends RibbonDropDown
		implements View.OnClickListener, RibbonSpin.ValueChangedListener
{
	/**
	 * Decimal count, taken from the reported properties or from the spin; it is sent with every
	 * command, including symbol clicks.
	 */
	private int mDecimalPlaces;
	/**
	 * Currency key such as "currency-usd". It stays null until updateDropDownState or a symbol
	 * click sets it, so a spin change before either of those puts null under "type".
	 */
	private String mCurrencyType;

	private RibbonSpin mSpDecimalPlaces;
	
	/**
	 * Exactly one of these buttons is marked selected after a click. onClick identifies them by
	 * comparing their views by reference.
	 */
	private RibbonToggleButton mTbCurrencySymbolNone;
	private RibbonToggleButton mTbCurrencySymbolWon;
	private RibbonToggleButton mTbCurrencySymbolDollar;
	private RibbonToggleButton mTbCurrencySymbolPound;
	private RibbonToggleButton mTbCurrencySymbolEuroLeft;
	private RibbonToggleButton mTbCurrencySymbolEuroRight;
	private RibbonToggleButton mTbCurrencySymbolYen;
	private RibbonToggleButton mTbCurrencySymbolYuan;
	
	public DdCellDisplayFormatAccounting()
	{
		super();
	}
	
	public DdCellDisplayFormatAccounting( RibbonControlStyle nControlStyle )
	{
		super( nControlStyle );
	}
	
	@Override
	protected void doLayoutDropDown( RibbonPanelBox rpbMainBox )
	{
		rpbMainBox.addSubtitle( mContext.getResources().getString( R.string.ribbon_cell_display_format_decimal_places ) );
		
		// The three-item spin lists integers from 0 to 30 in steps of 1. onValueChanged relies on
		// those integer values, because it parses the reported text with Integer.parseInt.
		mSpDecimalPlaces = RibbonSpin.createInstance( RibbonControlStyle.SPIN_THREE_ITEMS );		
		mSpDecimalPlaces.initSpinListProperties( RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 30.0, 1.0 );
		// The spin is as wide as the drop-down itself, 360, so it fills the panel row.
		mSpDecimalPlaces.setSpinWidth( initDropDownWidth() );
		mSpDecimalPlaces.setValueChangedListener( this );			
		mSpDecimalPlaces.setIsRibbonBar( mIsRibbonBar );		
		mSpDecimalPlaces.createRibbonControl( mContext, (ViewGroup)rpbMainBox.getBoxView(), null );
		// The bottom margin of 8 is only stored here; applyCustomMargin on the next line applies
		// it, so the two calls stay together and in this order.
		mSpDecimalPlaces.setBottomMargin( 8 );
		mSpDecimalPlaces.applyCustomMargin();
		rpbMainBox.addRibbonControl( mSpDecimalPlaces );
		
		rpbMainBox.addSeparator( false );
		
		// The symbol buttons are laid out below the separator, after the decimal-places section.
		createCurrencySymbolControls( rpbMainBox );
	}
	
	@Override
	protected int initDropDownWidth()
	{
		// This width is also used for the spin in doLayoutDropDown, so changing it resizes both.
		return 360;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() 
	{
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() 
	{
		return R.string.ribbon_cell_display_format_accounting;
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.CELL_DISPLAY_FORMAT_ACCOUNTING;
	}
	
	@Override
	protected void updateDropDownState() 
	{
		// When no properties are returned, the method leaves the controls and both fields showing
		// their previous state.
		Bundle bundle = mListener.getProperties( mCommand );
		
		if( bundle == null )
		{
			return;
		}
		
		// Bundle.getInt yields 0 for a missing key, so a missing count shows as 0 decimal places.
		mDecimalPlaces = bundle.getInt( "cell-display-format-decimal-places" );
		mCurrencyType = bundle.getString( "type" );
		
		mSpDecimalPlaces.setSelectedValue( mDecimalPlaces );
		
		// The "type" entry must be present here, since a switch on a null String throws
		// NullPointerException.
		updateCurrencyTypeControlsState( mCurrencyType );
	}
	
	@Override
	protected void onPanelControlClick( View v )
	{
		// Both the panel click and the ribbon-bar click open the same drop-down.
		pushDropDown( v );
	}

	@Override
	protected void onRibbonControlClick( View v )
	{
		pushDropDown( v );
	}

	@Override
	public void onValueChanged( View v, String value ) 
	{
		// The spin reports text. For example "3" becomes mDecimalPlaces 3, and onCommand then
		// sends 3 along with the currently held currency key.
		mDecimalPlaces = Integer.parseInt( value );
		
		onCommand();
	}

	@Override
	public void onClick( View v )
	{
		// Only the eight symbol buttons register this object as their click listener in this
		// class; a click from any other view is ignored and no command is sent.
		if( ( v != mTbCurrencySymbolNone.getView() ) && ( v != mTbCurrencySymbolWon.getView() ) && ( v != mTbCurrencySymbolDollar.getView() ) &&
			( v != mTbCurrencySymbolPound.getView() ) && ( v != mTbCurrencySymbolEuroLeft.getView() ) && ( v != mTbCurrencySymbolEuroRight.getView() ) &&
			( v != mTbCurrencySymbolYen.getView() ) && ( v != mTbCurrencySymbolYuan.getView() ) )
		{
			return;
		}
		
		// Selection and mCurrencyType are updated before onCommand, so the Bundle carries the
		// newly clicked currency.
		onClickCurrencyTypeControls( v );
		
		onCommand();
	}
	
	public void onCommand()
	{
		// The keys and value types mirror those read in updateDropDownState, so a sent format can
		// be read back unchanged.
		Bundle bundle = new Bundle();
		
		bundle.putInt( "cell-display-format-decimal-places", mDecimalPlaces );
		bundle.putString( "type", mCurrencyType );
		
		mListener.onCommand( mCommand, bundle );
	}
	
	/**
	 * Creates the eight symbol buttons in a fixed top-to-bottom order, one per currency key. For
	 * each button, the text and listener are set before createRibbonControl, and the control is
	 * then added to the box.
	 */
	private void createCurrencySymbolControls( RibbonPanelBox rpbMainBox )
	{
		rpbMainBox.addSubtitle( mContext.getResources().getString( R.string.ribbon_symbol ) );
		
		mTbCurrencySymbolNone = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbCurrencySymbolNone.setTextResource( R.string.ribbon_none );		
		mTbCurrencySymbolNone.setOnClickListener( this );
		mTbCurrencySymbolNone.createRibbonControl( mContext, (ViewGroup)rpbMainBox.getBoxView(), null );
		rpbMainBox.addRibbonControl( mTbCurrencySymbolNone );
		
		mTbCurrencySymbolWon = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbCurrencySymbolWon.setTextResource( R.string.ribbon_cell_display_format_currency_symbol_won );		
		mTbCurrencySymbolWon.setOnClickListener( this );
		mTbCurrencySymbolWon.createRibbonControl( mContext, (ViewGroup)rpbMainBox.getBoxView(), null );
		rpbMainBox.addRibbonControl( mTbCurrencySymbolWon );
		
		mTbCurrencySymbolDollar = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbCurrencySymbolDollar.setTextResource( R.string.ribbon_cell_display_format_currency_symbol_dollar );		
		mTbCurrencySymbolDollar.setOnClickListener( this );
		mTbCurrencySymbolDollar.createRibbonControl( mContext, (ViewGroup)rpbMainBox.getBoxView(), null );
		rpbMainBox.addRibbonControl( mTbCurrencySymbolDollar );
		
		mTbCurrencySymbolPound = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbCurrencySymbolPound.setTextResource( R.string.ribbon_cell_display_format_currency_symbol_pound );		
		mTbCurrencySymbolPound.setOnClickListener( this );
		mTbCurrencySymbolPound.createRibbonControl( mContext, (ViewGroup)rpbMainBox.getBoxView(), null );
		rpbMainBox.addRibbonControl( mTbCurrencySymbolPound );
		
		mTbCurrencySymbolEuroLeft = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbCurrencySymbolEuroLeft.setTextResource( R.string.ribbon_cell_display_format_currency_symbol_euro_left );				
		mTbCurrencySymbolEuroLeft.setOnClickListener( this );
		mTbCurrencySymbolEuroLeft.createRibbonControl( mContext, (ViewGroup)rpbMainBox.getBoxView(), null );
		rpbMainBox.addRibbonControl( mTbCurrencySymbolEuroLeft );
		
		mTbCurrencySymbolEuroRight = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbCurrencySymbolEuroRight.setTextResource( R.string.ribbon_cell_display_format_currency_symbol_euro_right );		
		mTbCurrencySymbolEuroRight.setOnClickListener( this );
		mTbCurrencySymbolEuroRight.createRibbonControl( mContext, (ViewGroup)rpbMainBox.getBoxView(), null );
		rpbMainBox.addRibbonControl( mTbCurrencySymbolEuroRight );
		
		mTbCurrencySymbolYen = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbCurrencySymbolYen.setTextResource( R.string.ribbon_cell_display_format_currency_symbol_yen );		
		mTbCurrencySymbolYen.setOnClickListener( this );
		mTbCurrencySymbolYen.createRibbonControl( mContext, (ViewGroup)rpbMainBox.getBoxView(), null );
		rpbMainBox.addRibbonControl( mTbCurrencySymbolYen );
		
		mTbCurrencySymbolYuan = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbCurrencySymbolYuan.setTextResource( R.string.ribbon_cell_display_format_currency_symbol_yuan );		
		mTbCurrencySymbolYuan.setOnClickListener( this );
		mTbCurrencySymbolYuan.createRibbonControl( mContext, (ViewGroup)rpbMainBox.getBoxView(), null );
		rpbMainBox.addRibbonControl( mTbCurrencySymbolYuan );		
	}
	
	/**
	 * Factory that passes the requested style to the constructor taking a RibbonControlStyle.
	 */
	public static DdCellDisplayFormatAccounting createInstance( RibbonControlStyle rcs )
	{
		return new DdCellDisplayFormatAccounting( rcs );
	}
	
	/**
	 * Clears every button first so only the clicked one ends up selected. For example, clicking
	 * the Yen button leaves only Yen selected and sets mCurrencyType to "currency-jpy". The two
	 * euro buttons map to different keys: "currency-eur" and "currency-eur-r".
	 */
	private void onClickCurrencyTypeControls( View v )
	{
		mTbCurrencySymbolNone.getView().setSelected( false );
		mTbCurrencySymbolWon.getView().setSelected( false );
		mTbCurrencySymbolDollar.getView().setSelected( false );
		mTbCurrencySymbolPound.getView().setSelected( false );
		mTbCurrencySymbolEuroLeft.getView().setSelected( false );
		mTbCurrencySymbolEuroRight.getView().setSelected( false );
		mTbCurrencySymbolYen.getView().setSelected( false );
		mTbCurrencySymbolYuan.getView().setSelected( false );
		
		if( v == mTbCurrencySymbolNone.getView() )
		{
			mTbCurrencySymbolNone.getView().setSelected( true );
			// These key strings must match the cases in updateCurrencyTypeControlsState, or a sent
			// type would not be shown when it is read back.
			mCurrencyType = "currency-none";
		}
		else if( v == mTbCurrencySymbolWon.getView() )
		{
			mTbCurrencySymbolWon.getView().setSelected( true );
			mCurrencyType = "currency-krw";
		}
		else if( v == mTbCurrencySymbolDollar.getView() )
		{
			mTbCurrencySymbolDollar.getView().setSelected( true );
			mCurrencyType = "currency-usd";
		}
		else if( v == mTbCurrencySymbolPound.getView() )
		{
			mTbCurrencySymbolPound.getView().setSelected( true );
			mCurrencyType = "currency-gbp";
		}
		else if( v == mTbCurrencySymbolEuroLeft.getView() )
		{
			mTbCurrencySymbolEuroLeft.getView().setSelected( true );
			mCurrencyType = "currency-eur";
		}
		else if( v == mTbCurrencySymbolEuroRight.getView() )
		{
			mTbCurrencySymbolEuroRight.getView().setSelected( true );
			mCurrencyType = "currency-eur-r";
		}
		else if( v == mTbCurrencySymbolYen.getView() )
		{
			mTbCurrencySymbolYen.getView().setSelected( true );
			mCurrencyType = "currency-jpy";
		}		
		else if( v == mTbCurrencySymbolYuan.getView() )
		{
			mTbCurrencySymbolYuan.getView().setSelected( true );
			mCurrencyType = "currency-cny";
		}		
	}
	
	/**
	 * Maps a currency key back to its button and marks that button selected. It only sets the
	 * matching button and does not clear the others. A key not listed here selects nothing.
	 */
	private void updateCurrencyTypeControlsState( String currencyType )
	{
		RibbonControl selectedRibbonControl = null;
		
		switch( currencyType )
		{
			case "currency-none":
				selectedRibbonControl = mTbCurrencySymbolNone;
				break;
				
			case "currency-krw":
				selectedRibbonControl = mTbCurrencySymbolWon;
				break;
				
			case "currency-usd":
				selectedRibbonControl = mTbCurrencySymbolDollar;
				break;
				
			case "currency-gbp":
				selectedRibbonControl = mTbCurrencySymbolPound;
				break;
				
			case "currency-eur":
				selectedRibbonControl = mTbCurrencySymbolEuroLeft;
				break;
				
			case "currency-eur-r":
				selectedRibbonControl = mTbCurrencySymbolEuroRight;
				break;
				
			case "currency-jpy":
				selectedRibbonControl = mTbCurrencySymbolYen;
				break;
				
			case "currency-cny":
				selectedRibbonControl = mTbCurrencySymbolYuan;
				break;
		}
		
		// Null here means the key matched no case, so the selection is left as it was.
		if( selectedRibbonControl != null )
		{
			selectedRibbonControl.getView().setSelected( true );		
		}
	}
}
