/*
 * Base drop-down that keeps most-recently-used colour lists and pen settings in AppPreferences for
 * subclasses to use. A list is stored as a size entry under "<key>-key" plus one string per item
 * under "<key>-00", "<key>-01" and so on, with each colour written as a decimal int string.
 * addRecentColorList reads the list, moves or inserts the colour at the front, trims the list to
 * eight entries and writes it back. getRecentColorList turns the stored strings into an int array.
 * Pen width and colour are stored under "<key>-width" and "<key>-color".
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.prefs.AppPreferences;

public class DdRecentColorDropDown extends RibbonDropDown {
	
	/**
	 * This is the upper bound on stored recent colours; addRecentColorList drops the oldest entry
	 * once the list grows past it.
	 */
	private final int RECENT_COLOR_SIZE = 8;
	private static final String PROPERTY_KEY_FORMAT = "%s-%02d";
	private static final String PROPERTY_KEY_SIZE_FORMAT = "%s-key";

	public DdRecentColorDropDown() {
		super();
	}
	
	public DdRecentColorDropDown(RibbonControlStyle type) {
		super(type);
	}

	protected final void addRecentColorList(int color) {
		addRecentColorList(color, "recent-color-list");
	}
	
	protected final void addRecentColorList(int color, String key) {
		
		ArrayList<String> colorList = getRecentListPreference(key);
		
		// Any equal entry is removed first, and the loop stops right after the removal, so the
		// for-each does not continue over the changed list. For example, adding blue to [red,
		// blue] gives [blue, red].
		for (String itemColor : colorList) {
			if (Integer.parseInt(itemColor) == color) {
				colorList.remove(itemColor);
				break;
			}
		}
		
		colorList.add(0, Integer.toString(color));
		
		// At most one item is added per call, so dropping a single tail entry keeps the list at
		// eight or fewer. Nine entries lose the oldest one.
		if (colorList.size() > RECENT_COLOR_SIZE) {
			colorList.remove(colorList.size() - 1);
		}
		
		setRecentListPreference(key, colorList);
	}

	protected final Bundle getPenSettingPreference(String key) {
		Bundle args = new Bundle();
		args.putString("type", key);
		args.putInt("width", AppPreferences.getInstance().getInt3(mContext, key + "-width", -1));
		// Values that were never set come back as width -1 and colour 0.
		args.putLong("color", AppPreferences.getInstance().getLong3(mContext, key + "-color", 0L));
		
		return args;
	}
	
	protected final int[] getRecentColorList() {
		return getRecentColorList("recent-color-list");
	}
	
	protected final int[] getRecentColorList(String key) {

		ArrayList<String> colorList = getRecentListPreference(key);
		
		// An empty or invalidated list returns null rather than an empty array, so callers must
		// check for null.
		if (!colorList.isEmpty()) {
			int[] arrColorList = new int[colorList.size()];
			int i = 0;
			for (String itemColor : colorList) {
				arrColorList[i++] = Integer.parseInt(itemColor);
			}
			
			return arrColorList;
		}
		
		return null;
	}

	protected final ArrayList<String> getRecentListPreference(String key) {
		
		// Both overloads of addRecentColorList and getRecentColorList read through this method, so
		// they share its key layout and its all-or-nothing handling of the list.
		int size = AppPreferences.getInstance().getInt3(mContext, String.format(PROPERTY_KEY_SIZE_FORMAT, key), 0);
		
		ArrayList<String> recentList = new ArrayList<String>();
		
		for (int i=0; i<size; i++) {
			String item = AppPreferences.getInstance().getString4(mContext, String.format(Locale.getDefault(), PROPERTY_KEY_FORMAT, key, i), "");
			
			// a missing entry invalidates the whole stored list
			if (item.isEmpty()) {
				recentList.clear();
				break;
			}
			
			recentList.add(item);
		}
		
		return recentList;
	}

	protected final void setPenColorPreference(String key, int color) {
		// The int colour is widened to long, so an ARGB value with its high bit set is stored as a
		// negative long.
		AppPreferences.getInstance().putLong(mContext, key + "-color", (long) color);
	}

	protected final void setPenWidthPreference(String key, int Width) {
		AppPreferences.getInstance().putInt(mContext, key + "-width", Width);
	}
	
	protected final void setRecentListPreference(String key, ArrayList<String> propertyList) {
		
		// Item entries past the new size are not removed here. They have no effect on reads,
		// because getRecentListPreference stops at the stored size.
		AppPreferences.getInstance().putInt(mContext, String.format(PROPERTY_KEY_SIZE_FORMAT, key), propertyList.size());
		
		Map<String, String> applyData = new HashMap<String, String>();
		
		for (String str : propertyList) {
			applyData.put(String.format(Locale.getDefault(), PROPERTY_KEY_FORMAT, key, propertyList.indexOf(str)), str);
		}
		
		AppPreferences.getInstance().putAllStrings(mContext, applyData);
	}
}
