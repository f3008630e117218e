/*
 * Maps a document style (sheet, slide, PDF or common) to themed Android drawable and color
 * resource IDs. It either returns the ID for the caller to apply or sets it directly on a View or
 * CheckBox. The methods are static and share no state; each is a switch over StyleType or an int
 * code, so every new style needs a case in each method. Apply methods return false when they set
 * nothing. Getters fall back to the common resource. Raw codes are turned into StyleType with the
 * two convert methods before the StyleType-based methods are called.
 */
package com.privenex.common.control;

import android.view.View;
import android.widget.CheckBox;

import com.privenex.polarisoffice6.R;

public class GUIStyleInfo {
	
	// 문서 타입 값: 2 = 시트, 3 = 슬라이드, 4 = 공통, 5 = PDF
	public enum StyleType {
		eCOMMON(4),
		eSheet(2),
		eSlide(3),
		ePDF(5);
		
		/**
		 * The initial 4 is always replaced, because the only constructor assigns docType.
		 */
		private int docType = 4;
		
		StyleType(int docType){ this.docType = docType; }
		public int getInt(){ return docType; }
	};

	/**
	 * 문서 타입별 actionbar 백그라운드 리소스 처리
	 * @param v actionbar view
	 * @param styleType 문서 스타일 타입
	 */
	public static boolean applyActionBarBackground(View v, StyleType styleType){
		boolean ret = true;
    	// eCOMMON reaches the default branch, so the view keeps its current background and the
    	// caller gets false. A null styleType throws NullPointerException when the enum switch
    	// runs.
    	switch (styleType) {
		case ePDF:
			v.setBackgroundResource(R.drawable.title_bg_pdf);
			break;	    		
		case eSheet:
			v.setBackgroundResource(R.drawable.title_bg_xlsx);
			break;
		case eSlide:
			v.setBackgroundResource(R.drawable.title_bg_pptx);
			break;		
		default:
			ret = false;
    	}

    	return ret;
	}
	
