/*
 * Builds and drives the table shade dropdown: a palette of colors loaded from a resource array, a
 * no-fill toggle and a more-colors entry, all issuing the same TABLE_SHADE command through
 * mListener. Picking a palette color sends "on" true with the color, while the no-fill toggle
 * sends "on" false. updateDropDownState reads the current properties back into the palette
 * selection or the toggle, and updateState repaints the ribbon button's color bar from the same
 * bundle. doLayoutDropDown must run before updateDropDownState, since that method uses the palette
 * and toggle created there.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdTableShade extends DdRecentColorDropDown implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private RibbonColorPalette	mCpTableShadeColorPalette;
	private RibbonToggleButton	mTbNoTableShadeColor;

	public DdTableShade()
	{
	}

	public DdTableShade(RibbonControlStyle _rcsStyle)
	{
		super(_rcsStyle);
	}

	public static DdTableShade createInstance(RibbonControlStyle _rcsStyle)
	{
		return new DdTableShade(_rcsStyle);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox _rpbPanel)
	{
		int [] intArray = mContext.getResources().getIntArray(R.array.palette_color);
		mCpTableShadeColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
		mCpTableShadeColorPalette.setColorSet(intArray);
		mCpTableShadeColorPalette.setOnItemClickListener(this);
		mCpTableShadeColorPalette.createRibbonControl(mContext, (ViewGroup)_rpbPanel.getBoxView(), null);
		_rpbPanel.addRibbonControl(mCpTableShadeColorPalette);

		_rpbPanel.addSeparator(false);

		mTbNoTableShadeColor = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbNoTableShadeColor.setIconResource(R.drawable.p7_rb_ico_colornone);
		mTbNoTableShadeColor.setTextResource(R.string.ribbon_no_fill);
		mTbNoTableShadeColor.setOnClickListener(this);
		mTbNoTableShadeColor.createRibbonControl(mContext, (ViewGroup)_rpbPanel.getBoxView(), null);
		_rpbPanel.addRibbonControl(mTbNoTableShadeColor);

		DdMoreColors ddMoreColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		// The more-colors control receives this dropdown's tag, command, panel listener and
		// mListener, so its own pick goes out as the same command and it can close this dropdown.
		ddMoreColors.setContainerDialogFragment(initDropDownTag());
		ddMoreColors.setCommand(mCommand);
		ddMoreColors.setPanelStateChangeListener(mPanelStateChangeListener);
		ddMoreColors.createRibbonControl(mContext, (ViewGroup)_rpbPanel.getBoxView(), mListener);
		_rpbPanel.addRibbonControl(ddMoreColors);
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.TABLE_SHADE;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_drop_down_fill_color_layer_list;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_table_shade;
	}

	@Override
	public void onClick(View _view)
	{
		// Any click closes the dropdown first, but only the no-fill toggle then sends a command,
		// carrying "on" false and no color.
		dismissDropDown(initDropDownTag());

		Bundle bundle = new Bundle();
		if(_view == mTbNoTableShadeColor.getView())
		{
			bundle.putBoolean("on", false);
			mListener.onCommand(mCommand, bundle);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> _adapterView, View _view, int _nPos, long _nID)
	{
		dismissDropDown(initDropDownTag());

		Bundle bundle = new Bundle();
		bundle.putBoolean("on", true);
		// The adapter item is unboxed as an Integer and widened to long, so the color is stored
		// under "color" as a long, the same form updateState reads back with getLong.
		bundle.putLong("color", (int)_adapterView.getAdapter().getItem(_nPos));
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	protected void onPanelControlClick(View _panelControlView)
	{
		createDropDown(_panelControlView);
	}

	@Override
	protected void onRibbonControlClick(View _rbcView)
	{
		createDropDown(_rbcView);
	}

	@Override
	protected void updateDropDownState()
	{
		Bundle bundle = mListener.getProperties(mCommand);
		if(bundle == null)
			return;

		if(bundle.getBoolean("on") == true)
		{
			// The palette's recent-color row is refreshed from getRecentColorList on each state
			// update while shading is on.
			mCpTableShadeColorPalette.notifyRecentColorPalette(getRecentColorList());
			long nColor = bundle.getLong("color", 0);
			// When "table-cell-shade-color" is true the selection is forced to 0 and the stored
			// color is ignored; a missing "color" key also gives 0.
			nColor = bundle.getBoolean("table-cell-shade-color") == true ? 0 : nColor;
			mCpTableShadeColorPalette.setSelectedColor((int)nColor);
		}
		else
		{
			// With shading off only the no-fill toggle is marked selected, and the palette
			// selection is left as it was.
			mTbNoTableShadeColor.getView().setSelected(true);
		}
	}

	@Override
	public void updateState()
	{
		int nColor, nBorderColor;
		Bundle bundle = mListener.getProperties(mCommand);
		if(bundle == null)
			return;

		// An empty bundle or "on" false draws a transparent fill with the common stroke color as
		// border, so the bar still shows an outline; otherwise fill and border both take the
		// stored color.
		if(bundle.isEmpty() || bundle.getBoolean("on") == false)
		{
			nColor = mContext.getResources().getColor(android.R.color.transparent);
			nBorderColor = mContext.getResources().getColor(R.color.common_fill_stroke_color);
		}
		else
		{
			nColor = (int)bundle.getLong("color", 0);
			nBorderColor = nColor;
		}
		drawColorBar(nColor, nBorderColor, R.id.fillColorBarShape);
	}
}
