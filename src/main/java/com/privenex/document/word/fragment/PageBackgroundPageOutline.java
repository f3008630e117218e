/*
 * Configures the border drawn around the whole page. It reuses the shared outline tab, selects the
 * PAGE outline data, sets a default spacing of 24 on every side and hides the shadow choice for
 * some document types. onSettingData sends the edited outline data to the engine.
 */
package com.privenex.document.word.fragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.RadioButton;

import com.privenex.document.word.PageBackgroundActivity;
import com.privenex.engine.api.pagelayout.PageBackgroundAPI;
import com.privenex.polarisoffice6.R;

public class PageBackgroundPageOutline extends PageBackgroundOutline implements PageBackgroundActivity.OnGetDataInterface {

	@Override
	public PageBackgroundAPI.OUTLINE_TYPE getOutLineDataSelector() {
		return PageBackgroundAPI.OUTLINE_TYPE.PAGE;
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
	}

	private final int OPTION_VALUE_LEFT_RIGHT = 24;
	private final int OPTION_VALUE_TOP_BOTTOM = 24;

	@Override
	protected Rect getDefaultOptionValue() {
		// Rect takes left, top, right, bottom, so each of the four sides gets 24.
		return new Rect(OPTION_VALUE_LEFT_RIGHT, OPTION_VALUE_TOP_BOTTOM, OPTION_VALUE_LEFT_RIGHT, OPTION_VALUE_TOP_BOTTOM);
	}

	@Override
	public void onSettingData() {
		PageBackgroundAPI.getInstance().setOutline(mOutLineData);
	}
}