	/**
	 * Uses the raw codes from StyleType.getInt rather than the enum. The selector goes in the left
	 * compound-drawable slot, and the zeros leave the top, right and bottom slots empty. Code 4
	 * (common) or any unknown code returns false and leaves the CheckBox unchanged.
	 */
	public static boolean applyLeftCheckBox(CheckBox checkBox, int docType){
		
		switch (docType) {
			case 2:
				checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selector_sheet, 0, 0, 0);
				break;
			case 3:
				checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selector_slide, 0, 0, 0);
				break;
			case 5:
				checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selector_pdf, 0, 0, 0);
				break;
			default:
				return false;
		}
		return true;
	}

	/**
	 * 문서 타입별 CheckBox 리소스 처리
	 * @param box CheckBox 객체
	 * @param styleType 문서 스타일 타입
	 */	
	public static boolean applyCheckBox(CheckBox box, StyleType styleType){

		boolean ret = true;
		// Unlike the compound-drawable variants, setButtonDrawable replaces the CheckBox's own
		// button image instead of adding a drawable beside the text.
		switch (styleType) {
			case ePDF:
				box.setButtonDrawable(R.drawable.checkbox_selector_pdf);
				break;	    		
			case eSheet:
				box.setButtonDrawable(R.drawable.checkbox_selector_sheet);
				break;
			case eSlide:
				box.setButtonDrawable(R.drawable.checkbox_selector_slide);
				break;		
			default:
				ret = false;
		}

		return ret;
	}

	public static boolean applyCheckBox(CheckBox checkBox, int docType){
		
		// Same mapping as the StyleType overload, keyed by getInt codes: 2 is sheet, 3 is slide, 5
		// is PDF. Anything else, including 4, returns false without touching the box.
		switch (docType) {
			case 2:
				checkBox.setButtonDrawable(R.drawable.checkbox_selector_sheet);
				break;
			case 3:
				checkBox.setButtonDrawable(R.drawable.checkbox_selector_slide);
				break;
			case 5:
				checkBox.setButtonDrawable(R.drawable.checkbox_selector_pdf);
				break;
			default:
				return false;
		}
		return true;
	}
	
	public static boolean applyRightCheckBox(CheckBox box, StyleType styleType){
		
		boolean ret = true;
		// Mirrors applyLeftCheckBox but puts the selector in the third argument, the right slot,
		// so the check mark is drawn after the label.
		switch (styleType) {
			case eSheet:
				box.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selector_sheet, 0);
				break;
			case eSlide:
				box.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selector_slide, 0);
				break;		
			case ePDF:
				box.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selector_pdf, 0);
				break;
			default:
				ret = false;
		}
		return ret;
	}
	
	public static boolean applyRightCheckBox(CheckBox checkBox, int docType) {
		
		// Code 4 and unknown codes return false with no drawable set. A caller that wants the
		// common look must handle that case itself.
		switch (docType) {
			case 2:
				checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selector_sheet, 0);
				break;
			case 3:
				checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selector_slide, 0);
				break;
			case 5:
				checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selector_pdf, 0);
				break;
			default:
				return false;
		}
		return true;
	}
	
	public static int getWheelLeftBGRes(StyleType styleType) {

		int res = 0;
		// Unlike the apply methods, getters never report failure. eCOMMON and anything else not
		// matched get the common selector, so the result is a usable resource ID for every
		// non-null type.
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.wheel_btn_left_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.wheel_btn_left_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.wheel_btn_left_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.wheel_btn_left_selector_common;
		}
		return res;
	}

	public static int getWheelRightBGRes(StyleType styleType) {
		
		int res = 0;
		// The default branch supplies the common right-wheel selector, so eCOMMON never yields 0.
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.wheel_btn_right_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.wheel_btn_right_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.wheel_btn_right_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.wheel_btn_right_selector_common;
		}
		return res;
	}

	// 파일 확장자 타입 값을 스타일 타입으로 변환
	public static StyleType convertDocExtensionTypeToStyleType(int docType){
		
		StyleType styleType;
		switch (docType) {
			case 5:
			case 6:
				styleType = StyleType.eSlide;
				break;
			case 3:
			case 4:
			case 9:
			case 10:
				styleType = StyleType.eSheet;
				break;
			case 15:
				styleType = StyleType.ePDF;
				break;
			default:
				styleType = StyleType.eCOMMON;
		}
		return styleType;
	}
	
	public static StyleType convertDocTypeToStyleType(int docType){

		StyleType styleType;
		// This switch reverses StyleType.getInt: 5 gives ePDF, 3 gives eSlide, 2 gives eSheet.
		// Code 4 and every other value fall to eCOMMON, so an unknown code is themed as common
		// instead of failing.
		switch (docType) {
			case 5:
				styleType = StyleType.ePDF;
				break;
			case 3:
				styleType = StyleType.eSlide;
				break;
			case 2:
				styleType = StyleType.eSheet;
				break;
			default:
				styleType = StyleType.eCOMMON;
		}
		return styleType;
	}
	
	public static int getPopoverItemBGSelector(StyleType styleType){
	
		int res = 0;
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.popover_bg_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.popover_bg_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.popover_bg_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.popover_bg_selector_common;
		}
		return res;
	}

	/**
	 * The result is an R.color ID, not a drawable, so it has to be resolved as a color or color
	 * state list.
	 */
	public static int getSpinTextColorRes(StyleType styleType){
		
		int res = 0;
		switch (styleType) {
	    	case eSheet:
	    		res = R.color.spin_tcolor_n_sheet;
				break;
		    case eSlide:
		    	res = R.color.spin_tcolor_n_slide;
				break;
		    case ePDF:
		    	res = R.color.spin_tcolor_n_pdf;
				break;
	    	default:
	    		res = R.color.spin_tcolor_n_common;
		}
		return res;
	}
	
	/**
	 * Also returns a color resource ID; the common branch uses the
	 * panel_tab_tcolor_selector_common color.
	 */
	public static int getTabTextColorRes(StyleType styleType) {
		
		int res = 0;
		switch (styleType) {
	    	case eSheet:
	    		res = R.color.panel_tab_tcolor_selector_sheet;
				break;
		    case eSlide:
		    	res = R.color.panel_tab_tcolor_selector_slide;
				break;
		    case ePDF:
		    	res = R.color.panel_tab_tcolor_selector_pdf;
				break;
	    	default:
	    		res = R.color.panel_tab_tcolor_selector_common;
		}
		return res;
	}
	
	public static int getPanelItemBGRes(StyleType styleType) {

		int res = 0;
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.panel_item_bg_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.panel_item_bg_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.panel_item_bg_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.panel_item_bg_selector_common;
		}
		return res;
	}

	public static int getRadioRes(StyleType styleType) {
		
		int res = 0;
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.radio_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.radio_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.radio_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.radio_selector_common;
		}
		return res;
	}
	
	public static int getCheckBoxRes(StyleType styleType) {
		
		int res = 0;
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.checkbox_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.checkbox_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.checkbox_selector_pdf;
				break;
	    	default:
	    		// The common fallback uses cm_checkbox_selector_common, while the other three
	    		// branches use the same checkbox_selector_* resources as the checkbox apply
	    		// methods.
	    		res = R.drawable.cm_checkbox_selector_common;
		}

		return res;
	}

	public static int getButtonBGRes(StyleType styleType) {

   		int res = 0;
   		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.btn_default_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.btn_default_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.btn_default_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.btn_default_selector_common;
		}
		return res;
	}

	public static int getBtnMoreBGRes(StyleType styleType) {
		
		int res = 0;
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.btn_more_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.btn_more_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.btn_more_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.btn_more_selector_common;
		}
		return res;
	}

	public static int getTextfieldBGRes(StyleType styleType) {

		int res = 0;
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.textfield_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.textfield_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.textfield_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.textfield_selector_common;
		}
		return res;
	}
	
	/**
	 * Returns the common left selector for eCOMMON. By contrast, applyMultiLeftButtonBackground
	 * returns false for eCOMMON and sets nothing. Callers that want the common look should use
	 * this getter.
	 */
	public static int getMultiLeftButtonBackground(StyleType styleType) {

		int res = 0;
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.btn_multi_left_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.btn_multi_left_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.btn_multi_left_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.btn_multi_left_selector_common;
	    		break;
		}
		return res;
	}
	
	public static boolean applyMultiLeftButtonBackground(View view, StyleType styleType) {

		boolean ret = true;
		// No eCOMMON case exists, so a common-styled view keeps its background and false is
		// returned.
		switch (styleType) {
	    	case eSheet:
				view.setBackgroundResource(R.drawable.btn_multi_left_selector_sheet);
				break;
		    case eSlide:
				view.setBackgroundResource(R.drawable.btn_multi_left_selector_slide);
				break;
		    case ePDF:
				view.setBackgroundResource(R.drawable.btn_multi_left_selector_pdf);
				break;
	    	default:
	    		ret = false;
		}
		return ret;
	}
	
	public static int getMultiCenterButtonBackground(StyleType styleType) {

		int res = 0;
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.btn_multi_center_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.btn_multi_center_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.btn_multi_center_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.btn_multi_center_selector_common;
		}
		return res;
	}
	
	public static boolean applyMultiTopButtonBackground(View view, StyleType styleType) {

		boolean ret = true;
		// Unlike the left, center and right apply methods, this one has an eCOMMON branch. With
		// all four constants listed, the default is reached by no non-null value, so the method
		// returns true for each of them.
		switch (styleType) {
	    	case eSheet:
				view.setBackgroundResource(R.drawable.btn_multi_top_selector_sheet);
				break;
		    case eSlide:
				view.setBackgroundResource(R.drawable.btn_multi_top_selector_slide);
				break;
		    case ePDF:
				view.setBackgroundResource(R.drawable.btn_multi_top_selector_pdf);
				break;
		    case eCOMMON:
				view.setBackgroundResource(R.drawable.btn_multi_top_selector_common);
				break;
	    	default:
	    		ret = false;
		}
		return ret;
	}
	
	public static boolean applyMultiCenterButtonBackground(View view, StyleType styleType) {

		boolean ret = true;
		// Handles only sheet, slide and PDF, so eCOMMON returns false.
		// getMultiCenterButtonBackground does supply a common center selector for that case.
		switch (styleType) {
	    	case eSheet:
				view.setBackgroundResource(R.drawable.btn_multi_center_selector_sheet);
				break;
		    case eSlide:
				view.setBackgroundResource(R.drawable.btn_multi_center_selector_slide);
				break;
		    case ePDF:
				view.setBackgroundResource(R.drawable.btn_multi_center_selector_pdf);
				break;
	    	default:
	    		ret = false;
		}
		return ret;
	}
	
	public static int getMultiRightButtonBackground(StyleType styleType) {

		int res = 0;
		switch (styleType){
	    	case eSheet:
	    		res = R.drawable.btn_multi_right_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.btn_multi_right_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.btn_multi_right_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.btn_multi_right_selector_common;
		}
		return res;
	}
	
	public static boolean applyMultiRightButtonBackground(View view, StyleType styleType) {

		boolean ret = true;
		// Same as the left and center apply methods: eCOMMON leaves the view unchanged and returns
		// false.
		switch (styleType){
	    	case eSheet:
				view.setBackgroundResource(R.drawable.btn_multi_right_selector_sheet);
				break;
		    case eSlide:
				view.setBackgroundResource(R.drawable.btn_multi_right_selector_slide);
				break;
		    case ePDF:
				view.setBackgroundResource(R.drawable.btn_multi_right_selector_pdf);
				break;
	    	default:
				ret = false;
		}
		return ret;
	}
	
	public static boolean applyMultiBottomButtonBackground(View view, StyleType styleType) {

		boolean ret = true;
		// Covers eCOMMON explicitly, like the top and middle variants, so every non-null style
		// sets a background and returns true.
		switch (styleType){
	    	case eSheet:
				view.setBackgroundResource(R.drawable.btn_multi_bottom_selector_sheet);
				break;
		    case eSlide:
				view.setBackgroundResource(R.drawable.btn_multi_bottom_selector_slide);
				break;
		    case ePDF:
				view.setBackgroundResource(R.drawable.btn_multi_bottom_selector_pdf);
				break;
		    case eCOMMON:
				view.setBackgroundResource(R.drawable.btn_multi_bottom_selector_common);
				break;
	    	default:
	    		ret = false;
		}
		return ret;
	}
	
	public static boolean applyMultiMiddleButtonBackground(View view, StyleType styleType) {

		boolean ret = true;
		// The middle selector also has a common branch, so this returns true for all four
		// constants.
		switch (styleType){
	    	case eSheet:
				view.setBackgroundResource(R.drawable.btn_multi_middle_selector_sheet);
				break;
		    case eSlide:
				view.setBackgroundResource(R.drawable.btn_multi_middle_selector_slide);
				break;
		    case ePDF:
				view.setBackgroundResource(R.drawable.btn_multi_middle_selector_pdf);
				break;
		    case eCOMMON:
				view.setBackgroundResource(R.drawable.btn_multi_middle_selector_common);
				break;
	    	default:
	    		ret = false;
		}
		return ret;
	}

	public static int getDefaultFocusSelector(StyleType styleType){
		
		int res = 0;
		// The default label is placed just before eCOMMON and falls through into it. Unmatched
		// values and eCOMMON both receive the common focus selector.
		switch (styleType) {
	    	case eSheet:
				res = R.drawable.focus_default_selector_sheet;
				break;
		    case eSlide:
				res = R.drawable.focus_default_selector_slide;
				break;
		    case ePDF:
				res = R.drawable.focus_default_selector_pdf;
				break;
		    default:
	    	case eCOMMON:
				res = R.drawable.focus_default_selector_common;
				break;
		}
		return res;
	}
	
	public static int[] getPensizeBtn(StyleType styleType){
		
		// A new six-element array is allocated on every call, so callers may change it freely.
		// Index i holds the selector for pen size i + 1; for example, res[0] is size 1 and res[5]
		// is size 6. Every branch fills all six slots, so no entry stays 0.
		int[] res = new int[6];
		switch (styleType) {
	    	case eSheet:
	    		res[0] = R.drawable.pendrawing_size_1_selector_sheet;
	    		res[1] = R.drawable.pendrawing_size_2_selector_sheet;
	    		res[2] = R.drawable.pendrawing_size_3_selector_sheet;
	    		res[3] = R.drawable.pendrawing_size_4_selector_sheet;
	    		res[4] = R.drawable.pendrawing_size_5_selector_sheet;
	    		res[5] = R.drawable.pendrawing_size_6_selector_sheet;
				break;
		    case eSlide:
		    	res[0] = R.drawable.pendrawing_size_1_selector_slide;
	    		res[1] = R.drawable.pendrawing_size_2_selector_slide;
	    		res[2] = R.drawable.pendrawing_size_3_selector_slide;
	    		res[3] = R.drawable.pendrawing_size_4_selector_slide;
	    		res[4] = R.drawable.pendrawing_size_5_selector_slide;
	    		res[5] = R.drawable.pendrawing_size_6_selector_slide;				
		    	break;
		    case ePDF:
	    		res[0] = R.drawable.pendrawing_size_1_selector_pdf;
	    		res[1] = R.drawable.pendrawing_size_2_selector_pdf;
	    		res[2] = R.drawable.pendrawing_size_3_selector_pdf;
	    		res[3] = R.drawable.pendrawing_size_4_selector_pdf;
	    		res[4] = R.drawable.pendrawing_size_5_selector_pdf;
	    		res[5] = R.drawable.pendrawing_size_6_selector_pdf;
				break;
	    	default:
		    	res[0] = R.drawable.pendrawing_size_1_selector_common;
	    		res[1] = R.drawable.pendrawing_size_2_selector_common;
	    		res[2] = R.drawable.pendrawing_size_3_selector_common;
	    		res[3] = R.drawable.pendrawing_size_4_selector_common;
	    		res[4] = R.drawable.pendrawing_size_5_selector_common;
	    		res[5] = R.drawable.pendrawing_size_6_selector_common;
	    		break;
		}
		return res;
	}
	
	public static int getPensizeSeekbar(StyleType styleType){
		
		int res = 0;
		// Returns the progress drawable for the pen thickness bar. Its thumb comes from
		// getPensizeSeekbarThumb, and the two should be given the same styleType.
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.marker_thickness_progress_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.marker_thickness_progress_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.marker_thickness_progress_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.marker_thickness_progress_selector_common;
		}
		return res;
	}
	
	public static int getPensizeSeekbarThumb(StyleType styleType){
		
		int res = 0;
		// Pairs with getPensizeSeekbar; the common fallback keeps the thumb and track matching for
		// eCOMMON.
		switch (styleType) {
	    	case eSheet:
	    		res = R.drawable.marker_thickness_thumb_selector_sheet;
				break;
		    case eSlide:
		    	res = R.drawable.marker_thickness_thumb_selector_slide;
				break;
		    case ePDF:
		    	res = R.drawable.marker_thickness_thumb_selector_pdf;
				break;
	    	default:
	    		res = R.drawable.marker_thickness_thumb_selector_common;
		}
		return res;
	}
}
