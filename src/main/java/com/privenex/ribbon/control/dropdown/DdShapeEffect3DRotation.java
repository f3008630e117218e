package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

/**
 * Ribbon drop-down for the shape 3D rotation effect. It shows a "No 3D rotation" button on top and
 * two rows of small icon presets below. Each preset maps to an integer "type" that is sent on
 * click and read back when the state is refreshed.
 */
public class DdShapeEffect3DRotation extends RibbonDropDown implements View.OnClickListener
{
	// Top level DropDown Buttons.
	private RibbonToggleButton mTbShapeEffectNo3DRotation;

	// Off-Axis 2(Left) DropDown Buttons.
	private RibbonToggleButton mTbShapeEffect3DRotationOffAxis2Left;

	// Off-Axis 1(Right) DropDown Buttons.
	private RibbonToggleButton mTbShapeEffect3DRotationOffAxis1Right;

	// Isometric(Left Down) DropDown Buttons.
	private RibbonToggleButton mTbShapeEffect3DRotationIsometricLeftDown;

	// Isometric(Right Up) DropDown Buttons.
	private RibbonToggleButton mTbShapeEffect3DRotationIsometricRightUp;

	// Off-Axis 1(Left) DropDown Buttons.
	private RibbonToggleButton mTbShapeEffect3DRotationOffAxis1Left;

	// Off-Axis 2(Right) DropDown Buttons.
	private RibbonToggleButton mTbShapeEffect3DRotationOffAxis2Right;

	// Isometric(Top Up) DropDown Buttons.
	private RibbonToggleButton mTbShapeEffect3DRotationIsometricTopUp;

	// Isometric(Bottom Down) DropDown Buttons.
	private RibbonToggleButton mTbShapeEffect3DRotationIsometricBottomDown;

	// Off-Axis 2(Top) DropDown Buttons.
	private RibbonToggleButton mTbShapeEffect3DRotationOffAxis2Top;

	// Off-Axis 1(Top) DropDown Buttons.
	private RibbonToggleButton mTbShapeEffect3DRotationOffAxis1Top;

	public DdShapeEffect3DRotation()
	{
		super();
	}

	public DdShapeEffect3DRotation(RibbonControlStyle eStyle)
	{
		super(eStyle);
	}

	/**
	 * Factory used in place of the constructor; it only forwards the style.
	 */
	public static DdShapeEffect3DRotation createInstance(RibbonControlStyle eStyle)
	{
		return new DdShapeEffect3DRotation(eStyle);
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_shape_effect_3d_rotation;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.p7_rb_ico_effect3d;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.SHAPE_EFFECT_3D_ROTATION;
	}
	
	@Override
	protected int initDropDownWidth() 
	{
		return 360;
	}

