/*
 * Builds a ribbon drop-down for setting or removing an animation effect, made of a None toggle and
 * a sectioned grid of effects. doLayoutDropDown adds the toggle, then calls createSection for each
 * group, and builds the grid from the lists it fills. createSection appends numeric ids, as
 * strings, and icons to shared lists, with a header at the running index mFirstPosition.
 * updateDropDownState highlights the grid item for the effect reported by EffectAnimationManager.
 * The None toggle sends mCommand with type "animation-delete". A grid pick sends mCommand with
 * type "animation-set" and the id, then SLIDE_PAGE_PROPERTY with the page read beforehand.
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

import app.animation.internal.EffectAnimationManager;

import java.util.ArrayList;

public class DdAnimationAttribute extends RibbonDropDown
								  implements View.OnClickListener,
                                             RibbonGridRecyclerViewAdapter.ItemClickListener{

	/**
	 * This toggle is the only control registered with this object as its click listener, so
	 * onClick always handles the None action.
	 */
	private RibbonToggleButton mTbSlideAnimationEffectNone;
	private RibbonGridRecyclerView mAnimationEffectList;
	/**
	 * Singleton fetched when this object is constructed; updateDropDownState reads the current
	 * effect from it.
	 */
	private EffectAnimationManager mSlideMgr = EffectAnimationManager.getInstance();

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
	 * Header text for each group, indexed by ANIMATION_PRE_TYPE.ordinal(): APPEAR 0, EMPHASIS 1,
	 * EXIT 2. The entry order must therefore match the enum order.
	 */
	private final int[] mAnimationEffectSubtitleResourceId = {
			R.string.slide_ani_ico_entrance_01, R.string.ribbon_text_style_emphasis, R.string.bc_tooltip_close
	};
	/**
	 * Grid item ids of every added group, in display order, filled by createSection.
	 */
	private ArrayList<String> mAnimationEffectPropertyList = new ArrayList<String>();
	/**
	 * Icons, matched to the ids by position.
	 */
	private ArrayList<Drawable> mAnimationEffectResourceList = new ArrayList<Drawable>();
	private ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> mSections = new ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section>(); // multi-headers
	/**
	 * Grid index where the next section begins; each group's id count is added to it.
	 */
	private int mFirstPosition = 0;

	private enum ANIMATION_PRE_TYPE {
		APPEAR,
		EMPHASIS,
		EXIT
	}

	public static DdAnimationAttribute createInstance(RibbonControlStyle style){
		return new DdAnimationAttribute(style);
	}

	public DdAnimationAttribute(){}

	public DdAnimationAttribute(RibbonControlStyle style)
	{
		super(style);
	}


	@Override
	protected String initCommand()
	{
		return CommandIds.ANIMATION_ATTRIBUTE;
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
		return R.drawable.ribbon_big_ico_ani_attribute;
	}


	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_animation_attirbute;
	}

	private int[] initializeAnimationId(ANIMATION_PRE_TYPE type)
	{
		switch (type)
		{
			case APPEAR :
				// The ranges do not overlap (1–13, 14–26, 27–39), so an id alone tells its group.
				// These are the same values the preset id in updateDropDownState is compared
				// against once turned into strings.
				return new int[]{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
			case EMPHASIS :
				return new int[]{ 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26};
			case EXIT :
				return new int[]{ 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39};
			default:
				return null;
		}
	}


	private ArrayList<String> initializeAnimationProperties(ANIMATION_PRE_TYPE type)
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


	private ArrayList<Drawable> initializeAnimationResources(ANIMATION_PRE_TYPE type)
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
			// getIdentifier returns 0 for an unknown name. The loop then stops, so later icons of
			// this group are not added.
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
		// The None toggle is a separate control, so grid indices still start at 0. The headers
		// land at 0, 13 and 26, or at 0 and 13 when document type 11 drops the emphasis group.
		int docType = EvInterface.getInterface().IGetDocType();

		// None
		mTbSlideAnimationEffectNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		// Clicks on this toggle reach onClick, which sends the delete command.
		mTbSlideAnimationEffectNone.setOnClickListener(this);
		mTbSlideAnimationEffectNone.setIconResource(R.drawable.p7_rb_ico_effectnone);
		mTbSlideAnimationEffectNone.setTextResource(R.string.ribbon_none);
		mTbSlideAnimationEffectNone.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl(mTbSlideAnimationEffectNone);

		//Appear
		createSection(ANIMATION_PRE_TYPE.APPEAR);
		//Emphasis, not offered for document type 11
		if( !(docType == 11) )
			createSection(ANIMATION_PRE_TYPE.EMPHASIS);
		//Exit
		createSection(ANIMATION_PRE_TYPE.EXIT);

		// The grid is built only after every section exists, because it takes the filled lists and
		// section headers.
		mAnimationEffectList = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mAnimationEffectList.setItemClickListener(this);
		mAnimationEffectList.setGridPropertyList(mAnimationEffectPropertyList);
		mAnimationEffectList.setGridResourceList(mAnimationEffectResourceList);
		mAnimationEffectList.setSectionedGridRecyclerView(true);
		mAnimationEffectList.setSections(mSections);
		mAnimationEffectList.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl(mAnimationEffectList);
	}


	@Override
	protected void updateDropDownState()
	{
		// The manager's current effect is mapped to its preset id and turned into the same
		// decimal-string form the grid uses for item ids.
		int index = mSlideMgr.toPresetId(mSlideMgr.getCurrentEffect().presetClass, mSlideMgr.getCurrentEffect().effectType);
		// Needs the grid built by doLayoutDropDown; an earlier selection is not cleared here.
		mAnimationEffectList.setSelectedItem(Integer.toString(index));
	}


	@Override
	protected int initDropDownWidth()
	{
		return 300;
	}

	private void createSection(ANIMATION_PRE_TYPE type)
	{
		final ArrayList<String> list = initializeAnimationProperties(type);

		mAnimationEffectPropertyList.addAll(list);
		mAnimationEffectResourceList.addAll(initializeAnimationResources(type));

		// Section header starts at the first grid index of this type
		mSections.add(new RibbonSectionedGridRecyclerViewAdapter.Section(mFirstPosition, mContext.getResources().getString(mAnimationEffectSubtitleResourceId[type.ordinal()])));

		// Advances by the id count, so the next header starts right after this group's ids.
		mFirstPosition += list.size();
	}

	@Override
	public void onClick(View v) {
		// The drop-down closes first. The command carries only the type, with no effect id.
		dismissDropDown(initDropDownTag());

		Bundle args = new Bundle();
		args.putString("type", "animation-delete");

		mListener.onCommand( mCommand , args );
	}

    @Override
    public void onItemClicked(String itemId) {
        dismissDropDown(initDropDownTag());

		// The slide page is read before the set command is sent, so SLIDE_PAGE_PROPERTY later gets
		// the page current before the change.
		int id = mListener.getProperties(mCommand).getInt("slide-page");

		// Marks the clicked item in the grid.
		mAnimationEffectList.setSelectedItem(itemId);

	    // The grid id is a decimal string from initializeAnimationProperties; for example, "27"
	    // becomes property-id 27, the first exit effect.
	    int mItemId = Integer.parseInt(itemId);

        Bundle bundle = new Bundle();
		bundle.putString("type", "animation-set");
		bundle.putInt("property-id", mItemId );

        mListener.onCommand(mCommand, bundle);
		Bundle bundle2 = new Bundle();
		bundle2.putInt("slide-page", id);
		mListener.onCommand(CommandIds.SLIDE_PAGE_PROPERTY, bundle2);
	}

    @Override
	protected void onRibbonControlClick(View v)
	{
		// Only opens the drop-down; the effect is applied from onItemClicked or onClick.
		createDropDown(v);
	}


	@Override
	protected void onPanelControlClick(View v)
	{
		createDropDown(v);
	}
}
