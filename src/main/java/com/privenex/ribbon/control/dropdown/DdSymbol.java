/*
 * Shows a sectioned grid of symbols and sends the chosen symbol's numeric code as a command.
 * doLayoutDropDown calls createSection for each symbol group in turn. Each call appends the
 * group's codes, stored as decimal strings, and its drawables to two parallel flat lists, and
 * records where the group starts. The grid shows those lists together with a recent-symbols list.
 * A click sends the code, then moves that symbol to the front of the recent lists.
 * updateDropDownState hands the recent lists back to the grid and refreshes it.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonSectionedGridRecyclerViewAdapter;

import java.util.ArrayList;

public class DdSymbol extends RibbonDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener
{
	private RibbonGridRecyclerView mGrvSymbolList;
	
	/**
	 * Subtitles are indexed by SYMBOL_TYPE.ordinal(), so their order must follow the enum's
	 * declaration order, from MARK to ETC.
	 */
	private final int[] mSymbolSubtitleResourceId = {
			R.string.ribbon_word_symbol_mark,
			R.string.ribbon_cell_display_format_currency,
			R.string.ribbon_category_tab_contextual_shape,
			R.string.ribbon_numbering,
			R.string.ribbon_etc};
	
	/**
	 * Parallel lists: the code string and the drawable at the same index describe one grid cell.
	 */
	private final ArrayList<String> mSymbolPropertyList = new ArrayList<String>();
	private final ArrayList<Drawable> mSymbolResourceList = new ArrayList<Drawable>();
	private final ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> mSections = new ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section>();
	/**
	 * Running count of codes added so far. It becomes the start position of the next section.
	 */
	private int mFirstPosition = 0;

	/**
	 * Recent symbols, kept parallel like the main lists, with the most recent first and at most
	 * six entries.
	 */
	private final ArrayList<String> mRecentSymbolPropertyList = new ArrayList<String>();
	private final ArrayList<Drawable> mRecentSymbolResourceList = new ArrayList<Drawable>();
	
	// Constructor
	public DdSymbol()
	{
		super();
	}
	public DdSymbol(RibbonControlStyle ribbonControlStyle)
	{
		super(ribbonControlStyle);
	}
	
	public static DdSymbol createInstance(RibbonControlStyle ribbonControlStyle)
	{
		return new DdSymbol(ribbonControlStyle);
	}
	
	private enum SYMBOL_TYPE { MARK, CURRENCY, SHAPE, NUMBER, ETC};
	/**
	 * Appends one group and records a section that starts at the current offset, then advances the
	 * offset by the group's code count. With MARK (6 codes) and CURRENCY (6 codes) added, SHAPE
	 * starts at 12.
	 */
	private void createSection(SYMBOL_TYPE type, int symbolResId)
	{
		ArrayList<String> symbolPropertyList = initializeSymbolProperties(type);
		mSymbolPropertyList.addAll(symbolPropertyList);
		mSymbolResourceList.addAll(initializeSymbolResources(type, symbolResId));
		mSections.add(new RibbonSectionedGridRecyclerViewAdapter.Section(mFirstPosition, mContext.getResources().getString(mSymbolSubtitleResourceId[type.ordinal()])));
		
		mFirstPosition += symbolPropertyList.size();
	}
	
	/**
	 * Every enum value has a case here, so the trailing null is not reached for any SYMBOL_TYPE.
	 */
	private int[] initializeSymbolId(SYMBOL_TYPE type)
	{
		switch(type)
		{
		case MARK:
			return new int[] {0x300E, 0x300F, 0x2122, 0x318D, 0x203B, 0x00A7};
		case CURRENCY:
			return new int[] {0x00A3, 0x20AC, 0x00A5, 0x20A3, 0x20AF, 0x20B0};
		case SHAPE:
			return new int[] {0x2606, 0x2605, 0x25CB, 0x25CF, 0x25A1, 0x25A0 ,
				0x25B2, 0x25B3, 0x25C0, 0x25C1, 0x25B6, 0x25B7, 0x25BC, 0x25BD,
				0x25C6, 0x25C7, 0x25C8, 0x260E};
		case NUMBER:
			return new int[] {0x2460, 0x2461, 0x2462, 0x2463, 0x2464, 0x2465,
					0x2466, 0x2467, 0x2468, 0x2469, 0x246A, 0x246B,
					0x2160, 0x2161, 0x2162, 0x2163, 0x2164, 0x2165,
					0x2166, 0x2167, 0x2168, 0x2169};
		case ETC:
			return new int[] {0x2190, 0x2191, 0x2192, 0x2193, 0x261C, 0x261E,
					0x00BA, 0x2126, 0x221E, 0x03B1, 0x03B2, 0x03B3,
					0x2234, 0x2235, 0x2260, 0x221A, 0x2640, 0x2642};
		}
		return null;
	}
	private ArrayList<String> initializeSymbolProperties(SYMBOL_TYPE type)
	{
		ArrayList<String> symbolList = new ArrayList<>();
		int[] symbolIds = initializeSymbolId(type);
		// Integer.toString writes the code in decimal, so 0x10 becomes "16". onItemClicked parses
		// this string back with Integer.parseInt.
		for(int id : symbolIds)
			symbolList.add(Integer.toString(id));
		return symbolList;
	}
	
	private ArrayList<Drawable> initializeSymbolResources(SYMBOL_TYPE type, int symbolResId)
	{
		ArrayList<Drawable> resourceList = new ArrayList<Drawable>();
		Resources resource = mContext.getResources();
		TypedArray symbolIds = resource.obtainTypedArray(symbolResId);
		for(int index = 0; index < symbolIds.length(); index++)
		{
			// Entries without a resource id return the -1 default and are skipped, which would
			// make this list shorter than the code list. Cells are paired by index, so each array
			// should hold one drawable per code, in the same order.
			int drawableResourceId = symbolIds.getResourceId(index, -1);
			if(drawableResourceId > 0)
			{
				Drawable drawable = ResourcesCompat.getDrawable(resource,
												drawableResourceId,
												mContext.getTheme());
				resourceList.add(drawable);
			}
		}
		// Releases the TypedArray once all the drawables have been resolved.
		symbolIds.recycle();
		return resourceList;
	}
	
	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_symbol;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_symbol;
	}
	@Override
	protected String initCommand()
	{
		return CommandIds.SYMBOL;
	}
	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}
	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if (mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox)
	{
		// The call order fixes the section starts at 0, 6, 12, 30 and 52, for 70 cells in all.
		createSection(SYMBOL_TYPE.MARK, R.array.symbol_mark);
		createSection(SYMBOL_TYPE.CURRENCY, R.array.symbol_currency);
		createSection(SYMBOL_TYPE.SHAPE, R.array.symbol_shape);
		createSection(SYMBOL_TYPE.NUMBER, R.array.symbol_number);
		createSection(SYMBOL_TYPE.ETC, R.array.symbol_etc);
		
		mGrvSymbolList = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mGrvSymbolList.setItemClickListener(this);
		mGrvSymbolList.setGridPropertyList(mSymbolPropertyList);
		mGrvSymbolList.setGridResourceList(mSymbolResourceList);
		
		// The grid receives the recent lists themselves, and addRecentList edits those same list
		// objects.
		mGrvSymbolList.setRecentGridPropertyList(mRecentSymbolPropertyList);
		mGrvSymbolList.setRecentGridResourceList(mRecentSymbolResourceList);
		mGrvSymbolList.setRecentListSubtitle(mContext.getResources().getString(R.string.ribbon_symbol_recent_used));
		
		mGrvSymbolList.setSectionedGridRecyclerView(true);
		mGrvSymbolList.setSections(mSections);
		mGrvSymbolList.createRibbonControl(mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);
		
		ribbonPanelBox.addRibbonControl(mGrvSymbolList);
	}

	@Override
	protected void onPanelControlClick(View v)
	{
		createDropDown(v);
	}

	@Override
	protected void onRibbonControlClick(View v)
	{
		createDropDown(v);
	}
	
	@Override
	public void onItemClicked(String propertyString)
	{
		// The dropdown is dismissed first. The code is then sent as an int, and only after that is
		// the recent list updated.
		dismissDropDown(initDropDownTag());
		Bundle param = new Bundle();

		param.putInt("type", Integer.parseInt(propertyString));
		mListener.onCommand(mCommand, param);

		addRecentList(propertyString);
	}

	// moves the symbol to the front of the recent list, keeping at most 6 entries
	private void addRecentList(String propertyString)
	{
		// Removes any existing entry for this symbol from both recent lists, so it is never listed
		// twice.
		for ( String recent : mRecentSymbolPropertyList) {
			if ( recent.equalsIgnoreCase(propertyString)) {
				mRecentSymbolResourceList.remove(	mRecentSymbolPropertyList.indexOf(recent) );
				mRecentSymbolPropertyList.remove(recent);
				break;
			}
		}

		// propertyString must be present in mSymbolPropertyList, because its index is used to find
		// the matching drawable.
		mRecentSymbolResourceList.add(0, mSymbolResourceList.get(mSymbolPropertyList.indexOf(propertyString)));
		mRecentSymbolPropertyList.add(0, propertyString);
		
		// Trims the oldest entry when the list passes six. Clicking G with [A,B,C,D,E,F] gives
		// [G,A,B,C,D,E]. Clicking C instead gives [C,A,B,D,E,F], and nothing is trimmed.
		if ( mRecentSymbolPropertyList.size() > 6 && mRecentSymbolResourceList.size() > 6 )
		{
			mRecentSymbolResourceList.remove(mRecentSymbolResourceList.size()-1);
			mRecentSymbolPropertyList.remove(mRecentSymbolPropertyList.size()-1);
		}
	}
	@Override
	protected void updateDropDownState()
	{
		// Passes the recent lists again and refreshes, so the grid shows the recent picks made
		// since it was last drawn.
		mGrvSymbolList.setRecentGridPropertyList(mRecentSymbolPropertyList);
		mGrvSymbolList.setRecentGridResourceList(mRecentSymbolResourceList);
		
		mGrvSymbolList.notifyGridListDataSetChanged();
	}
}