	@Override
	protected void doLayoutDropDown(final RibbonPanelBox oGroupBox)
	{
		// Top level DropDown Buttons.
		mTbShapeEffectNo3DRotation = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbShapeEffectNo3DRotation.setTextResource(R.string.ribbon_no_3d_rotation);
		mTbShapeEffectNo3DRotation.setIconResource(R.drawable.p7_rb_ico_effectnone);
		mTbShapeEffectNo3DRotation.setOnClickListener(this);
		// Each button is created against its parent's view before it is added, so its view exists
		// when the parent registers it. Presets use the row's view as parent, not the box's.
		mTbShapeEffectNo3DRotation.createRibbonControl(mContext, (ViewGroup) oGroupBox.getBoxView(), null);
		oGroupBox.addRibbonControl(mTbShapeEffectNo3DRotation);

		// Off-Axis 2(Left) DropDown Buttons.
		RibbonCompoundControls oGroupControl = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		// First row: six presets (type codes 9, 7, 2, 3, 6, 10) held in one compound control,
		// which is added to the box as a single control.
		oGroupControl.createRibbonControl(mContext, (ViewGroup) oGroupBox.getBoxView(), null);

		mTbShapeEffect3DRotationOffAxis2Left = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffect3DRotationOffAxis2Left.setIconResource(R.drawable.p7_rb_ico_3drotate01);
		mTbShapeEffect3DRotationOffAxis2Left.setOnClickListener(this);
		mTbShapeEffect3DRotationOffAxis2Left.createRibbonControl(mContext, (ViewGroup) oGroupControl.getView(), null);
		oGroupControl.addRibbonControl(mTbShapeEffect3DRotationOffAxis2Left);

		// Off-Axis 1(Right) DropDown Buttons.
		mTbShapeEffect3DRotationOffAxis1Right = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffect3DRotationOffAxis1Right.setIconResource(R.drawable.p7_rb_ico_3drotate02);
		mTbShapeEffect3DRotationOffAxis1Right.setOnClickListener(this);
		mTbShapeEffect3DRotationOffAxis1Right.createRibbonControl(mContext, (ViewGroup) oGroupControl.getView(), null);
		oGroupControl.addRibbonControl(mTbShapeEffect3DRotationOffAxis1Right);

		// Isometric(Left Down) DropDown Buttons.
		mTbShapeEffect3DRotationIsometricLeftDown = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffect3DRotationIsometricLeftDown.setIconResource(R.drawable.p7_rb_ico_3drotate03);
		mTbShapeEffect3DRotationIsometricLeftDown.setOnClickListener(this);
		mTbShapeEffect3DRotationIsometricLeftDown.createRibbonControl(mContext, (ViewGroup) oGroupControl.getView(), null);
		oGroupControl.addRibbonControl(mTbShapeEffect3DRotationIsometricLeftDown);

		// Isometric(Right Up) DropDown Buttons.
		mTbShapeEffect3DRotationIsometricRightUp = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffect3DRotationIsometricRightUp.setIconResource(R.drawable.p7_rb_ico_3drotate04);
		mTbShapeEffect3DRotationIsometricRightUp.setOnClickListener(this);
		mTbShapeEffect3DRotationIsometricRightUp.createRibbonControl(mContext, (ViewGroup) oGroupControl.getView(), null);
		oGroupControl.addRibbonControl(mTbShapeEffect3DRotationIsometricRightUp);

		// Off-Axis 1(Left) DropDown Buttons.
		mTbShapeEffect3DRotationOffAxis1Left = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffect3DRotationOffAxis1Left.setIconResource(R.drawable.p7_rb_ico_3drotate05);
		mTbShapeEffect3DRotationOffAxis1Left.setOnClickListener(this);
		mTbShapeEffect3DRotationOffAxis1Left.createRibbonControl(mContext, (ViewGroup) oGroupControl.getView(), null);
		oGroupControl.addRibbonControl(mTbShapeEffect3DRotationOffAxis1Left);

		// Off-Axis 2(Right) DropDown Buttons.
		mTbShapeEffect3DRotationOffAxis2Right = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffect3DRotationOffAxis2Right.setIconResource(R.drawable.p7_rb_ico_3drotate06);
		mTbShapeEffect3DRotationOffAxis2Right.setOnClickListener(this);
		mTbShapeEffect3DRotationOffAxis2Right.createRibbonControl(mContext, (ViewGroup) oGroupControl.getView(), null);
		oGroupControl.addRibbonControl(mTbShapeEffect3DRotationOffAxis2Right);

		// The first row is added only after all six buttons are in it. The oGroupControl variable
		// is then reused for the second row.
		oGroupBox.addRibbonControl(oGroupControl);

		// GroupControl setting.
		oGroupControl = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		// Second row: four presets (type codes 4, 5, 11, 8), padded below to six slots.
		oGroupControl.createRibbonControl(mContext, (ViewGroup) oGroupBox.getBoxView(), null);

		// Isometric(Top Up) DropDown Buttons.
		mTbShapeEffect3DRotationIsometricTopUp = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffect3DRotationIsometricTopUp.setIconResource(R.drawable.p7_rb_ico_3drotate07);
		mTbShapeEffect3DRotationIsometricTopUp.setOnClickListener(this);
		mTbShapeEffect3DRotationIsometricTopUp.createRibbonControl(mContext, (ViewGroup) oGroupControl.getView(), null);
		oGroupControl.addRibbonControl(mTbShapeEffect3DRotationIsometricTopUp);

		// Isometric(Bottom Down) DropDown Buttons.
		mTbShapeEffect3DRotationIsometricBottomDown = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffect3DRotationIsometricBottomDown.setIconResource(R.drawable.p7_rb_ico_3drotate08);
		mTbShapeEffect3DRotationIsometricBottomDown.setOnClickListener(this);
		mTbShapeEffect3DRotationIsometricBottomDown.createRibbonControl(mContext, (ViewGroup) oGroupControl.getView(), null);
		oGroupControl.addRibbonControl(mTbShapeEffect3DRotationIsometricBottomDown);

		// Off-Axis 2(Top) DropDown Buttons.
		mTbShapeEffect3DRotationOffAxis2Top = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffect3DRotationOffAxis2Top.setIconResource(R.drawable.p7_rb_ico_3drotate09);
		mTbShapeEffect3DRotationOffAxis2Top.setOnClickListener(this);
		mTbShapeEffect3DRotationOffAxis2Top.createRibbonControl(mContext, (ViewGroup) oGroupControl.getView(), null);
		oGroupControl.addRibbonControl(mTbShapeEffect3DRotationOffAxis2Top);

		// Off-Axis 1(Top) DropDown Buttons.
		mTbShapeEffect3DRotationOffAxis1Top = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffect3DRotationOffAxis1Top.setIconResource(R.drawable.p7_rb_ico_3drotate10);
		mTbShapeEffect3DRotationOffAxis1Top.setOnClickListener(this);
		mTbShapeEffect3DRotationOffAxis1Top.createRibbonControl(mContext, (ViewGroup) oGroupControl.getView(), null);
		oGroupControl.addRibbonControl(mTbShapeEffect3DRotationOffAxis1Top);

		// Disabled placeholder buttons to fill the row.
		for( int i = 0; i < 2; i++ )
		{
			// The two fillers make the second row 4 + 2 = 6 slots, matching the six in the first
			// row. They get no click listener and are disabled, so they never reach onClick.
			RibbonToggleButton oRibbonButton = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			oRibbonButton.createRibbonControl(mContext, (ViewGroup) oGroupControl.getView(), null);
			oRibbonButton.getView().setEnabled(false);
			oGroupControl.addRibbonControl(oRibbonButton);
		}
		oGroupBox.addRibbonControl(oGroupControl);
	}

