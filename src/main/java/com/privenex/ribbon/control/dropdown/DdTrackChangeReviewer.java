/*
 * Builds the nested drop-down that chooses whose tracked changes are shown: an "all" switch, then
 * one switch per name in the TRACK_CHANGE_REVIEWER properties. A reviewer's position in
 * "reviewer-name-list" is also its index in mTrackChangeReviewerList and in "reviewer-show-list",
 * and it is the int sent back. Row taps and user-driven switch changes both rebuild the full set
 * of shown indices and send it under "reviewer". Each then re-reads state so every switch matches
 * what the listener reports. Neither handler dismisses the drop-down, so it stays open for more
 * changes.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

import java.util.ArrayList;

public class DdTrackChangeReviewer extends RibbonDropDown implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RibbonSwitch mSwTrackChangeReviewerAll;
    /**
     * Reviewer switches in name-list order, so a switch's list index is the reviewer index that
     * gets sent.
     */
    private ArrayList<RibbonSwitch> mTrackChangeReviewerList = new ArrayList<RibbonSwitch>();

    public static DdTrackChangeReviewer createInstance(RibbonControlStyle style) {
        return new DdTrackChangeReviewer(style);
    }

    public DdTrackChangeReviewer() {
    }

    public DdTrackChangeReviewer(RibbonControlStyle style) {
        super(style);
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_track_change_reviewer;
    }

    @Override
    protected String initCommand() {
        return CommandIds.TRACK_CHANGE_REVIEWER;
    }

    @Override
    protected int initDropDownWidth() {
        return 280;
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

        mSwTrackChangeReviewerAll = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
        mSwTrackChangeReviewerAll.setTextResource(R.string.ribbon_track_change_reviewer_all);
        mSwTrackChangeReviewerAll.setOnClickListener(this);
        mSwTrackChangeReviewerAll.setOnCheckedChangedListener(this);
        mSwTrackChangeReviewerAll.createRibbonControl(mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mSwTrackChangeReviewerAll);

        // Without properties, only the "all" switch is laid out and the reviewer list stays empty.
        Bundle properties = mListener.getProperties(mCommand);
        if(properties == null)
            return;

        // Reviewer 리스트 추가
        ArrayList<String> reviewerNameArray = properties.getStringArrayList("reviewer-name-list");
        // Each name becomes a switch that is appended both to the list and to the panel, so the
        // panel order and the index order match.
        for(int x = 0; x < reviewerNameArray.size(); x++) {
            String name = reviewerNameArray.get(x);

            RibbonSwitch ribbonSwitch = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
            ribbonSwitch.setText(name);
            ribbonSwitch.setOnClickListener(this);
            ribbonSwitch.setOnCheckedChangedListener(this);
            ribbonSwitch.createRibbonControl(mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);
            mTrackChangeReviewerList.add(ribbonSwitch);
            
            ribbonPanelBox.addRibbonControl(ribbonSwitch);
        }
    }

    @Override
    protected void updateDropDownState() {
        Bundle properties = mListener.getProperties(mCommand);
        if(properties == null)
            return;

        // Walks only as many flags as there are switches. With flags [true,false,true], reviewers
        // 0 and 2 are checked and the "all" switch is unchecked. With no reviewers the loop does
        // nothing and "all" ends up checked.
        boolean[] reviewerShowArray = properties.getBooleanArray("reviewer-show-list");

        boolean isAllSelected = true;
        for(int x = 0; x < mTrackChangeReviewerList.size(); x++) {
            if(reviewerShowArray[x] == false)
                isAllSelected = false;
            mTrackChangeReviewerList.get(x).setChecked(reviewerShowArray[x]);
        }

        mSwTrackChangeReviewerAll.setChecked(isAllSelected);
    }

    @Override
    protected void onRibbonControlClick(View clickedView) {
        // Opened with pushDropDown, unlike the markup and setting drop-downs, which use
        // createDropDown.
        pushDropDown(clickedView);
    }

    @Override
    protected void onPanelControlClick(View clickedView) {
        pushDropDown(clickedView);
    }

    @Override
    public void onClick(View clickedView) {
        Bundle arg = new Bundle();

        int[] selectedArray;

        // All 선택시
        if(clickedView == mSwTrackChangeReviewerAll.getView()) {
            // isChecked still holds the state before the tap, so an unchecked "all" selects every
            // index (three reviewers give [0,1,2]) and a checked one sends an empty array.
            if(mSwTrackChangeReviewerAll.isChecked() == false) {
                selectedArray = new int[mTrackChangeReviewerList.size()];
                for(int x = 0; x < selectedArray.length; x++)
                    selectedArray[x] = x;
            } else {
                selectedArray = new int[0];
            }
        }
        // List에 있는 리스트 중에 선택시 
        else {
            // The tapped switch has not toggled yet, so its state is inverted while the others
            // keep theirs. With states [true,true,false], tapping reviewer 2 sends [0,1,2];
            // tapping reviewer 0 sends [1].
            ArrayList<Integer> selectedList = new ArrayList<Integer>();

            for(RibbonSwitch ribbonSwitch : mTrackChangeReviewerList) {
                boolean isChecked = ribbonSwitch.isChecked();

                if(clickedView == ribbonSwitch.getView()) {
                    isChecked = !isChecked;
                }

                if(isChecked == true) {
                    selectedList.add(mTrackChangeReviewerList.indexOf(ribbonSwitch));
                }
            }

            selectedArray = new int[selectedList.size()];
            for(int x = 0; x < selectedArray.length; x++)
                selectedArray[x] = selectedList.get(x);
        }

        arg.putIntArray("reviewer", selectedArray);
        mListener.onCommand(mCommand, arg);

        // Re-reading state after the command lets the "all" switch recompute from the flags the
        // listener now reports.
        updateDropDownState();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // 외부에 호출로 변경된 마크업은 아래 버튼활성화를 막는다.
        if(buttonView.isPressed() == false)
            return;

        Bundle arg = new Bundle();
        int[] selectedArray;

        // All 선택시
        if(buttonView == mSwTrackChangeReviewerAll.getSwitchCompat()) {
        	// Here isChecked is already the new state, so unlike onClick it is used as is: on
        	// selects every index and off sends an empty array.
        	if(isChecked == true) {
                selectedArray = new int[mTrackChangeReviewerList.size()];
                for(int x = 0; x < selectedArray.length; x++)
                    selectedArray[x] = x;
            } else {
                selectedArray = new int[0];
            }
        }
        // List에 있는 리스트 중에 선택시
        else {
            ArrayList<Integer> selectedList = new ArrayList<Integer>();

        	for(RibbonSwitch ribbonSwitch : mTrackChangeReviewerList) {
        		boolean listCheck = ribbonSwitch.isChecked();

        		// Only the changed switch takes the new isChecked value; every other reviewer
        		// keeps its current checked state when the index set is rebuilt.
        		if(buttonView == ribbonSwitch.getSwitchCompat()) {
        			listCheck = isChecked;
        		}

        		if(listCheck == true)
                    selectedList.add(mTrackChangeReviewerList.indexOf(ribbonSwitch));
            }

            selectedArray = new int[selectedList.size()];
            for(int x = 0; x < selectedArray.length; x++)
                selectedArray[x] = selectedList.get(x);
        }

        arg.putIntArray("reviewer", selectedArray);
        mListener.onCommand(mCommand, arg);

        updateDropDownState();
    }
    

}
