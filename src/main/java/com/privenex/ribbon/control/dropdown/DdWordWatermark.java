/*
 * Builds and handles the watermark drop-down for word documents: three titled groups of preset
 * buttons, a nested custom drop-down and a delete button, all laid out by doLayoutDropDown. Every
 * preset comes as a diagonal and a horizontal button that share one text resource, and each preset
 * view is tagged "preset". Preset and delete clicks arrive in onClick, which closes the drop-down
 * and sends the WORD_WATERMARK command to mListener with a Bundle whose "type" is "preset" or
 * "none". The button fields are filled only during layout, so onClick and
 * getWordWatermarkPresetParameter depend on doLayoutDropDown having run first.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

/**
 * Acts as the click listener for all twelve preset buttons and the delete button; the nested
 * custom drop-down is wired to mListener instead, so its clicks never reach onClick here.
 */
public class DdWordWatermark extends RibbonDropDown implements View.OnClickListener {

	private RibbonButton mBtnWordWatermarkUrgencyDiagonal;		// 긴급(사선)
	private RibbonButton mBtnWordWatermarkUrgencyHorizontal;	// 긴급(수평)
	/**
	 * This pair has no inline label; it is built first in the urgency group and uses the hurry
	 * text resource.
	 */
	private RibbonButton mBtnWordWatermarkHurryDiagonal;
	private RibbonButton mBtnWordWatermarkHurryHorizontal;
	private RibbonButton mBtnWordWatermarkRestrictedDiagonal;	// 기밀(사선)
	private RibbonButton mBtnWordWatermarkRestrictedHorizontal;	// 기밀(수평)
	private RibbonButton mBtnWordWatermarkNotCopyDiagonal;		// 복사불가(사선)
	private RibbonButton mBtnWordWatermarkNotCopyHorizontal;	// 복사불가(수평)
	private RibbonButton mBtnWordWatermarkExampleDiagonal;		// 예제(사선)
	private RibbonButton mBtnWordWatermarkExampleHorizontal;	// 예제(수평)
	private RibbonButton mBtnWordWatermarkDraftDiagonal;
	private RibbonButton mBtnWordWatermarkDraftHorizontal;
	/**
	 * Created last in doLayoutDropDown; onClick compares the clicked view against this button's
	 * view, so it must exist before any untagged click arrives.
	 */
	private RibbonButton mBtnWordWatermarkDelete;				// 워터마크 삭제  버튼
	
	public static DdWordWatermark createInstance(RibbonControlStyle style) {		
		return new DdWordWatermark(style);
	}
	
	public DdWordWatermark() {
		
	}

	public DdWordWatermark(RibbonControlStyle style) {
		super(style);
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_word_watermark;
	}

	@Override
	protected String initCommand() {
		return CommandIds.WORD_WATERMARK;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_watermark;
	}
	
	@Override
	public void onClick(View v) {
		// Dismissal comes before any checks, so even a click that ends in the early return below
		// closes the drop-down.
		dismissDropDown(initDropDownTag());
		
		// Only preset views carry the "preset" tag; the delete button is untagged and falls
		// through to the identity check. Matching ignores case, and a null tag skips straight to
		// that check.
		String strType = (String) v.getTag();
		Bundle arg = new Bundle();
		if(strType != null && strType.equalsIgnoreCase("preset")) {
			arg = getWordWatermarkPresetParameter(v);
		} else if (v == mBtnWordWatermarkDelete.getView()) {
			arg.putString("type", "none");
		} else {
			// Any other view sends no command.
			return;
		}
		
        // One send covers both branches: for delete the Bundle holds only type "none", and for a
        // preset it also carries the text and the diagonal flag.
        mListener.onCommand(mCommand, arg);
		
	}

