/*
 * Builds the ribbon drop-down that lists the variants of the slide's current transition effect as
 * a grid of option ids with thumbnails. The "transition-effect" value read from the listener under
 * this control's command selects, through getTransitionEffectOptionList, both the option id list
 * and the typed array of thumbnails; setTransitionEffectList loads those thumbnails and leaves the
 * new id list in the field. doLayoutDropDown builds the grid once, and updateDropDownState calls
 * after the first rebuild both lists from the current effect before selecting the stored option.
 * Picking a cell resends the unchanged effect with the chosen option and the current timing
 * values, followed by an apply command.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;
import com.privenex.util.CMLog;

import java.util.ArrayList;
import java.util.Arrays;

public class DdTransitionEffectOption extends RibbonDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener {

	private RibbonGridRecyclerView mTransitionEffectOption;
	/**
	 * Option ids as strings for the grid; the field is replaced rather than refilled whenever
	 * getTransitionEffectOptionList runs, so a reference taken before that call points at the
	 * previous list.
	 */
	private ArrayList<String> mTransitionEffectPropertyList = new ArrayList<String>();
	/**
	 * Thumbnails paired by position with the option ids; it holds null after
	 * setTransitionEffectList finds no properties.
	 */
	private ArrayList<Drawable> mTransitionEffectResourceList = new ArrayList<Drawable>();
	/**
	 * False until the first updateDropDownState call; from then on every update rebuilds both
	 * lists before setting the selection.
	 */
	private boolean mDoLayoutDropDown = false;
	
	public DdTransitionEffectOption() {
		super();
	}

	public DdTransitionEffectOption(RibbonControlStyle style) {
		super(style);
	}

	public static DdTransitionEffectOption createInstance(RibbonControlStyle style) {
		return new DdTransitionEffectOption(style);
	}

	/**
	 * As a side effect, replaces mTransitionEffectPropertyList, then returns the typed array
	 * holding the matching thumbnails. The list and the array must give options in the same order,
	 * because the grid pairs them by index. Callers must read the field after this runs, since
	 * earlier references still point at the old list. Effects without a case, including 0, fall
	 * back to the cut options "0" and "2". The first entry of each list is the default chosen by
	 * DdTransitionEffect.getDefaultEffectOption.
	 */
	private int getTransitionEffectOptionList(int effectOption) {

		// Every branch, the default included, overwrites -1, so a real array id is always
		// returned.
		int optionList = -1;

		switch(effectOption){
		case 1:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("0", "2"));
			optionList = R.array.transition_effect_option_cut;
			break;
		case 2:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("1", "2"));			
			optionList = R.array.transition_effect_option_fade;
			break;
		case 3:
			// Push starts at 6 instead of the ascending order used by wipe, so its first cell is
			// the default DdTransitionEffect gives effect 3.
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("6", "5", "3", "4"));
			optionList = R.array.transition_effect_option_push;
			break;
		case 4:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("3", "4", "5", "6", "7", "8", "9", "10"));
			optionList = R.array.transition_effect_option_wipe;
			break;
		case 5:
			// Split starts at 29, the default that DdTransitionEffect assigns to effect 5, rather
			// than at its lowest id.
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("29", "30", "31", "28"));
			optionList = R.array.transition_effect_option_split;
			break;
		case 6:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("14", "15", "16", "17"));
			optionList = R.array.transition_effect_option_reveal;
			break;
		case 7:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("26", "27"));
			optionList = R.array.transition_effect_option_randombar;
			break;
		case 8:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("40", "41", "42", "36", "37"));
			optionList = R.array.transition_effect_option_shape;
			break;
		case 9:
			// Uncover and cover reuse wipe's eight option ids but each loads its own thumbnail
			// array, so the thumbnail arrays decide how the cells look.
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("3", "4", "5", "6", "7", "8", "9", "10"));
			optionList = R.array.transition_effect_option_uncover;
			break;
		case 10:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("3", "4", "5", "6", "7", "8", "9", "10"));
			optionList = R.array.transition_effect_option_cover;
			break;
		case 13:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("5", "4"));
			optionList = R.array.transition_effect_option_checkerboard;
			break;
		case 14:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("26", "27"));
			optionList = R.array.transition_effect_option_blinds;
			break;
		case 15:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("43", "44", "45"));
			optionList = R.array.transition_effect_option_clock;
			break;
		case 16:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("11", "10", "8", "7", "9"));
			optionList = R.array.transition_effect_option_ripple;
			break;
		case 18:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("21", "19", "18", "20", "25", "23", "22", "24"));
			optionList = R.array.transition_effect_option_glitter;
			break;
		case 19:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("5", "4", "3", "6"));
			optionList = R.array.transition_effect_option_vortex;
			break;
		case 20:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("32", "33", "34", "35"));
			optionList = R.array.transition_effect_option_shred;
			break;
		case 21:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("12", "13"));
			optionList = R.array.transition_effect_option_switch;
			break;
		case 22:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("12", "13"));
			optionList = R.array.transition_effect_option_flip;
			break;
		case 23:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("3", "5"));	
			optionList = R.array.transition_effect_option_gallery;
			break;
		case 24:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("3", "6", "5", "4"));
			optionList = R.array.transition_effect_option_cube;
			break;
		case 25:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("26", "27"));
			optionList = R.array.transition_effect_option_doors;
			break;
		case 26:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("3", "6", "5", "4"));
			optionList = R.array.transition_effect_option_box;
			break;
		case 27:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("36", "37", "50"));
			optionList = R.array.transition_effect_option_zoom;
			break;
		case 28:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("6", "5", "3", "4"));
			optionList = R.array.transition_effect_option_pan;
			break;
		case 29:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("3", "5"));
			optionList = R.array.transition_effect_option_ferriswheel;
			break;
		case 30:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("3", "5"));
			optionList = R.array.transition_effect_option_conveyor;
			break;
		case 31:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("3", "6", "5", "4"));
			optionList = R.array.transition_effect_option_rotate;
			break;
		case 32:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("26", "27"));
			optionList = R.array.transition_effect_option_window;
			break;
		case 33:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("3", "6", "5", "4"));
			optionList = R.array.transition_effect_option_orbit;
			break;
		case 34:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("36", "37", "38", "39"));
			optionList = R.array.transition_effect_option_fly;
			break;
		case 35:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("12", "13"));
			optionList = R.array.transition_effect_option_fallover;
			break;
		case 36:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("12", "13"));
			optionList = R.array.transition_effect_option_drape;
			break;
		case 38:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("12", "13"));
			optionList = R.array.transition_effect_option_wind;
			break;
		case 42:
			// Peel and comb list their two ids with the higher or lower one first so that the
			// first cell, 13 or 27, matches the default option given to effect 42 or 46.
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("13", "12"));
			optionList = R.array.transition_effect_option_peel;
			break;
		case 43:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("46", "47", "48", "49"));
			optionList = R.array.transition_effect_option_pagecurl;
			break;
		case 44:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("12", "13"));
			optionList = R.array.transition_effect_option_airplane;
			break;
		case 45:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("12", "13"));
			optionList = R.array.transition_effect_option_origami;
			break;
		case 46:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("27", "26"));
			optionList = R.array.transition_effect_option_comb;
			break;
		// Ids 11, 12, 17, 37, 39, 40, 41 and 47 have no case in this switch and land here along
		// with 0.
		default:
			mTransitionEffectPropertyList = new ArrayList<String>(Arrays.asList("0", "2"));
			optionList = R.array.transition_effect_option_cut;
			break;
		}

		return optionList;
	}

	/**
	 * Reads the current effect from this control's command properties and loads that effect's
	 * thumbnails; the matching id list is swapped in by getTransitionEffectOptionList along the
	 * way. With no properties it logs, returns null and leaves the id list as it was.
	 */
	private ArrayList<Drawable> setTransitionEffectList(ArrayList<String> optionThumbnailProperty) {

		Bundle properties = mListener.getProperties(mCommand);
		if (properties == null) {
			CMLog.e(DdTransitionEffectOption.class.getName(), "[setTransitionEffectList] properties is null");
			return null;
		}

		// A missing key reads as 0, which falls through to the cut options.
		int effectOption = properties.getInt("transition-effect");

		ArrayList<Drawable> effectOptionThumbnail = new ArrayList<Drawable>();
		Resources resources = mContext.getResources();

		// This one call both picks the typed array and replaces mTransitionEffectPropertyList with
		// the matching ids.
		TypedArray opitonList = resources.obtainTypedArray(getTransitionEffectOptionList(effectOption));

		for (int i = 0; i < opitonList.length(); i++) {
			Drawable drawable = opitonList.getDrawable(i);

			// Loading stops at the first entry that yields no drawable, so entries after such a
			// gap never reach the grid.
			if (drawable == null) {
				break;
			}
			
			effectOptionThumbnail.add(drawable);
		}

		// Recycled only after every drawable has been taken from the typed array.
		opitonList.recycle();

		return effectOptionThumbnail;
	}

	@Override
	protected String initCommand() {
		return CommandIds.SLIDE_TRANSITION_EFFECT_OPTION;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_slide_transition_options;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_scenechange_attribute;
	}

	@Override
	protected int initDropDownWidth() {
		return 300;
	}

	@Override
	protected void onRibbonControlClick(View view) {
		createDropDown(view);
	}

	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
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
	protected void doLayoutDropDown(RibbonPanelBox viewBox) {

		// Must run before the grid is given mTransitionEffectPropertyList, because this call
		// replaces that field; reading the field earlier would hand the grid the empty list
		// created with the object.
		mTransitionEffectResourceList = setTransitionEffectList(mTransitionEffectPropertyList);

		mTransitionEffectOption = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON); // create grid layout
		mTransitionEffectOption.setItemClickListener(this); // set item click listener
		mTransitionEffectOption.setGridPropertyList(mTransitionEffectPropertyList);
		mTransitionEffectOption.setGridResourceList(mTransitionEffectResourceList);

		mTransitionEffectOption.createRibbonControl(mContext, (ViewGroup)viewBox.getBoxView(), null);
		viewBox.addRibbonControl(mTransitionEffectOption);	
	}

	@Override
	protected void updateDropDownState() {

		// The first call only raises the flag and keeps the lists doLayoutDropDown built; every
		// later call rebuilds them from the effect stored at that moment, which may differ from
		// the one used at layout.
		if (mDoLayoutDropDown) {
			// Empties the lists the grid was last given; the property field is then replaced
			// inside setTransitionEffectList, so both setters below receive the freshly built
			// lists.
			mTransitionEffectPropertyList.clear();
			mTransitionEffectResourceList.clear();
			mTransitionEffectResourceList = setTransitionEffectList(mTransitionEffectPropertyList);
			mTransitionEffectOption.setGridResourceList(mTransitionEffectResourceList);
			mTransitionEffectOption.setGridPropertyList(mTransitionEffectPropertyList);
			// The grid is told of the replaced data before the selection below is applied.
			mTransitionEffectOption.notifyGridListDataSetChanged();
		} else {
			mDoLayoutDropDown = true;
		}

		// Without properties or with an empty bundle the lists may still be rebuilt above, but no
		// option is selected.
		Bundle properties = mListener.getProperties(mCommand);
		if (properties == null){
			return;
		} else if (properties.isEmpty()) {
			return;
		}

		// Marks the cell whose id string equals the stored option; for example effect 5 with
		// option 29 marks the first split cell, "29".
		mTransitionEffectOption.setSelectedItem(Integer.toString(properties.getInt("transition-effect-option")));
	}

	@Override
	public void onItemClicked(String option) {

		dismissDropDown(initDropDownTag());

		// The effect is reread from this control's properties and sent back unchanged; only the
		// option comes from the tapped cell, parsed from its id string.
		Bundle properties = mListener.getProperties(mCommand);
		int effect = properties.getInt("transition-effect");

		Bundle bundle = new Bundle();
		bundle.putInt("transition-effect", effect);
		bundle.putInt("transition-effect-option", Integer.parseInt(option));

		// Timing values are copied from the transition-time command with fallbacks 1, 0 and 0, in
		// the same way as DdTransitionEffect.onItemClicked.
		properties = mListener.getProperties(CommandIds.SLIDE_TRANSITION_TIME);
		int buttonClickProp = properties.getInt("transition-time-button_click", 1);
		int buttonTimeProp = properties.getInt("transition-time-button_time", 0);
		int valueTimeProp = properties.getInt("transition-time-value_time", 0);

		bundle.putInt("transition-time-button_click", buttonClickProp);
		bundle.putInt("transition-time-button_time", buttonTimeProp);
		bundle.putInt("transition-time-value_time", valueTimeProp);
		// The bundle goes to the effect command rather than to mCommand, carrying effect, option
		// and timing together; the apply command is issued only after it.
		mListener.onCommand(CommandIds.SLIDE_TRANSITION_EFFECT, bundle);

		mListener.onCommand(CommandIds.SLIDE_TRANSITION_APPLY, new Bundle());
	}
}
