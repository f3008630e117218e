/*
 * Builds a ribbon drop-down panel of twenty toggle buttons, one per border line style, and
 * converts between those buttons and integer style codes for either paragraph or page borders.
 * doLayoutDropDown creates the buttons in four rows and registers this object as each button's
 * click listener, so it has to run before onClick or updateDropDownState touch the button fields.
 * onClick clears every selection, maps the clicked view to its code, selects that button and sends
 * the code under the key "word-border-line-style" with the current command. updateDropDownState
 * works the other way: it reads the same key from the listener's properties and selects the
 * matching button. Which command is used depends on mType, which setWordBorderType sets.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

/**
 * Inherits the panel plumbing (mContext, mListener, mCommand) from RibbonDropDown and acts as the
 * click listener for its own toggle buttons.
 */
public class DdWordBorderLineStyle extends RibbonDropDown implements View.OnClickListener {

	/**
	 * Style code from the most recent click or the last value read back in updateDropDownState; it
	 * starts at 0, which matches no button.
	 */
	protected int mLineStyle;
	/**
	 * Read by initCommand: "page" in any letter case selects the page border command, and any
	 * other string selects the paragraph one.
	 */
	protected String mType = "paragraph";

	/**
	 * Each button stays null until doLayoutDropDown creates it; the number after it is the code
	 * onClick sends and updateDropDownState matches.
	 */
	protected RibbonToggleButton mTbWordBorderLineStyleSingle;			// 1 : SINGLE
	protected RibbonToggleButton mTbWordBorderLineStyleDotted;			// 6 : DOT
	private RibbonToggleButton mTbWordBorderLineStyleDashSmall;			// 22: DASH_SMALL_GAP
	protected RibbonToggleButton mTbWordBorderLineStyleDashLarge;			// 7 : DASH_GAP
	protected RibbonToggleButton mTbWordBorderLineStyleDashDot;			// 8 : DASH_DOT_GAP
	protected RibbonToggleButton mTbWordBorderLineStyleDashDotDot;		// 9 : DASH_DOT_DOT_GAP

	protected RibbonToggleButton mTbWordBorderLineStyleDouble;			// 3 : DOUBLE
	private RibbonToggleButton mTbWordBorderLineStyleTriple;			// 10 : TRIPLE
	protected RibbonToggleButton mTbWordBorderLineStyleThickThinSmall;	// 11 : THICK_THIN_SMALL_GAP
	protected RibbonToggleButton mTbWordBorderLineStyleThinThickSmall;	// 12 : THIN_THICK_SMALL_GAP
	private RibbonToggleButton mTbWordBorderLineStyleThinThickThinSmall;	// 13 : THIN_THICK_THIN_SMALL_GAP

	protected RibbonToggleButton mTbWordBorderLineStyleThickThinMedium;	// 14 : THICK_THIN_MEDIUM_GAP
	protected RibbonToggleButton mTbWordBorderLineStyleThinThickMedium;	// 15 : THIN_THICK_MEDIUM_GAP
	private RibbonToggleButton mTbWordBorderLineStyleThinThickThinMedium;	// 16 : THIN_THICK_THIN_MEDIUM_GAP

	protected RibbonToggleButton mTbWordBorderLineStyleThickThinLarge;	// 17 : THICK_THIN_LARGE_GAP
	protected RibbonToggleButton mTbWordBorderLineStyleThinThickLarge;	// 18 : THIN_THICK_LARGE_GAP
	private RibbonToggleButton mTbWordBorderLineStyleThinThickThinLarge;	// 19 : THIN_THICK_THIN_LARGE_GAP

