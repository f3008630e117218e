/*
 * Builds a ribbon drop-down holding a sectioned grid of animation effects, and sends the chosen
 * effect as a command. doLayoutDropDown calls createSection for each effect group, and the grid is
 * then built from the lists it fills. createSection appends the group's numeric ids, as strings,
 * and its icons to shared lists, and records a section header at the running grid index
 * mFirstPosition. onItemClicked closes the drop-down, marks the item selected, and sends mCommand
 * with the parsed id as "property-id". It then sends SLIDE_PAGE_PROPERTY with the "slide-page"
 * value it read beforehand. The emphasis group is left out when EvInterface reports document type
 * 11.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonSectionedGridRecyclerViewAdapter;

import java.util.ArrayList;

public class DdAnimationAdd extends RibbonDropDown
		implements RibbonGridRecyclerViewAdapter.ItemClickListener
{
	private RibbonToggleButton mTbSlideAnimationEffectNone;
	/**
	 * Built in doLayoutDropDown; onItemClicked uses it to move the selection.
	 */
	private RibbonGridRecyclerView animationEffectList;

	// Drawable resource names of the effect icons
	private final String[] mAnimationAppearResourceName = {
			"p7_rb_ico_anientrance01appear", "p7_rb_ico_anientrance02fade", "p7_rb_ico_anientrance03flyin", "p7_rb_ico_anientrance04floatin", "p7_rb_ico_anientrance05split",
			"p7_rb_ico_anientrance06wipe", "p7_rb_ico_anientrance07shape", "p7_rb_ico_anientrance08wheel", "p7_rb_ico_anientrance09randombar", "p7_rb_ico_anientrance10grow",
			"p7_rb_ico_anientrance11zoom", "p7_rb_ico_anientrance12swivel", "p7_rb_ico_anientrance13bounce"};
	private final String[] mAnimationEmphasisResourceName = {
			"p7_rb_ico_aniempha01pulse", "p7_rb_ico_aniempha02colorpulse", "p7_rb_ico_aniempha03teeter", "p7_rb_ico_aniempha04spin", "p7_rb_ico_aniempha05grow",
			"p7_rb_ico_aniempha06desaturate", "p7_rb_ico_aniempha07darken", "p7_rb_ico_aniempha08lighten", "p7_rb_ico_aniempha09trans", "p7_rb_ico_aniempha10objectcolor",
			"p7_rb_ico_aniempha11complecolor", "p7_rb_ico_aniempha12linecolor", "p7_rb_ico_aniempha13fillcolor"};
	private final String[] mAnimationExitResourceName = {
			"p7_rb_ico_aniexit01disappear", "p7_rb_ico_aniexit02fade", "p7_rb_ico_aniexit03flyout", "p7_rb_ico_aniexit04floatout", "p7_rb_ico_aniexit05split",
			"p7_rb_ico_aniexit06wipe", "p7_rb_ico_aniexit07shape", "p7_rb_ico_aniexit08wheel", "p7_rb_ico_aniexit09randombar", "p7_rb_ico_aniexit10shrink",
			"p7_rb_ico_aniexit11zoom", "p7_rb_ico_aniexit12swivel", "p7_rb_ico_aniexit13bounce"};
	/**
	 * Header text for each group, indexed by ANIMATION_TYPE.ordinal(): APPEAR 0, EMPHASIS 1, EXIT
	 * 2. The entry order must therefore match the enum order.
	 */
	private final int[] mAnimationEffectSubtitleResourceId = {
			R.string.slide_ani_ico_entrance_01, R.string.ribbon_text_style_emphasis, R.string.bc_tooltip_close
	};
	/**
	 * Grid item ids of every added group, in display order; createSection fills it and the grid
	 * reads it.
	 */
	private ArrayList<String> mAnimationEffectPropertyList = new ArrayList<String>();
	/**
	 * Icons, matched to the ids in mAnimationEffectPropertyList by position.
	 */
	private ArrayList<Drawable> mAnimationEffectResourceList = new ArrayList<Drawable>();
	private ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> mSections = new ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section>(); // multi-headers
	/**
	 * Grid index where the next section begins; each group's id count is added to it.
	 */
	private int mFirstPosition = 0;

	private enum ANIMATION_TYPE {
		APPEAR,
		EMPHASIS,
		EXIT
	}

	public static DdAnimationAdd createInstance(RibbonControlStyle style){
		return new DdAnimationAdd(style);
	}

	public DdAnimationAdd(){}

	public DdAnimationAdd(RibbonControlStyle style)
	{
		super(style);
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.ANIMATION_ADD;
	}


	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_ani_add;
	}


	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_animation_add;
	}

	private int[] initializeAnimationId(ANIMATION_TYPE type)
	{
		switch (type)
		{
			case APPEAR:
				// The ranges do not overlap: 1–13 appear, 14–26 emphasis, 27–39 exit, so an id
				// alone tells its group. Each range has 13 entries, one for each of the group's 13
				// icon names.
				return new int[]{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
			case EMPHASIS:
				return new int[]{ 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26};
			case EXIT:
				return new int[]{ 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39};
			default:
				return null;
		}
	}


	private ArrayList<String> initializeAnimationProperties(ANIMATION_TYPE type)
	{
		ArrayList<String> list = new ArrayList<String>();

		int[] identifiers = initializeAnimationId(type);
		// A null from initializeAnimationId gives an empty list rather than an exception.
		if (identifiers != null)
		{
			for(int i : identifiers)
				list.add(Integer.toString(i));
		}

		return list;
	}


	private ArrayList<Drawable> initializeAnimationResources(ANIMATION_TYPE type)
	{
		ArrayList<Drawable> list = new ArrayList<Drawable>();
		Resources res = mContext.getResources();
		String packageName = mContext.getPackageName();

		String[] identifierString = new String[0];

		switch (type)
		{
			case APPEAR :
				identifierString = mAnimationAppearResourceName;
				break;
			case EMPHASIS :
				identifierString = mAnimationEmphasisResourceName;
				break;
			case EXIT :
				identifierString = mAnimationExitResourceName;
				break;
		}

		for(String identifier : identifierString)
		{
			// getIdentifier returns 0 for a name it cannot find. The loop then stops, so icons
			// after the first missing name in this group are not added.
			int resId = res.getIdentifier(identifier, "drawable", packageName);
			if(resId <= 0)
				break;

			list.add(res.getDrawable(resId));
		}

		return list;
	}

	@Override
	protected void doLayoutDropDown( RibbonPanelBox box )
	{
		// Sections must be created in display order because each starts at the running
		// mFirstPosition. With all three groups the headers sit at 0, 13 and 26; for document type
		// 11 the exit header moves to 13.
		int docType = EvInterface.getInterface().IGetDocType();

		//Appear
		createSection(ANIMATION_TYPE.APPEAR);
		//Emphasis, not offered for document type 11
		if( !(docType == 11) )
			createSection(ANIMATION_TYPE.EMPHASIS);
		//Exit
		createSection(ANIMATION_TYPE.EXIT);

		// The grid receives the shared id list, icon list and sections, and is created inside the
		// box's view before being added to the box.
		animationEffectList = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		animationEffectList.setItemClickListener(this);
		animationEffectList.setGridPropertyList(mAnimationEffectPropertyList);
		animationEffectList.setGridResourceList(mAnimationEffectResourceList);
		animationEffectList.setSectionedGridRecyclerView(true);
		animationEffectList.setSections(mSections);
		animationEffectList.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl(animationEffectList);
	}


	/**
	 * Nothing is refreshed here; the selection changes only when an item is clicked.
	 */
	@Override
	protected void updateDropDownState()
	{

	}


	@Override
	protected int initDropDownWidth()
	{
		return 300;
	}

	private void createSection(ANIMATION_TYPE type)
	{
		final ArrayList<String> list = initializeAnimationProperties(type);

		mAnimationEffectPropertyList.addAll(list);
		mAnimationEffectResourceList.addAll(initializeAnimationResources(type));

		// Section header starts at the first grid index of this type
		mSections.add(new RibbonSectionedGridRecyclerViewAdapter.Section(mFirstPosition, mContext.getResources().getString(mAnimationEffectSubtitleResourceId[type.ordinal()])));

		// Advances by the id count, not the icon count, so the headers follow the ids even when
		// fewer icons were loaded.
		mFirstPosition += list.size();
	}

	@Override
	public void onItemClicked(String itemId) {
        dismissDropDown(initDropDownTag());

		// The slide page is read before the add command is sent, so the page later passed to
		// SLIDE_PAGE_PROPERTY is the one current before the change.
		int id = mListener.getProperties(mCommand).getInt("slide-page");

		// Clearing first leaves only the clicked item selected.
		animationEffectList.clearSelectedItem();
		animationEffectList.setSelectedItem(itemId);

		// Item ids are the decimal strings built in initializeAnimationProperties, so parsing
		// recovers the numeric id. For example, "14" becomes property-id 14, the first emphasis
		// effect.
		int propertyId = Integer.parseInt(itemId);
		Bundle bundle = new Bundle();
		bundle.putInt("property-id", propertyId);

		mListener.onCommand(mCommand, bundle);

		Bundle bundle2 = new Bundle();
		bundle2.putInt("slide-page", id);
		mListener.onCommand(CommandIds.SLIDE_PAGE_PROPERTY, bundle2);
	}

	@Override
	protected void onRibbonControlClick(View v)
	{
		// Only opens the drop-down; the effect is applied from onItemClicked.
		createDropDown(v);
	}


	@Override
	protected void onPanelControlClick(View v)
	{
		createDropDown(v);
	}
}