	@Override
	protected int initDropDownWidth() {
		// Same width that the nested custom drop-down returns.
		return 360;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		
		// The call order fixes the on-screen order: urgency, restricted and sample groups, then
		// the custom entry and the delete button, each of these last two set off by a separator.
		createWordWatermarkPresetUrgencyControls(box);
		createWordWatermarkPresetRestrictedControls(box);
		createWordWatermarkPresetSampleControls(box);		
		box.addSeparator(false);
		// The custom entry is a drop-down of its own; it gets this drop-down's tag as its
		// container, shares the panel-state listener, and receives mListener, so its commands
		// bypass onClick.
		DdWordWatermarkCustom ddWwCustom = DdWordWatermarkCustom.createInstance(RibbonControlStyle.PANEL);
		ddWwCustom.setContainerDialogFragment(initDropDownTag());
		ddWwCustom.setPanelStateChangeListener(mPanelStateChangeListener);
		ddWwCustom.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), mListener);
		box.addRibbonControl(ddWwCustom);
		box.addSeparator(false);
				
		// createRibbonControl gets null as its listener; clicks come through
		// setOnClickListener(this) into onClick, where this untagged view takes the delete branch.
		mBtnWordWatermarkDelete = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnWordWatermarkDelete.setOnClickListener(this);
		mBtnWordWatermarkDelete.setTextResource(R.string.ribbon_word_watermark_delete);
		mBtnWordWatermarkDelete.setTextCenterAlign(true);
		mBtnWordWatermarkDelete.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl(mBtnWordWatermarkDelete);
		
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		
		// mIsRibbonBar selects BAR on the ribbon bar and PANEL everywhere else.
		if(mIsRibbonBar) 
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}
	
	/**
	 * First group, under the urgency subtitle: the hurry pair followed by the urgency pair, four
	 * buttons in one compound control.
	 */
	private void createWordWatermarkPresetUrgencyControls(RibbonPanelBox box) {
		String subTitle = mContext.getResources().getString(R.string.ribbon_word_watermark_urgency);
		box.addSubtitle(subTitle);
		
		RibbonCompoundControls compound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		// The compound is created inside the box view first so each button can use
		// compound.getView() as its parent; the compound is added to the box only after all its
		// buttons.
		compound.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		
		mBtnWordWatermarkHurryDiagonal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_DIAGONAL);
		mBtnWordWatermarkHurryDiagonal.setTextResource(R.string.ribbon_word_watermark_hurry);
		mBtnWordWatermarkHurryDiagonal.setOnClickListener(this);
		mBtnWordWatermarkHurryDiagonal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		// onClick routes any view tagged "preset" to getWordWatermarkPresetParameter; a button
		// left untagged here would be ignored on click.
		mBtnWordWatermarkHurryDiagonal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkHurryDiagonal);
		
		mBtnWordWatermarkHurryHorizontal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_HORIZONTAL);
		mBtnWordWatermarkHurryHorizontal.setTextResource(R.string.ribbon_word_watermark_hurry);
		mBtnWordWatermarkHurryHorizontal.setOnClickListener(this);
		mBtnWordWatermarkHurryHorizontal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		mBtnWordWatermarkHurryHorizontal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkHurryHorizontal);

		mBtnWordWatermarkUrgencyDiagonal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_DIAGONAL);
		mBtnWordWatermarkUrgencyDiagonal.setTextResource(R.string.ribbon_word_watermark_urgency);
		mBtnWordWatermarkUrgencyDiagonal.setOnClickListener(this);
		mBtnWordWatermarkUrgencyDiagonal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		mBtnWordWatermarkUrgencyDiagonal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkUrgencyDiagonal);
		
		mBtnWordWatermarkUrgencyHorizontal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_HORIZONTAL);
		mBtnWordWatermarkUrgencyHorizontal.setTextResource(R.string.ribbon_word_watermark_urgency);
		mBtnWordWatermarkUrgencyHorizontal.setOnClickListener(this);
		mBtnWordWatermarkUrgencyHorizontal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		mBtnWordWatermarkUrgencyHorizontal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkUrgencyHorizontal);
		
		box.addRibbonControl(compound);
	}
	
	/**
	 * Second group, under the restricted subtitle: the restricted pair then the not-copy pair,
	 * built in the same pattern as the urgency group.
	 */
	private void createWordWatermarkPresetRestrictedControls(RibbonPanelBox box){
		String subTitle = mContext.getResources().getString(R.string.ribbon_word_watermark_restricted);
		box.addSubtitle(subTitle);
		
		RibbonCompoundControls compound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compound.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		
		mBtnWordWatermarkRestrictedDiagonal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_DIAGONAL);
		mBtnWordWatermarkRestrictedDiagonal.setTextResource(R.string.ribbon_word_watermark_restricted);
		mBtnWordWatermarkRestrictedDiagonal.setOnClickListener(this);
		mBtnWordWatermarkRestrictedDiagonal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		mBtnWordWatermarkRestrictedDiagonal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkRestrictedDiagonal);
		
		mBtnWordWatermarkRestrictedHorizontal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_HORIZONTAL);
		mBtnWordWatermarkRestrictedHorizontal.setTextResource(R.string.ribbon_word_watermark_restricted);
		mBtnWordWatermarkRestrictedHorizontal.setOnClickListener(this);
		mBtnWordWatermarkRestrictedHorizontal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		mBtnWordWatermarkRestrictedHorizontal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkRestrictedHorizontal);
		
		mBtnWordWatermarkNotCopyDiagonal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_DIAGONAL);
		mBtnWordWatermarkNotCopyDiagonal.setTextResource(R.string.ribbon_word_watermark_not_copy);
		mBtnWordWatermarkNotCopyDiagonal.setOnClickListener(this);
		mBtnWordWatermarkNotCopyDiagonal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		mBtnWordWatermarkNotCopyDiagonal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkNotCopyDiagonal);
		
		mBtnWordWatermarkNotCopyHorizontal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_HORIZONTAL);
		mBtnWordWatermarkNotCopyHorizontal.setTextResource(R.string.ribbon_word_watermark_not_copy);
		mBtnWordWatermarkNotCopyHorizontal.setOnClickListener(this);
		mBtnWordWatermarkNotCopyHorizontal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		mBtnWordWatermarkNotCopyHorizontal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkNotCopyHorizontal);
		
		box.addRibbonControl(compound);
		
	}
	
	/**
	 * Third group, under the sample subtitle: the example pair then the draft pair, in the same
	 * pattern.
	 */
	private void createWordWatermarkPresetSampleControls(RibbonPanelBox box){
		
		String subTitle = mContext.getResources().getString(R.string.ribbon_word_watermark_sample);
		box.addSubtitle(subTitle);
		
		RibbonCompoundControls compound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compound.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		
		mBtnWordWatermarkExampleDiagonal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_DIAGONAL);
		mBtnWordWatermarkExampleDiagonal.setTextResource(R.string.ribbon_word_watermark_example);
		mBtnWordWatermarkExampleDiagonal.setOnClickListener(this);
		mBtnWordWatermarkExampleDiagonal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		mBtnWordWatermarkExampleDiagonal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkExampleDiagonal);
		
		mBtnWordWatermarkExampleHorizontal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_HORIZONTAL);
		mBtnWordWatermarkExampleHorizontal.setTextResource(R.string.ribbon_word_watermark_example);
		mBtnWordWatermarkExampleHorizontal.setOnClickListener(this);
		mBtnWordWatermarkExampleHorizontal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		mBtnWordWatermarkExampleHorizontal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkExampleHorizontal);
		
		mBtnWordWatermarkDraftDiagonal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_DIAGONAL);
		mBtnWordWatermarkDraftDiagonal.setTextResource(R.string.ribbon_word_watermark_draft);
		mBtnWordWatermarkDraftDiagonal.setOnClickListener(this);
		mBtnWordWatermarkDraftDiagonal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		mBtnWordWatermarkDraftDiagonal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkDraftDiagonal);
		
		mBtnWordWatermarkDraftHorizontal = RibbonButton.createInstance(RibbonControlStyle.PANEL_WATERMARK_PRESET_HORIZONTAL);
		mBtnWordWatermarkDraftHorizontal.setTextResource(R.string.ribbon_word_watermark_draft);
		mBtnWordWatermarkDraftHorizontal.setOnClickListener(this);
		mBtnWordWatermarkDraftHorizontal.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		mBtnWordWatermarkDraftHorizontal.getView().setTag("preset");
		compound.addRibbonControl(mBtnWordWatermarkDraftHorizontal);
		
		box.addRibbonControl(compound);
	}
	
	/**
	 * Maps the clicked view back to its text and orientation by identity against each button's
	 * view, so the chain must list every preset button. The text is read from the same resource
	 * that labels the button. For example, the restricted horizontal button yields type "preset",
	 * watermark-text from ribbon_word_watermark_restricted and watermark-diagonal false.
	 */
	private Bundle getWordWatermarkPresetParameter(View v) {
		Bundle arg = new Bundle();
		String watermarkText = "";
		Resources res = mContext.getResources();
		// Starts as diagonal, so the diagonal branches only set text and each horizontal branch
		// clears the flag.
		boolean isDiagonal = true;
		
		if(v == mBtnWordWatermarkHurryDiagonal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_hurry);
		} else if(v == mBtnWordWatermarkHurryHorizontal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_hurry);
			isDiagonal = false;
		} else if(v == mBtnWordWatermarkUrgencyDiagonal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_urgency);
		} else if(v == mBtnWordWatermarkUrgencyHorizontal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_urgency);
			isDiagonal = false;
		} else if(v == mBtnWordWatermarkRestrictedDiagonal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_restricted);
		} else if(v == mBtnWordWatermarkRestrictedHorizontal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_restricted);
			isDiagonal = false;
		} else if(v == mBtnWordWatermarkNotCopyDiagonal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_not_copy);
		} else if(v == mBtnWordWatermarkNotCopyHorizontal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_not_copy);
			isDiagonal = false;
		} else if(v == mBtnWordWatermarkExampleDiagonal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_example);
		} else if(v == mBtnWordWatermarkExampleHorizontal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_example);
			isDiagonal = false;
		} else if(v == mBtnWordWatermarkDraftDiagonal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_draft);
			
		} else if(v == mBtnWordWatermarkDraftHorizontal.getView()) {
			watermarkText = res.getString(R.string.ribbon_word_watermark_draft);
			isDiagonal = false;
		} else {
			// A tagged view that matches no button still produces a preset Bundle, with empty text
			// and the flag false.
			isDiagonal = false;
		}
		
		// These three keys make up the whole preset argument; the delete branch in onClick uses
		// only "type".
		arg.putString("type", "preset");
		arg.putString("watermark-text", watermarkText);
		arg.putBoolean("watermark-diagonal", isDiagonal);
		
		return arg;
	}
	

	/**
	 * Clicks from the ribbon bar and from a panel both open this drop-down the same way, through
	 * createDropDown.
	 */
	@Override
	protected void onRibbonControlClick(View v) {
		createDropDown(v);
	}
	
	@Override
	protected void onPanelControlClick(View v) {
		createDropDown(v);
	}
}