	private RibbonToggleButton mTbWordBorderLineStyleWave;				// 20 : WAVE
	private RibbonToggleButton mTbWordBorderLineStyleWaveDouble;			// 21 : WAVE_DOUBLE (DOUBLE_WAVE)
	private RibbonToggleButton mTbWordBorderLineStyleDashDotStroked;		// 23 : DASH_DOT_STROKED
	
	
	/**
	 * Factory that only forwards the style to the one-argument constructor.
	 */
	public static DdWordBorderLineStyle createInstance(RibbonControlStyle eControlStyle)
	{
		return new DdWordBorderLineStyle(eControlStyle);
	}
	
	public DdWordBorderLineStyle()
	{
		super();
	}
	public DdWordBorderLineStyle(RibbonControlStyle eControlStyle)
	{
		super(eControlStyle);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		return RibbonControlStyle.PANEL;
	}
	
	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_word_border_line_type;
	}
	
	@Override
	protected int initIconResource()
	{
		return R.drawable.p7_rb_ico_dash;
	}
	
	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}
	
	/**
	 * Handles clicks from the twenty toggle buttons. Every button field is dereferenced before the
	 * clicked view is checked, so all of them must already exist; doLayoutDropDown has to have run
	 * first.
	 */
	@Override
	public void onClick(View chkView)
	{
		// All twenty buttons are deselected first, so together with the single selection set
		// below, at most one button shows as selected after a click. A view that matches none of
		// them still leaves every button deselected, because the fall-through return comes after
		// this step.
		mTbWordBorderLineStyleSingle.getView().setSelected(false);
		mTbWordBorderLineStyleDotted.getView().setSelected(false);
		mTbWordBorderLineStyleDashSmall.getView().setSelected(false);
		mTbWordBorderLineStyleDashLarge.getView().setSelected(false);
		mTbWordBorderLineStyleDashDot.getView().setSelected(false);
		mTbWordBorderLineStyleDashDotDot.getView().setSelected(false);
		mTbWordBorderLineStyleDouble.getView().setSelected(false);
		mTbWordBorderLineStyleTriple.getView().setSelected(false);
		mTbWordBorderLineStyleThickThinSmall.getView().setSelected(false);
		mTbWordBorderLineStyleThinThickSmall.getView().setSelected(false);
		mTbWordBorderLineStyleThinThickThinSmall.getView().setSelected(false);
		mTbWordBorderLineStyleThickThinMedium.getView().setSelected(false);
		mTbWordBorderLineStyleThinThickMedium.getView().setSelected(false);
		mTbWordBorderLineStyleThinThickThinMedium.getView().setSelected(false);
		mTbWordBorderLineStyleThickThinLarge.getView().setSelected(false);
		mTbWordBorderLineStyleThinThickLarge.getView().setSelected(false);
		mTbWordBorderLineStyleThinThickThinLarge.getView().setSelected(false);
		mTbWordBorderLineStyleWave.getView().setSelected(false);
		mTbWordBorderLineStyleWaveDouble.getView().setSelected(false);
		mTbWordBorderLineStyleDashDotStroked.getView().setSelected(false);
		
		// Identity comparison against each button's view picks the code. For example, a click on
		// the Dotted view sets mLineStyle to 6, and one on the Dash Small view sets it to 22. This
		// chain must stay in step with the switch in updateDropDownState, which maps the same
		// codes back to buttons.
		if (chkView == mTbWordBorderLineStyleSingle.getView())
		{
			mLineStyle = 1;
			chkView = mTbWordBorderLineStyleSingle.getView();
		}
		else if (chkView == mTbWordBorderLineStyleDotted.getView())
		{
			mLineStyle = 6;
			chkView = mTbWordBorderLineStyleDotted.getView();
		}
		else if (chkView == mTbWordBorderLineStyleDashSmall.getView())
		{
			mLineStyle = 22;
			chkView = mTbWordBorderLineStyleDashSmall.getView();
		}
		else if (chkView == mTbWordBorderLineStyleDashLarge.getView())
		{
			mLineStyle = 7;
			chkView = mTbWordBorderLineStyleDashLarge.getView();
		}
		else if (chkView == mTbWordBorderLineStyleDashDot.getView())
		{
			mLineStyle = 8;
			chkView = mTbWordBorderLineStyleDashDot.getView();
		}
		else if (chkView == mTbWordBorderLineStyleDashDotDot.getView())
		{
			mLineStyle = 9;
			chkView = mTbWordBorderLineStyleDashDotDot.getView();
		}
		else if (chkView == mTbWordBorderLineStyleDouble.getView())
		{
			mLineStyle = 3;
			chkView = mTbWordBorderLineStyleDouble.getView();
		}
		else if (chkView == mTbWordBorderLineStyleTriple.getView())
		{
			mLineStyle = 10;
			chkView = mTbWordBorderLineStyleTriple.getView();
		}
		else if (chkView == mTbWordBorderLineStyleThickThinSmall.getView())
		{
			mLineStyle = 11;
			chkView = mTbWordBorderLineStyleThickThinSmall.getView();
		}
		else if (chkView == mTbWordBorderLineStyleThinThickSmall.getView())
		{
			mLineStyle = 12;
			chkView = mTbWordBorderLineStyleThinThickSmall.getView();
		}
		else if (chkView == mTbWordBorderLineStyleThinThickThinSmall.getView())
		{
			mLineStyle = 13;
			chkView = mTbWordBorderLineStyleThinThickThinSmall.getView();
		}
		else if (chkView == mTbWordBorderLineStyleThickThinMedium.getView())
		{
			mLineStyle = 14;
			chkView = mTbWordBorderLineStyleThickThinMedium.getView();
		}
		else if (chkView == mTbWordBorderLineStyleThinThickMedium.getView())
		{
			mLineStyle = 15;
			chkView = mTbWordBorderLineStyleThinThickMedium.getView();
		}
		else if (chkView == mTbWordBorderLineStyleThinThickThinMedium.getView())
		{
			mLineStyle = 16;
			chkView = mTbWordBorderLineStyleThinThickThinMedium.getView();
		}
		else if (chkView == mTbWordBorderLineStyleThickThinLarge.getView())
		{
			mLineStyle = 17;
			chkView = mTbWordBorderLineStyleThickThinLarge.getView();
		}
		else if (chkView == mTbWordBorderLineStyleThinThickLarge.getView())
		{
			mLineStyle = 18;
			chkView = mTbWordBorderLineStyleThinThickLarge.getView();
		}
		else if (chkView == mTbWordBorderLineStyleThinThickThinLarge.getView())
		{
			mLineStyle = 19;
			chkView = mTbWordBorderLineStyleThinThickThinLarge.getView();
		}
		else if (chkView == mTbWordBorderLineStyleWave.getView())
		{
			mLineStyle = 20;
			chkView = mTbWordBorderLineStyleWave.getView();
		}
		else if (chkView == mTbWordBorderLineStyleWaveDouble.getView())
		{
			mLineStyle = 21;
			chkView = mTbWordBorderLineStyleWaveDouble.getView();
		}
		else if (chkView == mTbWordBorderLineStyleDashDotStroked.getView())
		{
			mLineStyle = 23;
			chkView = mTbWordBorderLineStyleDashDotStroked.getView();
		}
		else
			return;
		
		// The clicked button is marked only once its code is known, so a view outside the twenty
		// is never selected and never sends a command.
		chkView.setSelected(true);

		// The payload carries only the code. In the Dotted example, the listener receives mCommand
		// plus a bundle holding 6 under "word-border-line-style".
		Bundle bundle = new Bundle();
		bundle.putInt("word-border-line-style", mLineStyle);
		// mCommand is whatever initCommand returned, so the same click drives page or paragraph
		// borders depending on mType.
		mListener.onCommand( mCommand, bundle );
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Override Method of RibbonControl
	///////////////////////////////////////////////////////////////////////////
	@Override
	protected String initCommand()
	{
		// Because of equalsIgnoreCase, "Page" or "PAGE" also select the page command. A null mType
		// would throw a NullPointerException here, while any other string falls through to the
		// paragraph command.
		if (mType.equalsIgnoreCase("page"))
			return CommandIds.PAGE_BORDER_LINE_STYLE;
			
		return CommandIds.PARAGRAPH_BORDER_LINE_STYLE;
	}
	
	// DropDownPanel Type에서는 Click Event를 가로채서 DropDown Sub를 호출한다.
	@Override
	protected void onRibbonControlClick(View v)
	{
		super.pushDropDown(v);
	}
	
	@Override
	protected void onPanelControlClick(View v)
	{
		// Panel clicks take the same route as ribbon clicks. Nothing in either handler sends a
		// style code; codes are sent only from onClick.
		super.pushDropDown(v);
	}
	
	
	///////////////////////////////////////////////////////////////////////////
	// Override Method of RibbonDropDown
	///////////////////////////////////////////////////////////////////////////
	
	// DropDown Panel을 Layout을 구성한다.
	@Override
	protected void doLayoutDropDown( RibbonPanelBox box )
	{
		// --- Single ---
		// --------------------------------------------------------------
		RibbonCompoundControls coLineSingle = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		// Each row is a compound control created with the box's view as its parent. Its buttons
		// are then created with the row's view as their parent, and the finished row is added to
		// the box afterwards. This first row holds six buttons, for codes 1, 6, 22, 7, 8 and 9.
		coLineSingle.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		
		// Single
		mTbWordBorderLineStyleSingle = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleSingle.setIconResource( R.drawable.p7_rb_ico_line01 );
		// Registering this object as the listener routes the button's clicks into onClick. A
		// button built without this call would still appear but would never change the style.
		mTbWordBorderLineStyleSingle.setOnClickListener( this );
		// The button is created inside the row's view and then registered with the row. Every
		// button below repeats the same two steps.
		mTbWordBorderLineStyleSingle.createRibbonControl(mContext, (ViewGroup) coLineSingle.getView(), null);
		coLineSingle.addRibbonControl(mTbWordBorderLineStyleSingle);

		// Dot
		mTbWordBorderLineStyleDotted = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleDotted.setIconResource( R.drawable.p7_rb_ico_line05 );
		mTbWordBorderLineStyleDotted.setOnClickListener( this );
		mTbWordBorderLineStyleDotted.createRibbonControl(mContext, (ViewGroup) coLineSingle.getView(), null);
		coLineSingle.addRibbonControl( mTbWordBorderLineStyleDotted );
		
		// Dash Small
		mTbWordBorderLineStyleDashSmall = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleDashSmall.setIconResource( R.drawable.p7_rb_ico_line06 );
		mTbWordBorderLineStyleDashSmall.setOnClickListener( this );
		mTbWordBorderLineStyleDashSmall.createRibbonControl(mContext, (ViewGroup) coLineSingle.getView(), null);
		coLineSingle.addRibbonControl(mTbWordBorderLineStyleDashSmall);

		
		// Dash Large
		mTbWordBorderLineStyleDashLarge = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		// Dash Large (code 7) comes after Dash Small (code 22), so position in the row follows the
		// icon order rather than the numeric codes. A button's code is fixed only by onClick and
		// updateDropDownState.
		mTbWordBorderLineStyleDashLarge.setIconResource( R.drawable.p7_rb_ico_line16 );
		mTbWordBorderLineStyleDashLarge.setOnClickListener( this );
		mTbWordBorderLineStyleDashLarge.createRibbonControl(mContext, (ViewGroup) coLineSingle.getView(), null);
		coLineSingle.addRibbonControl(mTbWordBorderLineStyleDashLarge);
		
		// DASH-Dot
		mTbWordBorderLineStyleDashDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleDashDot.setIconResource( R.drawable.p7_rb_ico_line07 );
		mTbWordBorderLineStyleDashDot.setOnClickListener( this );
		mTbWordBorderLineStyleDashDot.createRibbonControl(mContext, (ViewGroup) coLineSingle.getView(), null);
		coLineSingle.addRibbonControl(mTbWordBorderLineStyleDashDot);

		// DASH-DoubleDot
		mTbWordBorderLineStyleDashDotDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleDashDotDot.setIconResource( R.drawable.p7_rb_ico_line09 );
		mTbWordBorderLineStyleDashDotDot.setOnClickListener( this );
		mTbWordBorderLineStyleDashDotDot.createRibbonControl(mContext, (ViewGroup) coLineSingle.getView(), null);
		coLineSingle.addRibbonControl(mTbWordBorderLineStyleDashDotDot);
		
		// The row is attached to the box only after all six of its buttons are in it; the other
		// three rows use the same order.
		box.addRibbonControl(coLineSingle);

		
		// --- Double ---
		// --------------------------------------------------------------
		RibbonCompoundControls coLineDouble = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		// Second row, with six buttons for codes 3, 10, 11, 12, 13 and 14, built the same way as
		// the first.
		coLineDouble.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		
		// Double
		mTbWordBorderLineStyleDouble = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleDouble.setIconResource( R.drawable.p7_rb_ico_line02 );
		mTbWordBorderLineStyleDouble.setOnClickListener( this );
		mTbWordBorderLineStyleDouble.createRibbonControl(mContext, (ViewGroup) coLineDouble.getView(), null);
		coLineDouble.addRibbonControl( mTbWordBorderLineStyleDouble );
		
		// Triple
		mTbWordBorderLineStyleTriple = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleTriple.setIconResource( R.drawable.p7_rb_ico_line23 );
		mTbWordBorderLineStyleTriple.setOnClickListener( this );
		mTbWordBorderLineStyleTriple.createRibbonControl(mContext, (ViewGroup) coLineDouble.getView(), null);
		coLineDouble.addRibbonControl( mTbWordBorderLineStyleTriple );
		
		// Thick-Thin(4)
		mTbWordBorderLineStyleThickThinSmall = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThickThinSmall.setIconResource( R.drawable.p7_rb_ico_line24 );
		mTbWordBorderLineStyleThickThinSmall.setOnClickListener(this);
		mTbWordBorderLineStyleThickThinSmall.createRibbonControl(mContext, (ViewGroup) coLineDouble.getView(), null);
		coLineDouble.addRibbonControl(mTbWordBorderLineStyleThickThinSmall);
		
		// Thin-Thick
		mTbWordBorderLineStyleThinThickSmall = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThinThickSmall.setIconResource( R.drawable.p7_rb_ico_line25 );
		mTbWordBorderLineStyleThinThickSmall.setOnClickListener(this);
		mTbWordBorderLineStyleThinThickSmall.createRibbonControl(mContext, (ViewGroup) coLineDouble.getView(), null);
		coLineDouble.addRibbonControl(mTbWordBorderLineStyleThinThickSmall);
		
		// Thin-Thick-Thin
		mTbWordBorderLineStyleThinThickThinSmall = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThinThickThinSmall.setIconResource( R.drawable.p7_rb_ico_line04 );
		mTbWordBorderLineStyleThinThickThinSmall.setOnClickListener(this);
		mTbWordBorderLineStyleThinThickThinSmall.createRibbonControl(mContext, (ViewGroup) coLineDouble.getView(), null);
		coLineDouble.addRibbonControl(mTbWordBorderLineStyleThinThickThinSmall);

		// Thick-Thin(5)
		mTbWordBorderLineStyleThickThinMedium = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThickThinMedium.setIconResource( R.drawable.p7_rb_ico_line26 );
		mTbWordBorderLineStyleThickThinMedium.setOnClickListener(this);
		mTbWordBorderLineStyleThickThinMedium.createRibbonControl(mContext, (ViewGroup) coLineDouble.getView(), null);
		coLineDouble.addRibbonControl(mTbWordBorderLineStyleThickThinMedium);
		
		box.addRibbonControl(coLineDouble);

		
		// --- Wave ---
		// --------------------------------------------------------------
		RibbonCompoundControls coLineWave = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		// Third row, with six buttons for codes 15 through 20 in ascending order.
		coLineWave.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		
		// Thin-Thick
		mTbWordBorderLineStyleThinThickMedium = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThinThickMedium.setIconResource( R.drawable.p7_rb_ico_line27 );
		mTbWordBorderLineStyleThinThickMedium.setOnClickListener(this);
		mTbWordBorderLineStyleThinThickMedium.createRibbonControl(mContext, (ViewGroup) coLineWave.getView(), null);
		coLineWave.addRibbonControl(mTbWordBorderLineStyleThinThickMedium);
		
		// Thin-Thick-Thin
		mTbWordBorderLineStyleThinThickThinMedium = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThinThickThinMedium.setIconResource( R.drawable.p7_rb_ico_line28 );
		mTbWordBorderLineStyleThinThickThinMedium.setOnClickListener(this);
		mTbWordBorderLineStyleThinThickThinMedium.createRibbonControl(mContext, (ViewGroup) coLineWave.getView(), null);
		coLineWave.addRibbonControl(mTbWordBorderLineStyleThinThickThinMedium);

		// Thick-Thin(6)
		mTbWordBorderLineStyleThickThinLarge = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThickThinLarge.setIconResource( R.drawable.p7_rb_ico_line29 );
		mTbWordBorderLineStyleThickThinLarge.setOnClickListener(this);
		mTbWordBorderLineStyleThickThinLarge.createRibbonControl(mContext, (ViewGroup) coLineWave.getView(), null);
		coLineWave.addRibbonControl(mTbWordBorderLineStyleThickThinLarge);
		
		// Thin-Thick
		mTbWordBorderLineStyleThinThickLarge = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThinThickLarge.setIconResource( R.drawable.p7_rb_ico_line30 );
		mTbWordBorderLineStyleThinThickLarge.setOnClickListener(this);
		mTbWordBorderLineStyleThinThickLarge.createRibbonControl(mContext, (ViewGroup) coLineWave.getView(), null);
		coLineWave.addRibbonControl(mTbWordBorderLineStyleThinThickLarge);
		
		// Thin-Thick-Thin
		mTbWordBorderLineStyleThinThickThinLarge = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThinThickThinLarge.setIconResource( R.drawable.p7_rb_ico_line31 );
		mTbWordBorderLineStyleThinThickThinLarge.setOnClickListener(this);
		mTbWordBorderLineStyleThinThickThinLarge.createRibbonControl(mContext, (ViewGroup) coLineWave.getView(), null);
		coLineWave.addRibbonControl(mTbWordBorderLineStyleThinThickThinLarge);
		
		// WAVE
		mTbWordBorderLineStyleWave = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleWave.setIconResource( R.drawable.p7_rb_ico_line13 );
		mTbWordBorderLineStyleWave.setOnClickListener(this);
		mTbWordBorderLineStyleWave.createRibbonControl(mContext, (ViewGroup) coLineWave.getView(), null);
		coLineWave.addRibbonControl(mTbWordBorderLineStyleWave);
		
		box.addRibbonControl(coLineWave);
		
		
		// --- Other ---
		// --------------------------------------------------------------
		RibbonCompoundControls coLineOther = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		// Last row, holding only codes 21 and 23, the two styles left after three full rows of
		// six.
		coLineOther.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		
		// DoubleWave
		mTbWordBorderLineStyleWaveDouble = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleWaveDouble.setIconResource( R.drawable.p7_rb_ico_line15 );
		mTbWordBorderLineStyleWaveDouble.setOnClickListener(this);
		mTbWordBorderLineStyleWaveDouble.createRibbonControl(mContext, (ViewGroup) coLineOther.getView(), null);
		coLineOther.addRibbonControl(mTbWordBorderLineStyleWaveDouble);
		
		// Dash-DoubleDot-Stroked
		mTbWordBorderLineStyleDashDotStroked = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleDashDotStroked.setIconResource( R.drawable.p7_rb_ico_line32 );
		mTbWordBorderLineStyleDashDotStroked.setOnClickListener(this);
		mTbWordBorderLineStyleDashDotStroked.createRibbonControl(mContext, (ViewGroup) coLineOther.getView(), null);
		coLineOther.addRibbonControl(mTbWordBorderLineStyleDashDotStroked);
		
		// Disabled placeholders fill the rest of the row
		for (int i = 0; i < 4; i++)
		{
			// Four placeholders bring this row to six cells, the same as each row above. They get
			// no icon and no click listener, so they can never reach onClick, and their views are
			// disabled as well.
			RibbonToggleButton tbEmpty = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			tbEmpty.createRibbonControl(mContext, (ViewGroup) coLineOther.getView(), null);
			tbEmpty.getView().setEnabled(false);
			coLineOther.addRibbonControl(tbEmpty);
		}
		
		box.addRibbonControl(coLineOther);
	}
	
	@Override
	protected void updateDropDownState()
	{
		// Reads back the current style for mCommand. A null bundle returns at once and leaves
		// every button's selection unchanged.
		Bundle bundle = mListener.getProperties( mCommand );
		if( bundle == null )
			return;
		// Uses the same key onClick writes. Bundle.getInt returns 0 when the key is absent, and 0
		// matches no case below, so no button is selected.
		mLineStyle = bundle.getInt( "word-border-line-style" );
		
		RibbonToggleButton tb = null;
		// Reverse of the chain in onClick. For example, a stored 22 selects the Dash Small button
		// and 14 the medium-gap thick-thin button, while codes with no button, such as 0, 2, 4 or
		// 5, reach default and return.
		switch (mLineStyle) {
		case 1: tb = mTbWordBorderLineStyleSingle; break;
		case 6: tb = mTbWordBorderLineStyleDotted; break;
		case 22: tb = mTbWordBorderLineStyleDashSmall; break;
		case 7: tb = mTbWordBorderLineStyleDashLarge; break;
		case 8: tb = mTbWordBorderLineStyleDashDot; break;
		case 9: tb = mTbWordBorderLineStyleDashDotDot; break;
		case 3: tb = mTbWordBorderLineStyleDouble; break;
		case 10: tb = mTbWordBorderLineStyleTriple; break;
		case 11: tb = mTbWordBorderLineStyleThickThinSmall; break;
		case 12: tb = mTbWordBorderLineStyleThinThickSmall; break;
		case 13: tb = mTbWordBorderLineStyleThinThickThinSmall; break;
		case 14: tb = mTbWordBorderLineStyleThickThinMedium; break;
		case 15: tb = mTbWordBorderLineStyleThinThickMedium; break;
		case 16: tb = mTbWordBorderLineStyleThinThickThinMedium; break;
		case 17: tb = mTbWordBorderLineStyleThickThinLarge; break;
		case 18: tb = mTbWordBorderLineStyleThinThickLarge; break;
		case 19: tb = mTbWordBorderLineStyleThinThickThinLarge; break;
		case 20: tb = mTbWordBorderLineStyleWave; break;
		case 21: tb = mTbWordBorderLineStyleWaveDouble; break;
		case 23: tb = mTbWordBorderLineStyleDashDotStroked; break;
		default:
			return;
		}
		// tb cannot be null here because default returns. This method only sets the matching
		// button as selected; it does not clear the selection of the other buttons.
		tb.getView().setSelected( true );
	}
	
	
	/**
	 * Only stores the type, which takes effect whenever initCommand next runs. The value must not
	 * be null, because initCommand calls equalsIgnoreCase on it.
	 */
	public void setWordBorderType(String type)
	{
		mType = type;
	}
}
