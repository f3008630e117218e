/*
 * Presents the financial spreadsheet functions as a panel of subtitled buttons and inserts the one
 * the user taps. When the command is initialised, each name in mFunNames is paired with a title
 * and a subtitle string resource. A button is laid out per pair and tagged with its name. A click
 * records the function as recent and sends INSERT_FUNCTION carrying that name. The maps and the
 * recent-function store exist only after initCommand has run, so layout and clicks depend on it
 * having run first.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import app.dalvivan.RecentFunctionStore;

public class DdFormulaFinancial extends RibbonDropDown implements View.OnClickListener {
	
	/**
	 * Insertion order follows mFunNames, which the layout relies on to keep the buttons
	 * alphabetical as listed.
	 */
	private LinkedHashMap<String, Integer> mMap = new LinkedHashMap<String, Integer>();
	private LinkedHashMap<String, Integer> mSubMap = new LinkedHashMap<String, Integer>();
	private String[] mFunNames = {"ACCRINT", "ACCRINTM", "AMORDEGRC", "AMORLINC", "COUPDAYBS", "COUPDAYS",
										"COUPDAYSNC", "COUPNCD", "COUPNUM", "COUPPCD", "CUMIPMT", "CUMPRINC",
										"DB", "DDB", "DISC", "DOLLARDE", "DOLLARFR", "DURATION",
										"EFFECT", "FV", "FVSCHEDULE", "INTRATE", "IPMT", "IRR",
										"ISPMT", "MDURATION", "MIRR", "NOMINAL", "NPER", "NPV",
										"ODDFPRICE", "PMT", "PPMT", "PRICE", "PRICEDISC", "PRICEMAT",
										"PV", "RATE", "RECEIVED", "SLN", "SYD", "TBILLEQ",
										"TBILLPRICE", "TBILLYIELD", "VDB", "XIRR", "XNPV", "YIELD",
										"YIELDDISC", "YIELDMAT"};
	private RecentFunctionStore mRecentFunctionManager = null;
	
	public DdFormulaFinancial() {
		
	}
	
	public DdFormulaFinancial(RibbonControlStyle controlStyle) {
		super(controlStyle);
	}
	
	static public DdFormulaFinancial createInstance(RibbonControlStyle controlStyle) {
		return new DdFormulaFinancial(controlStyle);
	}
	
	@Override
	protected String initCommand() {
		
		mRecentFunctionManager = new RecentFunctionStore(mContext);
		
		TypedArray funName = mContext.getResources().obtainTypedArray(R.array.sheet_function_financial);
		TypedArray funSubName = mContext.getResources().obtainTypedArray(R.array.sheet_function_financial_sub);
		
		int size = funName.length();
		for(int i = 0; i < size; i++) {
			// Entry i of each resource array belongs to mFunNames[i]; for example, i = 19 binds
			// "FV" to the twentieth title and subtitle. A resource array longer than mFunNames, or
			// a subtitle array shorter than the title array, would index out of bounds, and an
			// entry that is not a resource yields id 0.
			mMap.put(mFunNames[i], funName.getResourceId(i, 0));
			mSubMap.put(mFunNames[i], funSubName.getResourceId(i, 0));
		}
		
		// Recycling releases the TypedArrays; only the copied resource ids are kept.
		funName.recycle();
		funSubName.recycle();
		
		return CommandIds.INSERT_FUNCTION;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_function_financial;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_formula_financial;
	}
	
	@Override
	protected int initDropDownWidth() {
		return 360;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if (mIsRibbonBar) {
			return RibbonControlStyle.BAR;
		} else {
			return RibbonControlStyle.PANEL;
		}
	}
	
	@Override
	protected void onRibbonControlClick(View anchor) {
		createDropDown(anchor);
	}
	
	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Either loop visits keys in insertion order, so the panel order is the same on every
			// API level; Map.forEach needs API 24 or later.
			mMap.forEach((key, value) -> {
				makeButton(panelBox, key);
			});
		}
		else {
			for (Object key : mMap.keySet().toArray()) {
				makeButton(panelBox, key.toString());
			}
		}
	}
	
	private void makeButton(RibbonPanelBox panelBox, String strKey) {
		// The subtitle style lets each button show the function's definition below its title.
		RibbonButton ctrlButton = RibbonButton.createInstance(RibbonControlStyle.PANEL_SUBTITLE);
		ctrlButton.setTextResource(mMap.get(strKey));
		ctrlButton.setSubtitleResource(mSubMap.get(strKey));
		ctrlButton.setOnClickListener(this);
		ctrlButton.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		// The tag carries the map key back to onClick, since the button itself keeps no link to
		// its function.
		ctrlButton.getView().setTag(strKey);
		panelBox.addRibbonControl(ctrlButton);
	}
	
	@Override
	public void onClick(View view) {
		Resources res = mContext.getResources();
		String tag = (String) view.getTag();
		String funName = res.getString(mMap.get(tag));
		String funSubName = res.getString(mSubMap.get(tag));
		TreeMap<String, String> map = new TreeMap<>();
		map.put("title", funName);
		map.put("definition", funSubName);
		
		// A TreeMap with the same title and definition is the form containsFunction compares
		// against, so a repeated pick does not add a duplicate recent entry.
		if (!mRecentFunctionManager.containsFunction(map)) {
			mRecentFunctionManager.saveRecentFunction(funName, funSubName);
		}
		
		Bundle bundle = new Bundle();
		// The function key, for example "NPV", travels under "type" for the INSERT_FUNCTION
		// command.
		bundle.putString("type", tag);
		mListener.onCommand(mCommand, bundle);
		
		// The drop-down closes only after the recent list is updated and the command has been
		// sent.
		dismissDropDown(initDropDownTag());
	}
}
