/*
 * Builds and refreshes the font section of an edit panel: size, color, effects, highlight and the
 * font face list. It reads the current formatting from the text engine, or for spreadsheet cells
 * from the cell format, and writes face, color and highlight choices back through TextAPI.
 * Inflation runs initUI, which wires the child controls and seeds mFontNames; post-inflate then
 * adds the handler that maps a chosen list row back to a name. cmdUI rereads formatting on each
 * refresh, rebuilds the name list and reselects the matching row. The getters share
 * oSheetFormatInfo as a cached cell format.
 */
package com.privenex.polarisoffice6.panel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.privenex.common.LocaleChangeListener;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.property.SheetCellAPI;
import com.privenex.engine.api.text.TextAPI;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.E;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.panel.kit.CommonPanelColor;
import com.privenex.polarisoffice6.panel.kit.FontEffectButton;
import com.privenex.polarisoffice6.panel.kit.FontSizeButton;
import com.privenex.polarisoffice6.panel.kit.PanelList;
import com.privenex.porting.B2BConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditPanelTextFont extends EditPanelContentBase implements LocaleChangeListener, E.EV_MASK_ATT {

	private FontSizeButton mFontSizeButton;
	private CommonPanelColor mFontColorSelection;
	private FontEffectButton mFontEffectButton;
	private CommonPanelColor mFontBgColorSelection; // 하이라이트 컬러
	private PanelList mFontFaceListView;

	/**
	 * Backing names for the font face list; a name's position here is the index given to
	 * setSelection, and the selection handler reads it with a one-based offset.
	 */
	List<String> mFontNames;

	private int mExtType;
	private int mPanelType = 0;
	private boolean isSheet = false;

	/**
	 * The first eight entries (indexes 0–7) fill the list when the engine reports no used fonts;
	 * indexes 8–10 are matched by cmdUIFontFace and mapped onto indexes 5–7.
	 */
	private String[] mFixFontSet = new String[] {
		"Times New Roman", "Arial", "Tahoma", "Courier New", "Verdana",//5개
		"Gulim", "Dotum", "Batang", //한글 3개
		"굴림", "돋움", "바탕"
	};

	private TextView mTextFontSize = null;
	private TextView mTextFontColor = null;
	private TextView mTextFontEffect = null;
	private TextView mTextFontFace = null;
	private TextView mTextFontHilight = null;
	/**
	 * Cell format shared by cmdUI and the getters; null until first fetched, then reused by the
	 * getters until cmdUI fetches a new one.
	 */
	private SheetCellAPI.SheetFormatInfo oSheetFormatInfo = null;

	public EditPanelTextFont(DocumentFragment  fragment, EditPanelCommand panelCmd,  int panelType)  {
		super(fragment, panelCmd, R.layout.panel_edit_font);
		mPanelType = panelType;
		mFontNames = new ArrayList<String>();

		// Read once here and handed to the effect button in initUI, while the getters re-read the
		// ext type from the fragment on every call.
		mExtType = fragment.getDocInfo().getDocExtType();
	}

	//--------------------------------------------------------------------------//
	// Create
	//--------------------------------------------------------------------------//
	@Override
	protected void onDoInflate() {
		super.onDoInflate();
		// initUI looks up views in inflatedLayout, so it must run after the base inflate.
		initUI(mFragment.getDocInfo().getDocType());
	}

	@Override
	protected void onPostInflate() {
		super.onPostInflate();

		mFontSizeButton.postInflate();
		mFontEffectButton.postInflate();

		// msg.arg1 is one-based, so row 1 maps to mFontNames.get(0); with 9 names, arg1 runs from
		// 1 to 9.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int index = msg.arg1;
				if(msg.what == FONT_FACE){
					TextAPI.getInstance().setFontFace(mFontNames.get(index - 1));
					if(B2BConfig.USE_SystemFontList()){
						mFontFaceListView.updateCurrentFontFace(mFontNames.get(index - 1));
					}
				}
			}
		};
		mFontFaceListView.addHandler(mHandler, FONT_FACE);
	}

	//--------------------------------------------------------------------------//
	// Init
	//--------------------------------------------------------------------------//
	public void initUI(int documentType) {

		// Sheet mode is keyed on doc type 2 here, whereas the getters choose the sheet path by ext
		// type 3 or 4.
		if(mFragment.getDocInfo().getDocType() == 2) {
			isSheet = true;
		}

		// Text Font Size
		mFontSizeButton = (FontSizeButton) inflatedLayout.findViewById(R.id.fontSizeButton);
		mFontSizeButton.setStyleType(mStyleType);
		mFontSizeButton.addListener(this ,documentType);

		// Text Font Color
		mFontColorSelection = (CommonPanelColor) inflatedLayout.findViewById(R.id.fontColorSelection);
		mFontColorSelection.setStyleType(mStyleType);

		// 패널 종류에 따라 색상 선택 타입을 정한다.
		if (mPanelType == 1 || mPanelType == 5 || mPanelType == 6) {
			mFontColorSelection.setType(1);
		}
		else if (mPanelType == 3 || mPanelType == 4 || mPanelType == 14) {
			mFontColorSelection.setType(3);
		}
		else if (mPanelType == 12) {
			mFontColorSelection.setType(5);
		}
		// For ext types 3 and 4, getFontColor may fill oSheetFormatInfo here, before cmdUI has
		// fetched one.
		mFontColorSelection.setColor(getFontColor(), false);
		mFontColorSelection.setOnChangeColorHandler(new Handler.Callback(){

			@Override
			public boolean handleMessage(Message msg) {

				TextAPI.getInstance().setFontColor(mFontColorSelection.getColor());
				return true;
			}
		});


		// Text Font Effect
		mFontEffectButton = (FontEffectButton) inflatedLayout.findViewById(R.id.fontEffectButton);
		mFontEffectButton.setExtType(mExtType);
		mFontEffectButton.addListener(this);

		// Text Background color
		mFontBgColorSelection = (CommonPanelColor) inflatedLayout.findViewById(R.id.fontBGColorSelection);
		mFontBgColorSelection.setStyleType(mStyleType);

		//Document가 아니면 하이라이트 안 보이게
		if(1 == mFragment.getDocInfo().getDocType() || 6 == mFragment.getDocInfo().getDocType()){
			mFontBgColorSelection.setType(2);
			mFontBgColorSelection.setColor(TextAPI.getInstance().getWordShadingFillColor(), false);
			mFontBgColorSelection.setOnChangeColorHandler(new Handler.Callback(){

				@Override
				public boolean handleMessage(Message msg) {
					// A change message with arg2 equal to 1 is not applied to the text.
					if(msg.arg2 != 1){
						TextAPI.getInstance().setFontBGColor(mFontBgColorSelection.getColor());
					}
					return true;
				}
			});
		}else{
			inflatedLayout.findViewById(R.id.anchor_word_text_fonthighlight).setVisibility(View.GONE);	//fontBGColor 옆쪽 layout view
			inflatedLayout.findViewById(R.id.fontBGColorSelection).setVisibility(View.GONE);
		}

		// Text Font Face
		mFontFaceListView = (PanelList) inflatedLayout.findViewById(R.id.fontfaceListView);
		mFontFaceListView.setStyleType(mStyleType);
		mFontFaceListView.initializeFontFace();

		mTextFontSize = (TextView) inflatedLayout.findViewById(R.id.anchor_word_text_fontsize);
		mTextFontColor = (TextView) inflatedLayout.findViewById(R.id.anchor_word_text_fontcolor);
		mTextFontEffect = (TextView) inflatedLayout.findViewById(R.id.word_text_fonteffect);
		mTextFontFace = (TextView) inflatedLayout.findViewById(R.id.anchor_word_text_fontface);
		mTextFontHilight = (TextView) inflatedLayout.findViewById(R.id.anchor_word_text_fonthighlight);

		// Registers each section title with the scroll view, in the same order as the sections.
		mEditScrollView.addSubTitle(mTextFontSize);
		mEditScrollView.addSubTitle(mTextFontColor);
		mEditScrollView.addSubTitle(mTextFontEffect);
		mEditScrollView.addSubTitle(mTextFontFace);
		mEditScrollView.addSubTitle(mTextFontHilight);

		// Needs mFontFaceListView, so it must follow the list lookup above.
		makeFontData();

		if(B2BConfig.USE_SystemFontList()){
			mEditScrollView.setFlingMoveDisable();
		}
	}

	public void setVisibility(int flags, int anicate)
	{
		mFontEffectButton.setVisibility(flags, anicate);
	}

	@Override
	public void onLocaleChanged() {
		// Before post-inflate, the child controls may not be ready, so a locale change is ignored
		// until then.
		if(!alreadyPostInflated) {
			return;
		}
		super.onLocaleChanged();

		if( mFontEffectButton != null)
			mFontEffectButton.onLocaleChanged();

		if( mFontColorSelection != null)
			mFontColorSelection.onLocaleChanged();

		if( mFontBgColorSelection != null)
			mFontBgColorSelection.onLocaleChanged();

		if(mFontFaceListView != null)
			mFontFaceListView.onLocaleChanged();

		mTextFontSize.setText(R.string.dm_font_size);
		mTextFontColor.setText(R.string.dm_font_color);
		mTextFontEffect.setText(R.string.dm_effect);
		mTextFontFace.setText(R.string.dm_font);
		mTextFontHilight.setText(R.string.dm_highlight);
	}

	@Override
	public void cmdUI() {
		if(!alreadyPostInflated) {
			return;
		}
		// Values not set by the chosen branch stay 0 or null, for example underline color for a
		// sheet cell or background color for text without the 0x8000 bit.
		String fontFace = null;
		long fontcolor = 0;
		long bgcolor = 0;
		long ucolor = 0;
		int nFontSize = 0;
		int fontEffect = 0;
		int uNum = 0;

		String[] useFontNames = TextAPI.getInstance().getUseFontNames();

		if( isSheet){
			int objCtrlType = ((EvBaseViewerFragment)mFragment).getScreenView().GetObjCtrlType();
			// 이 개체 타입들은 텍스트 폰트 정보를 사용한다.
			if( objCtrlType == 6 || objCtrlType == 7 ||
				objCtrlType == 9 || objCtrlType == 5 ||
				objCtrlType == 18 || objCtrlType == 113) {

				TextAPI.DocFontInfo fontInfo = TextAPI.getInstance().getFontInfo();

				fontFace = fontInfo.szEngFontName;
                nFontSize = (int)fontInfo.fFSize;
                uNum = fontInfo.nUNum;
                fontcolor = fontInfo.stFColor.nColor;
                bgcolor = fontInfo.stBColor.nColor;
                ucolor = fontInfo.stUColor.nColor;
                fontEffect = fontInfo.nFontAtt;
			}else{
				// Fetched again on every refresh so the panel follows the selected cell; the getters
				// below reuse the last one fetched, and getFontColor fills it with
				// currentSheetFormatInfo rather than getSheetFormatInfo when nothing is fetched yet.
				oSheetFormatInfo = SheetCellAPI.getInstance().getSheetFormatInfo();

				// Without a cell font name, the first used font name is shown; if both are
				// missing, fontFace stays null.
				if(oSheetFormatInfo.szFontName != null)
					fontFace = oSheetFormatInfo.szFontName;
				else if(useFontNames != null)
					fontFace = useFontNames[0];

				// Bit 4 of dwFontMask marks the size as set; otherwise the size is 0 and the check
				// below leaves the size button unchanged.
				if((oSheetFormatInfo.dwFontMask & 4L) > 0)
		            nFontSize = oSheetFormatInfo.nFontSize;
		        else
		            nFontSize = 0;
				fontcolor = (int)oSheetFormatInfo.dwFontColor;

		        // Cell flags are folded into one effect mask: bold 0x400, italic 0x200, underline
		        // 0x100, strikeout 0x80, superscript 1, subscript 2. Bold, italic and underline
		        // give 0x700 with uNum 1.
		        if(oSheetFormatInfo.bBold > 0)
		        	 fontEffect = 0x400;
		        if(oSheetFormatInfo.bItalic > 0)
		        	 fontEffect |= 0x200;
		        if(oSheetFormatInfo.bUnderLine > 0){
		        	 fontEffect |= 0x100;
		        	 uNum = 1;
		        }
		        // Double underline sets the same 0x100 bit but uNum 3, which overrides the 1 from
		        // single underline when both flags are set.
		        if(oSheetFormatInfo.bDoubleUnderLine > 0){
		        	 fontEffect |= 0x100;
		        	 uNum = 3;
		        }
		        if(oSheetFormatInfo.bStrikeout > 0)
		        	 fontEffect |= 0x80;
		        if(oSheetFormatInfo.bSuperScript > 0)
		        	 fontEffect |= 1;
		        if(oSheetFormatInfo.bSubScript > 0)
		        	 fontEffect |= 2;
			}
		}else{
			TextAPI.DocFontInfo fontInfo = TextAPI.getInstance().getFontInfo();

			fontFace = fontInfo.szEngFontName;
			nFontSize = (int)fontInfo.fFSize;
			uNum = fontInfo.nUNum;
			fontcolor = fontInfo.stFColor.nColor;
			ucolor = fontInfo.stUColor.nColor;
			fontEffect = fontInfo.nFontAtt;
            // Bit 0x8000 of the attribute mask marks the background color as present; otherwise
            // bgcolor stays 0.
            int bitmask = fontInfo.nMaskFontAtt;
            if((bitmask & 0x8000) == 0x8000)
                bgcolor = fontInfo.stBColor.nColor;
		}
		// Rebuilds mFontNames first so the current face is in the list that cmdUIFontFace searches
		// at the end.
		getFontFaceList(fontFace);
		// A size of 0 means no single size is known, so the button keeps its last value.
		if(nFontSize > 0)
			mFontSizeButton.cmdUI(nFontSize);
		mFontColorSelection.setColor(fontcolor, false);

		// 하이라이트는 Word 문서에서만, 아래 개체 타입이 아닐 때 보인다.
		boolean isHideHighlight = true;

		// The highlight shows only for doc types 1 or 6 when the object type is not 0, 1, 2, 4, 6
		// or 18; for example, object type 3 in doc type 1 shows it.
		if(1 == mFragment.getDocInfo().getDocType() || 6 == mFragment.getDocInfo().getDocType()) {
			int objCtrlType = ((EvBaseViewerFragment)mFragment).getScreenView().GetObjCtrlType();
			if( objCtrlType != 4 && objCtrlType != 0 && objCtrlType != 6 &&
					objCtrlType != 1 && objCtrlType != 2 && objCtrlType != 18){
				isHideHighlight = false;
			}
		}
		hideComponent(isHideHighlight);

		// The highlight color is pushed only while its selector is shown.
		if(mFontBgColorSelection != null && mFontBgColorSelection.getVisibility() == View.VISIBLE){
			mFontBgColorSelection.setColor(bgcolor, false);
		}

		mFontEffectButton.cmdUI(fontEffect, uNum, ucolor);
		// Runs last so it searches the list that getFontFaceList rebuilt above.
		cmdUIFontFace(fontFace);
	}

	/**
	 * Passing true hides the highlight title and selector, inflating first if the layout does not
	 * exist yet; passing false shows both again only when the selector field has been found.
	 */
	public void hideComponent(boolean isAutoShape) {
		if (isAutoShape) {
			if(inflatedLayout == null)
				this.onDoInflate();

			View tmpView = inflatedLayout.findViewById(R.id.anchor_word_text_fonthighlight);
			if (tmpView != null)
				tmpView.setVisibility(View.GONE);

			tmpView = inflatedLayout.findViewById(R.id.fontBGColorSelection);
			if (tmpView != null)
				tmpView.setVisibility(View.GONE);
		} else {
			if(mFontBgColorSelection != null) {
				View tmpView = inflatedLayout.findViewById(R.id.anchor_word_text_fonthighlight);
				if (tmpView != null)
					tmpView.setVisibility(View.VISIBLE);

				tmpView = inflatedLayout.findViewById(R.id.fontBGColorSelection);
				if (tmpView != null)
					tmpView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Used as msg.what for font face selections from the list.
	 */
	private static final int FONT_FACE = 1;
	Handler mHandler;

	/**
	 * First tries a case-insensitive match on the whole name. If that fails, a name equal to entry
	 * 8, 9 or 10 is swapped for entry 5, 6 or 7 and searched again. If both fail, -1 clears the
	 * selection. Those three entries contain no regex metacharacters, so matches acts as a
	 * whole-string comparison.
	 */
	private void cmdUIFontFace(String fontFace) {

		// 리스트를 뒤져서 폰트 페이스에 맞는 폰트를 선택한다.
		for (int i = 0; i < mFontNames.size(); i++) {
			if (mFontNames.get(i).equalsIgnoreCase(fontFace)) { //일치하면 선택
				mFontFaceListView.setSelection(i);
				return;
			}
		}

		String temp = "";
		// 리스트에 없으면 한글 이름의 폰트인지 검색
		if (fontFace.matches(mFixFontSet[8])) {
			temp = mFixFontSet[5];
		} else if (fontFace.matches(mFixFontSet[9])) {
			temp = mFixFontSet[6];
		} else if (fontFace.matches(mFixFontSet[10])) {
			temp = mFixFontSet[7];
		}

		if (temp.length() > 0) {
			for (int i = 0; i < mFontNames.size(); i++) {
				if (mFontNames.get(i).equalsIgnoreCase(temp)) { //일치하면 선택
					mFontFaceListView.setSelection(i);
					return;
				}
			}
		}
		mFontFaceListView.setSelection(-1); //없으면..... 확인할 수 없는 글씨
	}

	//리스트만드는 함수 호출.
	private void makeFontData() {
		String fontface = getFontFace(1);
		getFontFaceList(fontface);
	}

	// 현재 사용하는 폰트 리스트를 추출한다.
	public void getFontFaceList(String fontface) {
		mFontNames.clear();
		if(B2BConfig.USE_SystemFontList()){
			String[] SystemFonts = mFontFaceListView.getSystemFontNames();
			Collections.addAll(mFontNames, SystemFonts);
			mFontFaceListView.updateCurrentFontFace(fontface);
		}else{
			boolean bContained = false;
			String[] useFontNames = TextAPI.getInstance().getUseFontNames();
			if (useFontNames == null) {
				for(int i = 0; i < 8; i++) {
					mFontNames.add(mFixFontSet[i]);
					if (fontface.equalsIgnoreCase(mFixFontSet[i]))
						bContained = true;
				}
			} else {
				for (String name : useFontNames) {
					mFontNames.add(name);
					if (fontface.equalsIgnoreCase(name))
						bContained = true;
				}
			}
			if (!bContained)
				mFontNames.add(fontface);
		}
	}


	/**
	 * For ext types 3 or 4, reads the cell font name, fetching the cell format only if none is
	 * cached, and falls back to the first used font name; the result can be null. Otherwise
	 * returns the text engine's English font name.
	 */
	public String getFontFace(int unicode) {
		String fontFace = null;

		if( mFragment.getDocInfo().getDocExtType() == 3 || mFragment.getDocInfo().getDocExtType() == 4) {
			if(oSheetFormatInfo == null)
				oSheetFormatInfo = SheetCellAPI.getInstance().getSheetFormatInfo();

			if(oSheetFormatInfo.szFontName != null)
				fontFace = oSheetFormatInfo.szFontName;
			else {
				String[] useFontNames = TextAPI.getInstance().getUseFontNames();
				if(useFontNames != null)
					fontFace = useFontNames[0];
			}
		} else {
				fontFace = TextAPI.getInstance().getFontInfo().szEngFontName;
		}

		return fontFace;
	}

	/**
	 * The sheet path builds only the bold, italic, underline and strikeout bits; italic with
	 * strikeout gives 0x280.
	 */
	public int getFontEffect() {
		int fontEffect = 0;

		if( mFragment.getDocInfo().getDocExtType() == 3 || mFragment.getDocInfo().getDocExtType() == 4) {
			if(oSheetFormatInfo == null)
				oSheetFormatInfo = SheetCellAPI.getInstance().getSheetFormatInfo();

	        if(oSheetFormatInfo.bBold > 0)
	        	 fontEffect = 0x400;
	        if(oSheetFormatInfo.bItalic > 0)
	        	 fontEffect |= 0x200;
	        if(oSheetFormatInfo.bUnderLine > 0)
	        	 fontEffect |= 0x100;
	        if(oSheetFormatInfo.bStrikeout > 0)
	        	fontEffect |= 0x80;
		} else {
				fontEffect = TextAPI.getInstance().getFontInfo().nFontAtt;
		}

		return fontEffect;
	}

	/**
	 * Called from initUI to give the color selector its starting color.
	 */
	public long getFontColor() {
		long fontColor = 0;

		if( mFragment.getDocInfo().getDocExtType() == 3 || mFragment.getDocInfo().getDocExtType() == 4) {
			if(oSheetFormatInfo == null)
				oSheetFormatInfo = SheetCellAPI.getInstance().currentSheetFormatInfo();

			fontColor = oSheetFormatInfo.dwFontColor;
		} else {
				fontColor = TextAPI.getInstance().getFontInfo().stFColor.nColor;
		}

		return fontColor;
	}

	/**
	 * For sheets this returns the cell's font color field; for other documents it returns the text
	 * engine's underline color.
	 */
	public long getFontUColor() {
		long underLineColor = 0;

		if( mFragment.getDocInfo().getDocExtType() == 3 || mFragment.getDocInfo().getDocExtType() == 4) {
			if(oSheetFormatInfo == null)
				oSheetFormatInfo = SheetCellAPI.getInstance().getSheetFormatInfo();

			underLineColor = oSheetFormatInfo.dwFontColor;
		} else {
				underLineColor = TextAPI.getInstance().getFontInfo().stUColor.nColor;
		}

		return underLineColor;
	}

	/**
	 * For sheets the result stays 0; the branch only makes sure oSheetFormatInfo is fetched.
	 */
	public int getFontUNum() {
		int underLineType = 0;

		if( mFragment.getDocInfo().getDocExtType() == 3 || mFragment.getDocInfo().getDocExtType() == 4) {
			if(oSheetFormatInfo == null)
				oSheetFormatInfo = SheetCellAPI.getInstance().getSheetFormatInfo();

			//엑셀 언더라인 타입은 지금 사용안한다.
		} else {
				underLineType = TextAPI.getInstance().getFontInfo().nUNum;
		}

		return underLineType;
	}

	/**
	 * When isChange is true, all three controls refresh their recent colors and the effect button
	 * already receives the update, so the final else forwards only when isChange is false. The
	 * picked color goes to whichever selector's type equals type.
	 */
	public void updateByColorPicker(boolean isChange, int type, int recent) {
		if(isChange)
		{
			mFontColorSelection.updateRecentColor();
			if(mFontBgColorSelection != null)
				mFontBgColorSelection.updateRecentColor();
			if(mFontEffectButton != null)
				mFontEffectButton.updateByColorPicker(isChange, type, recent);
		}

		if(type == mFontColorSelection.getType()) // font color
			mFontColorSelection.setColor(recent, true);
		else if(mFontBgColorSelection != null && type == mFontBgColorSelection.getType()) // background color
			mFontBgColorSelection.setColor(recent, true);
		else // FontEffect->color;
		{
			if(!isChange){
				mFontEffectButton.updateByColorPicker(isChange, type, recent);
			}
		}
	}

	/**
	 * Only value is forwarded to the size button.
	 */
	public void updateByWheelButton(int type, int value) {
		mFontSizeButton.updateByWheelButton(value);
	}
}
