/*
 * Builds the ribbon drop-down for choosing a slide transition effect: a "none" toggle above a
 * six-column grid split into three titled sections, whose cells are effect ids as strings with
 * matching thumbnails. doLayoutDropDown fills the shared id, drawable and section lists through
 * createSection and hands them to the grid. updateDropDownState then marks the current effect read
 * from the listener. Picking a cell sends the effect id, a default option from
 * getDefaultEffectOption and the current timing values to the listener, followed by an apply
 * command; the none toggle instead sends effect 0 and a clear command.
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
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonSectionedGridRecyclerViewAdapter;

import java.util.ArrayList;

public class DdTransitionEffect extends RibbonDropDown implements View.OnClickListener, RibbonGridRecyclerViewAdapter.ItemClickListener {

	private RibbonToggleButton mTbSlideTransitionEffectNone;
	private RibbonGridRecyclerView mGridTransitionList;
	/**
	 * Section titles indexed by TRANS_TYPE ordinal, so the enum order SUBTLE, EXCITE, DYNAMIC has
	 * to match the order of these three strings.
	 */
	private final int[] mTransitionEffectSubtitleResourceId = new int[] {
			R.string.slide_show_transition_title, R.string.slide_show_transition_title2,
			R.string.slide_show_transition_title3
	};
	/**
	 * Effect ids for the whole grid with all sections concatenated; it is filled alongside the
	 * drawable list below, section by section, so position i in each list refers to the same
	 * effect.
	 */
	private ArrayList<String> mTransitionEffectPropertyList = new ArrayList<String>();
	private ArrayList<Drawable> mTransitionEffectResourceList = new ArrayList<Drawable>();
	private ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> mSections = new ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section>();
	/**
	 * Running grid index where the next section begins; after the three createSection calls it has
	 * held 0, then 11, then 40, and ends at 47.
	 */
	private int mFirstPosition = 0;
	
	public DdTransitionEffect() {
		super();
	}

	public DdTransitionEffect(RibbonControlStyle style) {
		super(style);
	}

	public static DdTransitionEffect createInstance(RibbonControlStyle style) {
		return new DdTransitionEffect(style);
	}

	private enum TRANS_TYPE {
		SUBTLE, EXCITE, DYNAMIC;
	}
	
	/**
	 * Appends one section's ids and thumbnails to the shared lists and records a header at the
	 * current offset. Example: SUBTLE is added at position 0 with 11 ids, so EXCITE starts at 11;
	 * EXCITE adds 29 ids, so DYNAMIC starts at 40.
	 */
	private void createSection(TRANS_TYPE type) {
		ArrayList<String> propertyList = initializeTransitionEffectProperties(type);
		mTransitionEffectPropertyList.addAll(propertyList);
		mTransitionEffectResourceList.addAll(initializeTransitionEffectResources(type));
		mSections.add(new RibbonSectionedGridRecyclerViewAdapter.Section(mFirstPosition, mContext.getResources().getString(mTransitionEffectSubtitleResourceId[type.ordinal()])));
		// The offset advances by the number of ids added, not by the number of drawables loaded
		// for the section.
		mFirstPosition += propertyList.size();
	}
	
	/**
	 * Effect ids per section in display order; EXCITE is not in numeric order, and the section's
	 * thumbnails are appended in parallel, so their array entries line up with these ids by
	 * position.
	 */
	private int[] initializeTransitionEffectId(TRANS_TYPE type) {
		int[] mTransitionEffectId;
		switch (type) {
		case SUBTLE:
			mTransitionEffectId = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
			break;
		case EXCITE:
			mTransitionEffectId = new int[] { 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
					22, 23, 24, 25, 26, 46, 27, 47 };
			break;
		case DYNAMIC:
			mTransitionEffectId = new int[] { 28, 29, 30, 31, 32, 33, 34 };
			break;
		default:
			mTransitionEffectId = null;
		}

		return mTransitionEffectId;
	}

	private ArrayList<String> initializeTransitionEffectProperties(TRANS_TYPE type) {

		ArrayList<String> mTransitionEffectProperty = new ArrayList<String>();

		int mTransitionEffectId[] = initializeTransitionEffectId(type);

		// A null id array, reachable only through the default branch, yields an empty list rather
		// than an exception.
		if (mTransitionEffectId != null) {
			for (int id : mTransitionEffectId) {
				mTransitionEffectProperty.add(Integer.toString(id));
			}
		}

		return mTransitionEffectProperty;
	}

	private ArrayList<Drawable> initializeTransitionEffectResources(TRANS_TYPE type) {
		
		ArrayList<Drawable> effectResourceId = new ArrayList<Drawable>();
		Resources resources = mContext.getResources();
		int typeArrayId = -1;

		switch(type) {
		case SUBTLE:
			typeArrayId = R.array.transition_effect_subtle;
			break;
		case EXCITE:
			typeArrayId = R.array.transition_effect_excite;
			break;
		case DYNAMIC:
			typeArrayId = R.array.transition_effect_dynamic;
			break;
		default:
		}
		
		// Each section has its own typed array of drawable references; it is released by recycle
		// once every entry has been read.
		TypedArray typedArray = resources.obtainTypedArray(typeArrayId);

		for (int i = 0; i < typedArray.length(); i++) {
			final int resourceId = typedArray.getResourceId(i, -1);
			// Entries that are not resource references return the -1 fallback and are skipped,
			// adding no drawable for that position.
			if (resourceId > 0) {
				final Drawable drawable = ResourcesCompat.getDrawable(resources, resourceId, mContext.getTheme());
				effectResourceId.add(drawable);
			}
		}

		typedArray.recycle();

		return effectResourceId;
	}

	/**
	 * Gives the option sent with an effect when it is first picked from the grid; ids with no
	 * case, such as 1, 11 or 12, get 0. Example: effect 5 gives 29 and effect 4 gives 3, each the
	 * first entry of that effect's option list in DdTransitionEffectOption.
	 */
	private int getDefaultEffectOption(int effectId) {
		int defaultEffectOption = 0;

		switch (effectId) {
		case 2:
			defaultEffectOption = 1;
			break;
		case 4:
			defaultEffectOption = 3;
			break;
		case 5:
			defaultEffectOption = 29;
			break;
		case 3:
			defaultEffectOption = 6;
			break;
		case 13:
			defaultEffectOption = 5;
			break;
		case 7:
		case 14:
		case 25:
		case 32:
			defaultEffectOption = 26;
			break;
		case 8:
			defaultEffectOption = 40;
			break;
		case 6:
			defaultEffectOption = 14;
			break;
		case 15:
			defaultEffectOption = 43;
			break;
		case 16:
			defaultEffectOption = 11;
			break;
		case 18:
			defaultEffectOption = 21;
			break;
		case 20:
			defaultEffectOption = 32;
			break;
		case 27:
			defaultEffectOption = 36;
			break;
		case 42:
			defaultEffectOption = 13;
			break;
		case 43:
			defaultEffectOption = 46;
			break;
		case 28:
			defaultEffectOption = 6;
			break;
		case 46:
			defaultEffectOption = 27;
			break;
		case 9:
		case 10:
		case 29:
		case 30:
		case 31:
		case 33:
		case 23:
		case 24:
		case 26:
			defaultEffectOption = 3;
			break;
		case 21:
		case 22:
		case 38:
		case 35:
		case 36:
		case 44:
		case 45:
			defaultEffectOption = 12;
			break;
		case 19:
			defaultEffectOption = 5;
			break;
		}

		return defaultEffectOption;
	}

	@Override
	protected String initCommand() {
		return CommandIds.SLIDE_TRANSITION_EFFECT;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_slide_transitions;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_transition;
	}

	@Override
	protected int initDropDownWidth() {
		return 420;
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

	/**
	 * Builds the drop-down content in order: the none toggle first, then the section data, then
	 * the grid that receives those lists.
	 */
	@Override
	protected void doLayoutDropDown(RibbonPanelBox viewBox) {
		
		mTbSlideTransitionEffectNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbSlideTransitionEffectNone.setOnClickListener(this);
		mTbSlideTransitionEffectNone.setIconResource(R.drawable.p7_rb_ico_effectnone);
		mTbSlideTransitionEffectNone.setTextResource(R.string.ribbon_none);
		mTbSlideTransitionEffectNone.createRibbonControl(mContext, (ViewGroup)viewBox.getBoxView(), null);
		viewBox.addRibbonControl(mTbSlideTransitionEffectNone);
		
		// These calls fix each section's start position and title, so their order decides where
		// each group appears in the grid.
		createSection(TRANS_TYPE.SUBTLE);
		createSection(TRANS_TYPE.EXCITE);
		createSection(TRANS_TYPE.DYNAMIC);

		/** Sectioned Grid Recycler View */
		mGridTransitionList = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON); // create grid layout
		mGridTransitionList.setItemClickListener(this); // set item click listener
		mGridTransitionList.setRibbonGridRecyclerViewSpanCount(6);
		mGridTransitionList.setGridPropertyList(mTransitionEffectPropertyList);
		mGridTransitionList.setGridResourceList(mTransitionEffectResourceList);
		mGridTransitionList.setSectionedGridRecyclerView(true); // set grid layout sectioned view
		mGridTransitionList.setSections(mSections); // set section of grid layout

		mGridTransitionList.createRibbonControl(mContext, (ViewGroup)viewBox.getBoxView(), null);
		viewBox.addRibbonControl(mGridTransitionList);	
	}

	@Override
	protected void updateDropDownState() {
		Bundle properties = mListener.getProperties(mCommand);
		// Selection is left as it is when the listener returns no bundle or an empty one.
		if (properties == null){
			return;
		} else if (properties.isEmpty()) {
			return;
		}

		if(properties.getInt("transition-effect") != 0) {
			mGridTransitionList.setSelectedItem(Integer.toString(properties.getInt("transition-effect")));
		} else {
			mTbSlideTransitionEffectNone.getView().setSelected(true);
			mGridTransitionList.clearSelectedItem();
		}
		mGridTransitionList.notifyGridListDataSetChanged();
	}

	@Override
	public void onClick(View v) {

		dismissDropDown(initDropDownTag());

		Bundle bundle = new Bundle();
		bundle.putInt("transition-effect", 0);
		bundle.putInt("transition-effect-option", 0);
		mListener.onCommand(mCommand, bundle);

		mListener.onCommand(CommandIds.SLIDE_TRANSITION_CLEAR, new Bundle());
	}

	@Override
	public void onItemClicked(String property) {

		dismissDropDown(initDropDownTag());

		Bundle bundle = new Bundle();
		bundle.putInt("transition-effect", Integer.parseInt(property));
		bundle.putInt("transition-effect-option", getDefaultEffectOption(Integer.parseInt(property)));

		// Timing values are read from the transition-time command and resent unchanged with the
		// new effect; missing keys fall back to 1, 0 and 0.
		Bundle properties = mListener.getProperties(CommandIds.SLIDE_TRANSITION_TIME);
		int buttonClickProp = properties.getInt("transition-time-button_click", 1);
		int buttonTimeProp = properties.getInt("transition-time-button_time", 0);
		int valueTimeProp = properties.getInt("transition-time-value_time", 0);

		bundle.putInt("transition-time-button_click", buttonClickProp);
		bundle.putInt("transition-time-button_time", buttonTimeProp);
		bundle.putInt("transition-time-value_time", valueTimeProp);
		mListener.onCommand(mCommand, bundle);

		// Apply is issued only after the effect command has delivered the new values.
		mListener.onCommand(CommandIds.SLIDE_TRANSITION_APPLY, new Bundle());
	}
}
