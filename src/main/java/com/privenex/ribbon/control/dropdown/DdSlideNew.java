/*
 * Builds a drop-down grid of slide-layout thumbnails sectioned by slide master and inserts a new
 * slide using the layout tapped. When the drop-down is laid out, the thumbnails and the parallel
 * master and layout index lists come from the listener. createSection then runs once per master,
 * from 0 to mMasterIndex. Each run appends that master's list positions to the shared property
 * list and notes the section's first grid position. A tap parses the position back out and sends
 * its master and layout index with the new-slide command.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonSectionedGridRecyclerViewAdapter;

import java.util.ArrayList;

public class DdSlideNew extends DdThumbnailListDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener {
    
    private RibbonGridRecyclerView mGridSlideNew;
    private ArrayList<Drawable> mSlideNewResourceList = new ArrayList<Drawable>();
    private ArrayList<String> mSlideNewPropertyList = new ArrayList<String>();
    /**
     * Entry i names the master of the layout at position i; it is read alongside mSlideLayoutList.
     */
    private ArrayList<Integer> mSlideMasterList;
    private ArrayList<Integer> mSlideLayoutList;
    private boolean mDoLayoutDropDown = false;
    
    private ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> mSections = new ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section>();
    /**
     * Running start position for the next Section; it only grows, so section order follows loop
     * order.
     */
    private int mFirstPosition = 0;
    /**
     * Highest master index; the loop builds mMasterIndex + 1 sections.
     */
    private int mMasterIndex = 0;
    
    public DdSlideNew() {
        
    }
    
    public DdSlideNew(RibbonControlStyle style) {
        super(style);
    }

    public static DdSlideNew createInstance(RibbonControlStyle style) {
        return new DdSlideNew(style);
    }
    
    /**
     * Example: with masters [1,0,0], section 0 holds positions 1 and 2 starting at 0, section 1
     * holds position 0 starting at 2, and mFirstPosition ends at 3.
     */
    private void createSection(int sectionIndex) {
        String sectionName = "";
        
        // Master 0 gets the office-theme name; the others get the user-design name plus a space
        // and their index.
        if(sectionIndex == 0) {
            sectionName = mContext.getString(R.string.string_slide_master_name_office_theme);
        } else {
            sectionName = mContext.getString(R.string.string_slide_master_name_user_design) + " " + sectionIndex;
        }
        
        ArrayList<String> newPropertyList = initializeSlideNewProperties(sectionIndex);
        mSlideNewPropertyList.addAll(newPropertyList);
        
        mSections.add(new RibbonSectionedGridRecyclerViewAdapter.Section(mFirstPosition, sectionName));
        
        mFirstPosition += newPropertyList.size();
    }
    
    /**
     * Keeps the list positions of entries whose master equals index, in their original order. A
     * master with no entries gives an empty list, and therefore an empty section.
     */
    private ArrayList<String> initializeSlideNewProperties(int index) {
        ArrayList<String> list = new ArrayList<String>();
        ArrayList<Integer> idxList = new ArrayList<Integer>();
        
        for(int i = 0;i < mSlideLayoutList.size();i++) {
            // Compares unboxed values. Scanning up to the layout list's size requires the master
            // list to be no shorter.
            if(mSlideMasterList.get(i) == index) {
                idxList.add(i);
            }
        }
        
        for(int idx : idxList) {
            list.add(Integer.toString(idx));
        }
        
        return list;
    }
    
    private void setArrayForLayoutIndexList() {
        Bundle indexList = mListener.getProperties(CommandIds.SLIDE_LAYOUT_INDEX_LIST);
        mSlideMasterList = indexList.getIntegerArrayList("slide-master-layout-index-list");
        mSlideLayoutList = indexList.getIntegerArrayList("slide-layout-index-list");
        // getInt returns 0 when the key is absent, which leaves a single section.
        mMasterIndex = indexList.getInt("slide-master-layout-index");
    }
    
    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonBox) {
        mSlideNewResourceList = getSlideLayoutThumbnailList();
        
        // Loads the lists and the count that createSection depends on, so it must come before the
        // loop.
        setArrayForLayoutIndexList();
        
        for(int i = 0;i <= mMasterIndex; i++) {
            createSection(i);
        }
        
        mGridSlideNew = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_SLIDE);
        mGridSlideNew.setItemClickListener(this);
        mGridSlideNew.setRibbonGridRecyclerViewSpanCount(3);
        mGridSlideNew.setGridResourceList(mSlideNewResourceList);
        // The property strings are list positions, which onItemClicked parses back into indexes.
        mGridSlideNew.setGridPropertyList(mSlideNewPropertyList);
        mGridSlideNew.setSectionedGridRecyclerView(true);
        mGridSlideNew.setSections(mSections);
        mGridSlideNew.createRibbonControl(mContext, (ViewGroup)ribbonBox.getBoxView(), null);
        ribbonBox.addRibbonControl(mGridSlideNew);
    }

    @Override
    protected String initCommand() {
        return CommandIds.SLIDE_NEW;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_newslide;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // Bar style in the ribbon bar, panel style otherwise.
        if(mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL;
        }
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_slide_new;
    }

    @Override
    public void onItemClicked(String text) {
        // Closes the drop-down first, then sends the chosen layout.
        dismissDropDown(initDropDownTag());
        
        // The clicked text holds the entry's position in the master and layout lists.
        int pos = Integer.parseInt(text);
        
        Bundle slideLayout = new Bundle();
        // The keys reuse the list names, but each holds only the single value at pos.
        slideLayout.putInt("slide-master-layout-index-list", mSlideMasterList.get(pos));
        slideLayout.putInt("slide-layout-index-list", mSlideLayoutList.get(pos));
        
        mListener.onCommand(mCommand, slideLayout);
    }

    /**
     * Every entry point opens the same drop-down.
     */
    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onQATControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }
}
