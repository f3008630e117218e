/*
 * Shows a drop-down grid of slide-layout thumbnails, grouped into one section per slide master,
 * and replaces the current layout with the one tapped. doLayoutDropDown gets the thumbnails and
 * two parallel index lists from the listener. It then calls createSection for masters 0 through
 * mMasterIndex in order. Each call appends its master's list positions to the shared property list
 * and records where that section starts. onItemClicked turns a tapped position back into a master
 * index and a layout index and sends both with the layout-replace command.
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

public class DdSlideLayoutReplace extends DdThumbnailListDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener {
    
    private RibbonGridRecyclerView mGridSlideNew;
    private ArrayList<Drawable> mSlideNewResourceList = new ArrayList<Drawable>();
    private ArrayList<String> mSlideNewPropertyList = new ArrayList<String>();
    /**
     * Parallel to mSlideLayoutList: entry i is the master that the layout at position i belongs
     * to.
     */
    private ArrayList<Integer> mSlideMasterList;
    /**
     * Layout index for each position; its size bounds the scan in initializeSlideNewProperties.
     */
    private ArrayList<Integer> mSlideLayoutList;
    private boolean mDoLayoutDropDown = false;
    
    private ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> mSections = new ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section>();
    /**
     * Grid position where the next section begins; it grows by each section's entry count, so
     * sections must be created in ascending order.
     */
    private int mFirstPosition = 0;
    /**
     * Last master index that gets a section; sections run from 0 up to and including this value.
     */
    private int mMasterIndex = 0;
    
    public DdSlideLayoutReplace() {
        
    }
    
    public DdSlideLayoutReplace(RibbonControlStyle style) {
        super(style);
    }
    
    public static DdSlideLayoutReplace createInstance(RibbonControlStyle style) {
        return new DdSlideLayoutReplace(style);
    }
    
    /**
     * Names the section, appends that master's positions to mSlideNewPropertyList and records a
     * Section starting at mFirstPosition. Example: masters [0,0,1,0,1] give section 0 positions 0,
     * 1 and 3 starting at 0, then section 1 positions 2 and 4 starting at 3, leaving
     * mFirstPosition at 5.
     */
    private void createSection(int sectionIndex) {
        String sectionName = "";
        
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
     * Collects, in list order, the list positions whose entry in the parallel master list equals
     * index, and returns them as strings. A master with no layouts yields an empty list, so its
     * section starts at the same position as the next one.
     */
    private ArrayList<String> initializeSlideNewProperties(int index) {
        ArrayList<String> list = new ArrayList<String>();
        ArrayList<Integer> idxList = new ArrayList<Integer>();
        
        for(int i = 0;i < mSlideLayoutList.size();i++) {
            // The Integer unboxes here, so the test compares values. The master list must be at
            // least as long as the layout list, or get throws IndexOutOfBoundsException.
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
        // A missing key reads as 0, which builds a single section for master 0.
        mMasterIndex = indexList.getInt("slide-master-layout-index");
    }
    
    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonBox) {
        mSlideNewResourceList = getSlideLayoutThumbnailList();
        
        // Must run before the section loop, which reads the lists and the master count loaded
        // here.
        setArrayForLayoutIndexList();
        
        for(int i = 0;i <= mMasterIndex; i++) {
            createSection(i);
        }
        
        mGridSlideNew = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_SLIDE);
        mGridSlideNew.setItemClickListener(this);
        // Three thumbnails per row.
        mGridSlideNew.setRibbonGridRecyclerViewSpanCount(3);
        mGridSlideNew.setGridResourceList(mSlideNewResourceList);
        mGridSlideNew.setGridPropertyList(mSlideNewPropertyList);
        mGridSlideNew.setSectionedGridRecyclerView(true);
        mGridSlideNew.setSections(mSections);
        // Everything the grid shows is set before createRibbonControl attaches it under the box
        // view.
        mGridSlideNew.createRibbonControl(mContext, (ViewGroup)ribbonBox.getBoxView(), null);
        ribbonBox.addRibbonControl(mGridSlideNew);
    }

    @Override
    protected String initCommand() {
        return CommandIds.SLIDE_LAYOUT_REPLACE;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_layout;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // Bar style inside the ribbon bar, panel style everywhere else.
        if(mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL;
        }
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_category_tab_layout;
    }

    @Override
    public void onItemClicked(String text) {
        // The drop-down is closed before the command is sent.
        dismissDropDown(initDropDownTag());
        
        // The clicked text holds the entry's position in the master and layout lists.
        int pos = Integer.parseInt(text);
        
        Bundle slideLayout = new Bundle();
        // Each key carries one value taken from the named list at the tapped position. For text
        // "3", both values come from index 3 of their lists.
        slideLayout.putInt("slide-master-layout-index-list", mSlideMasterList.get(pos));
        slideLayout.putInt("slide-layout-index-list", mSlideLayoutList.get(pos));
        
        mListener.onCommand(mCommand, slideLayout);
    }

    /**
     * Panel, quick-access and ribbon clicks all just open the drop-down.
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
    
    @Override
    protected void updateDropDownState() {
        super.updateDropDownState();
    }
}
