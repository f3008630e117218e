/*
 * Lets the user pick a cell style from toggle buttons that show thumbnails, grouped under
 * subtitles. doLayoutDropDown copies the style ids into a list and resolves their names. It
 * fetches one thumbnail per id through getCellStyleThumbnailList and creates a toggle per id, each
 * tagged with its id, inserting a subtitle before indexes 0, 4, 8 and 12. updateDropDownState asks
 * the listener for "type" under CELL_STYLE and selects the toggle with that id. onClick closes the
 * drop-down and sends the clicked id back as "type".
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
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import java.util.ArrayList;
import java.util.Arrays;

public class DdCellStyle extends DdThumbnailListDropDown implements View.OnClickListener {

	public DdCellStyle() {
	}

	public DdCellStyle(RibbonControlStyle layoutStyle) {
		super(layoutStyle);
	}
	
	public static DdCellStyle createInstance(RibbonControlStyle layoutStyle){
		return new DdCellStyle(layoutStyle);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if (this.mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_styles;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_cellstyle;
	}

	@Override
	protected String initCommand() {
		return CommandIds.CELL_STYLE;
	}

	@Override
	protected int initDropDownWidth() {
		return 360;
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		// The list mirrors the array's order, so index i lines up with thumbnail i and toggle i.
		this.mCellStylePropertyList.addAll(Arrays.asList(this.mCellStylePropertyArray));
		
		for ( int i = 0; i < this.mCellStyleStringResourceArray.length; i++ )
			this.mCellStyleStringResourceList.add( this.mContext.getResources().getString(this.mCellStyleStringResourceArray[i]) );
		// The thumbnail list is read with get(i) for every id, so it has to hold at least as many
		// entries as the id array.
		this.mCellStyleResourceList = this.getCellStyleThumbnailList("cell", this.mCellStylePropertyList, null);
		
		this.mTbCellStyles = new RibbonToggleButton[this.mCellStylePropertyArray.length];
		for ( int i = 0, j = 0; i < this.mCellStylePropertyArray.length; i++ ){
			// j walks the subtitle indexes in step with i. At i=0 the first subtitle is added and
			// j becomes 1; the next subtitles come at i=4, 8 and 12. After the fourth, j equals
			// the array length and the guard stops further reads.
			if ( j < this.mCellStyleSubTitleIndex.length && this.mCellStyleSubTitleIndex[j] == i ){
				box.addSubtitle(mContext.getResources().getString(this.mCellStyleSubTitleStringResourceArray[j]));
				j++;
			}

			//init
			this.mTbCellStyles[i] = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
			this.mTbCellStyles[i].setIconDrawable(this.mCellStyleResourceList.get(i));
			this.mTbCellStyles[i].setOnClickListener(this);
			this.mTbCellStyles[i].createRibbonControl(this.mContext, (ViewGroup)box.getBoxView(), null);
			// The id string is the tag, which updateDropDownState matches and onClick sends.
			this.mTbCellStyles[i].getView().setTag(this.mCellStylePropertyList.get(i));
			box.addRibbonControl(mTbCellStyles[i]);
		}
	}
	
	@Override
	protected void updateDropDownState() {
		
		// A null reply means there is nothing to reflect, so all toggles are left as they are.
		Bundle bundle = mListener.getProperties(mCommand);
		if(bundle == null){
			// error(selection is not exist)
			return;
		}
		
		String value = bundle.getString("type");
		// Exactly one toggle is marked when an id matches, and every other one is cleared. Each
		// pass needs mTbCellStyles, which is created only in doLayoutDropDown.
		for (int i=0; i<this.mTbCellStyles.length; ++i){
			if ( value.equalsIgnoreCase((String)this.mTbCellStyles[i].getView().getTag()) )
				this.mTbCellStyles[i].getView().setSelected(true);
			else
				this.mTbCellStyles[i].getView().setSelected(false);
		}
		
	}

	@Override
	protected void onRibbonControlClick(View v) {
		this.createDropDown(v);
		
	}

	@Override
	protected void onPanelControlClick(View v) {
		this.createDropDown(v);
		
	}

	@Override
	public void onClick(View v) {
		// The drop-down is closed before the command goes out, and the style id is passed as the
		// "type" string.
		this.dismissDropDown(this.initDropDownTag());
		
		Bundle properties = new Bundle();
		properties.putString("type", (String)v.getTag());
		mListener.onCommand(mCommand, properties);
		
	}

	private ArrayList<String> mCellStylePropertyList = new ArrayList<String>();						//! CELL_STYLE 관련 속성 리스트
	private ArrayList<String> mCellStyleStringResourceList = new ArrayList<String>();						//! CELL_STYLE 관련 스트링 리스트
	private ArrayList<Drawable> mCellStyleResourceList = new ArrayList<Drawable>();							//! CELL_STYLE 관련 리소스 리스트
	
	/**
	 * Positions in the id array where a group heading is inserted, paired by index with the
	 * subtitle resources below; both arrays hold four entries.
	 */
	private int [] mCellStyleSubTitleIndex = {									//! 하위 제목 타이틀 인덱스 값
			0,
			4, 
			8,
			12	};
	
	private int [] mCellStyleSubTitleStringResourceArray = {					//! CELL_STYLE 관련 하위 타이틀 문자열을 정의한 리소스	
			R.string.sheet_highlight,
			R.string.sheet_highlight_border,
			R.string.sheet_title_and_summary,
			R.string.sheet_fill_the_cell	};
	
	/**
	 * Twenty-four ids in display order, kept as decimal strings so they can be compared with and
	 * sent as the "type" value.
	 */
	private String [] mCellStylePropertyArray = {								//! CELL_STYLE 관련 속성값 배열
			Integer.toString(0),
	
			Integer.toString(27),
			Integer.toString(28),
			Integer.toString(26),
			Integer.toString(11),
	
			Integer.toString(22),
			Integer.toString(10),
			Integer.toString(20),
			Integer.toString(25),
	
			Integer.toString(16),
			Integer.toString(17),
			Integer.toString(18),
	
			Integer.toString(30),
			Integer.toString(31),
			Integer.toString(29),
			Integer.toString(50),
	
			Integer.toString(51),
			Integer.toString(49),
			Integer.toString(34),
			Integer.toString(35),
	
			Integer.toString(33),
			Integer.toString(42),
			Integer.toString(43),
			Integer.toString(41)	};
	
	/**
	 * Also twenty-four entries, so entry i names the style whose id is at index i of the id array.
	 */
	private int [] mCellStyleStringResourceArray = {						//! CELL_STYLE 관련 문자열을 정의한 리소스
			R.string.dm_font_normal,
	
			R.string.sheet_highlight_1,
			R.string.sheet_highlight_2,
			R.string.sheet_highlight_3,
			R.string.sheet_highlight_border_style_1,
	
			R.string.sheet_highlight_border_style_2,
			R.string.dm_pdf_note_title,
			R.string.sheet_highlight_border_style_4,
			R.string.sheet_summary,
	
			R.string.sheet_title_1,
			R.string.sheet_title_2,
			R.string.sheet_title_3,
	
			R.string.sheet_theme_cell_style_1,
			R.string.sheet_theme_cell_style_2,
			R.string.sheet_theme_cell_style_3,
			R.string.sheet_theme_cell_style_4,
	
			R.string.sheet_theme_cell_style_5,
			R.string.sheet_theme_cell_style_6,
			R.string.sheet_theme_cell_style_7,
			R.string.sheet_theme_cell_style_8,
	
			R.string.sheet_theme_cell_style_9,
			R.string.sheet_theme_cell_style_10,
			R.string.sheet_theme_cell_style_11,
			R.string.sheet_theme_cell_style_12	};
	
	/**
	 * One toggle per id, created in doLayoutDropDown; null before layout.
	 */
	private RibbonToggleButton[] mTbCellStyles;
}
