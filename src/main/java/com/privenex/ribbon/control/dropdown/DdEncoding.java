/*
 * Provides a text encoding drop-down whose control label shows an encoding name. doLayoutDropDown
 * fills a RecyclerView, through RibbonPanelAdapter, with three fixed entries: Auto-Detect, UTF-8
 * and UTF-16. onClick sends the text encoding command with an empty Bundle and then dismisses the
 * drop-down. updateState refreshes the label text after the base update, finding the text view by
 * an id that depends on the control style.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.RibbonPanelAdapter;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import java.util.ArrayList;

public class DdEncoding extends RibbonDropDown implements View.OnClickListener {

    private RibbonToggleButton mTbFontSizePreset10;
    private RibbonToggleButton mTbFontSizePreset12;
    private RibbonToggleButton mTbFontSizePreset14;
    private RibbonToggleButton mTbFontSizePreset16;
    private RibbonToggleButton mTbFontSizePreset20;
    private RibbonToggleButton mTbFontSizePreset9;

    public DdEncoding() {
    }

    public DdEncoding(RibbonControlStyle ribbonControlStyle) {
        super(ribbonControlStyle);
    }

    public static DdEncoding createInstance(RibbonControlStyle ribbonControlStyle) {
        return new DdEncoding(ribbonControlStyle);
    }

    /**
     * The ribbon bar uses the BAR_FONT style, which updateState handles through a different text
     * view id than the panel style.
     */
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {

        // RibbonControlStyle설정이 RibbonBar(Main Toolbar) 치였우 제외한 가용한 다른 스타일도 설정이 가능하다.
        if (mIsRibbonBar)
            return RibbonControlStyle.BAR_FONT;
        else
            return RibbonControlStyle.PANEL;
    }

    @Override
    protected String initCommand() {
        return CommandIds.TEXT_ENCODING;
    }

    @Override
    protected int initIconResource() {
        // -1 is returned in place of an icon resource id.
        return -1;
    }

    @Override
    protected int initTextResource() {
        return R.string.string_texteditor_pref_encoding;
    }

    @Override
    protected void onRibbonControlClick(View view) {

        createDropDown(view);
    }

    @Override
    protected void onPanelControlClick(View view) {

        createDropDown(view);
    }

    /**
     * Set by doLayoutDropDown; it holds the list of encoding names that the RecyclerView shows.
     */
    RibbonPanelAdapter mEncodeAdapter;
    @Override
    protected int initDropDownWidth() {

        return 280;
    }

    @Override
    protected void updateDropDownState() {
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

        // The entries appear in the list in the order they are added here.
        ArrayList<String> strList = new ArrayList<String>();
        strList.add("Auto-Detect");
        strList.add("UTF-8");
        strList.add("UTF-16");

        // The adapter is given the panel box as well as the strings.
        mEncodeAdapter = new RibbonPanelAdapter(ribbonPanelBox, strList);

        RecyclerView rv = new RecyclerView(mContext);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mEncodeAdapter);

        // A list view is added to the panel box here, rather than individual ribbon controls.
        ribbonPanelBox.addListView(rv);
    }

    @Override
    public void onClick(View v) {

        /****************************
         * onCommand 매개변수 초기화
         ****************************/
        Bundle data = new Bundle();
        // The Bundle carries no keys, so the command goes out identified by mCommand alone.
        mListener.onCommand(mCommand, data);

        /****************************
         * 종료
         ****************************/
        dismissDropDown( initDropDownTag() );
    }

    private String getEncodingType() {
        // The label text is the auto-detect string resource, read from the current context's
        // resources on each call.
        return mContext.getResources().getString(R.string.string_text_editor_encoding_auto_detect);
    }

    @Override
    public void updateState() {

        super.updateState();

        // Only BAR_FONT and PANEL have a label to set; any other style leaves the view as the base
        // update left it.
        switch (mRibbonControlStyle)	{

            case BAR_FONT:
                AppCompatTextView tvEncodingBar = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonDropDownCustomText);
                // The null check covers a layout that lacks the expected text view id.
                if( tvEncodingBar != null ) {
                    tvEncodingBar.setText( getEncodingType() );
                }
                break;

            case PANEL:
                AppCompatTextView tvEncodingPanel = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelDropDownText);
                if( tvEncodingPanel != null ) {
                    tvEncodingPanel.setText( getEncodingType() );
                }
                break;
        }
    }
}
