/*
 * Configures the border around text. It selects PARAGRAPH outline data and adds an "applies to"
 * radio group that switches the target between TEXT and PARAGRAPH. The group starts on PARAGRAPH,
 * and the default spacing is 4 left and right and 1 top and bottom. As with the page outline, the
 * shadow choice is hidden for some document types, and onSettingData writes the outline data to
 * the engine.
 */
package com.privenex.document.word.fragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privenex.document.word.PageBackgroundActivity;
import com.privenex.engine.api.pagelayout.PageBackgroundAPI;
import com.privenex.polarisoffice6.R;

public class PageBackgroundTextOutline extends PageBackgroundOutline implements PageBackgroundActivity.OnGetDataInterface {

	@Override
	public PageBackgroundAPI.OUTLINE_TYPE getOutLineDataSelector() {
		return PageBackgroundAPI.OUTLINE_TYPE.PARAGRAPH;
	}

	@Override
	protected void initLayout() {
		super.initLayout();

		int docType = getArguments().getInt("docType");
		int docExtType = getArguments().getInt("docExtType");
		// Shadow option is hidden for these document types
		if (docType == 6
			|| docExtType == 29 ) {
			((RadioButton) mView.findViewById(R.id.page_outline_settings_shadow)).setVisibility(View.GONE);
		}

		initApplyToGroup();
	}

	/**
	 * Paired by position with mTextIdList; both labels of the apply-to section use the same
	 * string.
	 */
	private int[] mViewIdList = new int[] {	 R.id.anchor_pagebackground_apply_to //0
											,R.id.outline_apply_to_text //1
											,R.id.apply_to_doc_text //2
											,R.id.apply_to_doc_short //3
	};

	private int[] mTextIdList = new int[] {	 R.string.dm_word_pagebackground_outline_applies_to //0
											,R.string.dm_word_pagebackground_outline_applies_to //1
											,R.string.dm_text //2
											,R.string.dm_paragraph //3 
	};

	@Override
	protected void initResourceLayout() {
		// Labels the views of this class before the base class labels its own.
		setTextResource(mView, mViewIdList, mTextIdList);
		super.initResourceLayout();
	}

	protected RadioGroup mApplyToGroup;

	private final int OPTION_VALUE_LEFT_RIGHT = 4;
	private final int OPTION_VALUE_TOP_BOTTOM = 1;

	@Override
	protected Rect getDefaultOptionValue() {
		// Left and right get 4 and top and bottom get 1, in Rect's left, top, right, bottom order.
		return new Rect(OPTION_VALUE_LEFT_RIGHT, OPTION_VALUE_TOP_BOTTOM, OPTION_VALUE_LEFT_RIGHT, OPTION_VALUE_TOP_BOTTOM);
	}

	protected void initApplyToGroup() {
		mView.findViewById(R.id.apply_to_layout).setVisibility(View.VISIBLE);
		// The data target and the checked button both start at PARAGRAPH so they agree. The button
		// is checked before the listener is attached, so this initial check causes no callback.
		setApplyTo(PageBackgroundAPI.OUTLINE_TYPE.PARAGRAPH);
		mApplyToGroup = (RadioGroup) mView.findViewById(R.id.apply_to_group);
		mApplyToGroup.check(R.id.apply_to_doc_short);
		mApplyToGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Plays the standard click sound on the newly checked button; ids other than the
				// two known buttons leave the target unchanged.
				group.findViewById(checkedId).playSoundEffect(0);
				if (checkedId == R.id.apply_to_doc_text){
					setApplyTo(PageBackgroundAPI.OUTLINE_TYPE.TEXT);
				} 
				else 
					if (checkedId == R.id.apply_to_doc_short){
					setApplyTo(PageBackgroundAPI.OUTLINE_TYPE.PARAGRAPH);
				}		
			}

		});
	}

	@Override
	public void onSettingData() {
		PageBackgroundAPI.getInstance().setOutline(mOutLineData);
	}
}