	@Override
	protected void onRibbonControlClick(View oView)
	{
		// A click on the ribbon control and a click on its panel form both open the same
		// drop-down.
		pushDropDown(oView);
	}

	@Override
	protected void onPanelControlClick(View oView)
	{
		pushDropDown(oView);
	}

	@Override
	public void onClick(View v)
	{
		// The drop-down is dismissed before the view is matched, so even an unmatched view closes
		// it without sending a command.
		dismissDropDown(mContainerDialogTag);

		// The 0 default is only sent by the "No 3D rotation" branch, because an unmatched view
		// returns early. No button here sends type 1.
		int nType = 0;
		Bundle args = new Bundle();
		
		// Views are matched by identity, since every preset shares this listener. The codes do not
		// follow the on-screen order and must stay in step with updateDropDownState.
		if( v == mTbShapeEffectNo3DRotation.getView() )
		{
			// Sets the "No 3D rotation" Type.
			nType = 0;
		}
		else if( v == mTbShapeEffect3DRotationOffAxis2Left.getView() )
		{
			// Sets the "3D Rotation (Off Axis 2 Left)" Type.
			nType = 9;
		}
		else if( v == mTbShapeEffect3DRotationOffAxis1Right.getView() )
		{
			// Sets the "3D Rotation (Off Axis 1)(Right)" Type.
			nType = 7;
		}
		else if( v == mTbShapeEffect3DRotationIsometricLeftDown.getView() )
		{
			// Sets the "3D Rotation (Isometric/Left Down)" Type.
			nType = 2;
		}
		else if( v == mTbShapeEffect3DRotationIsometricRightUp.getView() )
		{
			// Sets the "3D Rotation (Isometric/Right Up)" Type.
			nType = 3;
		}
		else if( v == mTbShapeEffect3DRotationOffAxis1Left.getView() )
		{
			// Sets the "3D Rotation (Off Axis 1/Left)" Type.
			nType = 6;
		}
		else if( v == mTbShapeEffect3DRotationOffAxis2Right.getView() )
		{
			// Sets the "3D Rotation (Off Axis 2/Right)" Type.
			nType = 10;
		}
		else if( v == mTbShapeEffect3DRotationIsometricTopUp.getView() )
		{
			// Sets the "3D Rotation (Isometric/Top Up)" Type.
			nType = 4;
		}
		else if( v == mTbShapeEffect3DRotationIsometricBottomDown.getView() )
		{
			// Sets the "3D Rotation (Isometric/Bottom Down)" Type.
			nType = 5;
		}
		else if( v == mTbShapeEffect3DRotationOffAxis2Top.getView() )
		{
			// Sets the "3D Rotation (Off Axis 2/Top)" Type.
			nType = 11;
		}
		else if( v == mTbShapeEffect3DRotationOffAxis1Top.getView() )
		{
			// Sets the "3D Rotation (Off Axis 1/Top)" Type.
			nType = 8;
		}
		else
		{
			return;
		}

		// The "type" key written here is the same key updateDropDownState reads back from
		// getProperties.
		args.putInt("type", nType);
		mListener.onCommand(mCommand, args);
	}

	@Override
	protected void updateDropDownState()
	{
		// A null result leaves every button's selection as it was.
		Bundle outValue = mListener.getProperties(mCommand);
		if( outValue == null )
			return;

		RibbonControl oButton = null;
		// When "on" is false, "type" is ignored and the "No 3D rotation" button is selected.
		boolean bOn = outValue.getBoolean("on");

		if( bOn )
		{
			// A type with no matching button, for example 0 or 1 while "on" is true, returns
			// without selecting anything.
			int nType = outValue.getInt("type");

			// Gets a type of the selected shape.
			if( nType == 9 )
				// Gets the "3D Rotation (Off Axis 2 Left)" Type.
				oButton = mTbShapeEffect3DRotationOffAxis2Left;
			else if( nType == 7 )
				// Gets the  "3D Rotation (Off Axis 1)(Right)" Type.
				oButton = mTbShapeEffect3DRotationOffAxis1Right;
			else if( nType == 2 )
				// Gets the "3D Rotation (Isometric/Left Down)" Type.
				oButton = mTbShapeEffect3DRotationIsometricLeftDown;
			else if( nType == 3 )
				// Gets the "3D Rotation (Isometric/Right Up)" Type.
				oButton = mTbShapeEffect3DRotationIsometricRightUp;
			else if( nType == 6 )
				// Gets the "3D Rotation (Off Axis 1/Left)" Type.
				oButton = mTbShapeEffect3DRotationOffAxis1Left;
			else if( nType == 10 )
				// Gets the "3D Rotation (Off Axis 2/Right)" Type.
				oButton = mTbShapeEffect3DRotationOffAxis2Right;
			else if( nType == 4 )
				// Gets the "3D Rotation (Isometric/Top Up)" Type.
				oButton = mTbShapeEffect3DRotationIsometricTopUp;
			else if( nType == 5 )
				// Gets the  "3D Rotation (Isometric/Bottom Down)" Type.
				oButton = mTbShapeEffect3DRotationIsometricBottomDown;
			else if( nType == 11 )
				// Gets the "3D Rotation (Off Axis 2/Top)" Type.
				oButton = mTbShapeEffect3DRotationOffAxis2Top;
			else if( nType == 8 )
				// Gets the "3D Rotation (Off Axis 1/Top)" Type.
				oButton = mTbShapeEffect3DRotationOffAxis1Top;
			else
				return;
		}
		else
		{
			// Gets the "No 3D rotation" Type.
			oButton = mTbShapeEffectNo3DRotation;
		}

		// Only the matched button's selection is set to true here; no other button is changed by
		// this method.
		oButton.getView().setSelected(true);
	}
}
