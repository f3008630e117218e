/*
 * Provides the page-colour tab of the page background screen, where the user picks one of three
 * fills: a solid colour from a colour panel, one of eight preset two-colour gradients shown as
 * checkboxes, or a picture from the camera or the gallery. On first creation it inflates the
 * layout, labels it, wires the listeners, copies the engine's current gradient into
 * mPageGradientInfo and then preselects the control that matches the engine's current background.
 * Each selection listener records its fill kind in m_nFillSelector and clears the controls of the
 * other fill kinds. onSettingData later writes only the fill that m_nFillSelector names back to
 * PageBackgroundAPI.
 */
package com.privenex.document.word.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.privenex.base.CMLog;
import com.privenex.define.CMModelDefine;
import com.privenex.document.word.PageBackgroundActivity;
import com.privenex.document.word.functions.CheckBoxGroupManager;
import com.privenex.engine.api.pagelayout.PageBackgroundAPI;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.panel.EditPanelMain;
import com.privenex.polarisoffice6.panel.kit.CommonPanelColor;

public class PageBackgroundPageColor extends PageBackgroundIntentFragment implements PageBackgroundActivity.OnGetDataInterface {

	protected GRADIENT_STYLE[] getGradientStyleList() {
		return mGradientStyleList;
	}

	/**
	 * One gradient preset: resource ids of its colours in stop order, a direction code passed to
	 * the engine as is, and a type fixed at 1 by the constructor.
	 */
	protected class GRADIENT_STYLE {
		public int nGradientDirection;
		public int nGradientType;
		public int[] nGradientColorsId;

		public GRADIENT_STYLE(int[] nGradientColorsId, int nGradientDirection) {
			this.nGradientColorsId = nGradientColorsId;
			this.nGradientDirection = nGradientDirection;
			this.nGradientType = 1;
		}
	};

	private final String TAG = "PageBackgroundImageWatermark";
	/**
	 * The four values m_nFillSelector can take; each picks which PageBackgroundAPI setter
	 * onSettingData calls.
	 */
	private static final int PAGE_COLOR_NONE = 0;
	private static final int PAGE_COLOR_SOLID = 1;
	private static final int PAGE_COLOR_GRADIENT = 2;
	private static final int PAGE_COLOR_PICTURE = 3;

	private View mView;

	private CommonPanelColor mColorPanel;

	protected final short MAX_GRAIDENT_STOP_LOCATION = 100;
	protected PageBackgroundAPI.PageGradientInfo mPageGradientInfo;

	private int m_nFillSelector = 0;

	/**
	 * Two colour pairs, each in the same four directions; position i matches checkbox
	 * mItemViewIdList[i], so both arrays must keep the same order and length.
	 */
	private GRADIENT_STYLE[] mGradientStyleList = new GRADIENT_STYLE[] {
				new GRADIENT_STYLE(new int[] { R.color.pagebackground_gradient_template_01_start, R.color.pagebackground_gradient_template_01_end}, 1),
				new GRADIENT_STYLE(new int[] { R.color.pagebackground_gradient_template_01_start, R.color.pagebackground_gradient_template_01_end}, 2),
				new GRADIENT_STYLE(new int[] { R.color.pagebackground_gradient_template_01_start, R.color.pagebackground_gradient_template_01_end}, 14),
				new GRADIENT_STYLE(new int[] { R.color.pagebackground_gradient_template_01_start, R.color.pagebackground_gradient_template_01_end}, 15),
				new GRADIENT_STYLE(new int[] { R.color.pagebackground_gradient_template_02_start, R.color.pagebackground_gradient_template_02_end}, 1),
				new GRADIENT_STYLE(new int[] { R.color.pagebackground_gradient_template_02_start, R.color.pagebackground_gradient_template_02_end}, 2),
				new GRADIENT_STYLE(new int[] { R.color.pagebackground_gradient_template_02_start, R.color.pagebackground_gradient_template_02_end}, 14),
				new GRADIENT_STYLE(new int[] { R.color.pagebackground_gradient_template_02_start, R.color.pagebackground_gradient_template_02_end}, 15)};

	protected int[] getGradientViewIdList() { return mItemViewIdList; }
	private int[] mItemViewIdList = new int[] {
				R.id.page_color_gradient_01,
				R.id.page_color_gradient_02,
				R.id.page_color_gradient_03,
				R.id.page_color_gradient_04,
				R.id.page_color_gradient_05,
				R.id.page_color_gradient_06,
				R.id.page_color_gradient_07,
				R.id.page_color_gradient_08};

	private CheckBoxGroupManager mCheckBoxGroupManager;

	private Button mInsertCameraButton;
	private Button mInsertGalleryButton;

	/**
	 * Paired by position with mTextIdList, so that each view gets the string at the same index.
	 */
	private int[] mViewIdList = new int[] {	 R.id.anchor_pagebackground_page_color //0
											,R.id.anchor_pagebackground_gradition //1
											,R.id.anchor_pagebackground_insert_image // 2
											,R.id.insert_camera // 3
											,R.id.insert_gallery // 4
	};

	private int[] mTextIdList = new int[] {	 R.string.dm_color //0
											,R.string.dm_fill_gradition //1
											,R.string.dm_insert_image //2
											,R.string.dm_camera //3
											,R.string.dm_insert_gallery //4
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built only once and reused, so a later call does not reset the user's
		// choices to the engine state.
		if (mView == null) {
			mView = LayoutInflater.from(getActivity()).inflate(R.layout.word_page_background_color, null);

			initResourceLayout();
			initLayout();

			// Assigned before updateEngineData so the gradient info exists before any preset is
			// checked, and so that an unmatched engine gradient is still written back unchanged by
			// onSettingData.
			mPageGradientInfo = PageBackgroundAPI.getInstance().getPageBGGradient();
			updateEngineData();
		}
		return mView;
	}

	private void initResourceLayout() {
		setTextResource(mView, mViewIdList, mTextIdList);
		mLanguageManager.onLocaleChanged();
	}

	private void initLayout() {
		int docExtType = getArguments().getInt("docExtType");

		initColorPanel();
		initCheckBoxManager();
		initButton();
		initCustom();

		// Gradient fill is not offered for this document type
		if( docExtType == 29 ) {
			mView.findViewById(R.id.anchor_pagebackground_gradition).setVisibility(View.GONE);
			mView.findViewById(R.id.PageGradationSelection).setVisibility(View.GONE);
		}
	}

	private void initCustom() {
		// At most one branch runs: both sources off hides the whole image section, otherwise only
		// the button of the missing source is hidden.
		if( !(CMModelDefine.B.USE_Camera() || CMModelDefine.B.USE_Gallery()) ) {
			mView.findViewById(R.id.layout_insert_image).setVisibility(View.GONE);
		}
		else if( !CMModelDefine.B.USE_Camera() ) {
			mInsertCameraButton.setVisibility(View.GONE);
			mView.findViewById(R.id.insert_camera_space).setVisibility(View.GONE);
		}
		else if( !CMModelDefine.B.USE_Gallery() ) {
			mInsertGalleryButton.setVisibility(View.GONE);
		}
	}

	private void initButton() {
		mInsertCameraButton = (Button)mView.findViewById(R.id.insert_camera);
		mInsertGalleryButton = (Button) mView.findViewById(R.id.insert_gallery);

		mInsertCameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startCameraIntent();
			}
		});
		mInsertGalleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startGalleryIntent();
			}
		});
	}

	private void initCheckBoxManager() {
		final int[] itemViewIdList = getGradientViewIdList();
		mCheckBoxGroupManager = new CheckBoxGroupManager();
		for (int nItemId : itemViewIdList) {
			CheckBox checkbox = (CheckBox) mView.findViewById(nItemId);
			checkbox.setVisibility(View.VISIBLE);
			mCheckBoxGroupManager.add(checkbox);
		}

		mCheckBoxGroupManager	.setOnCheckedChangeListener(new CheckBoxGroupManager.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CheckBoxGroupManager manager, int isCheckedId, int resultId) {
				// -1 means no checkbox is checked; the selector falls back to NONE only when it
				// was GRADIENT, so a SOLID or PICTURE choice made elsewhere is kept when the
				// gradients are cleared.
				if (manager.getCheckedRadioButtonId() == -1) {
					if ( m_nFillSelector == PAGE_COLOR_GRADIENT) {
						m_nFillSelector = PAGE_COLOR_NONE;
					}
					return;
				}

				m_nFillSelector = PAGE_COLOR_GRADIENT;

				int nGradidentIndex = 0;

				// Finds the position of the checked id in the view id list; the same position
				// picks the preset, which relies on isCheckedId being one of those ids.
				for (; nGradidentIndex < itemViewIdList.length; nGradidentIndex++) {
					if (itemViewIdList[nGradidentIndex] == isCheckedId) {
						break;
					}
				}
				setGradientStyle(getGradientStyleList()[nGradidentIndex]);

				clearColor();
			}
		});
	}

	private void initColorPanel() {
		mColorPanel = (CommonPanelColor) mView.findViewById(R.id.PageColorSelection);
		mColorPanel.setOpenType(PageBackgroundPageColor.this.getActivity().getIntent().getIntExtra("INTCMD", -1));
		mColorPanel.setType(21);
		mColorPanel.setOnChangeColorHandler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Any colour other than -1 counts as a solid fill. The selector is set before the
				// gradients are cleared, and the gradient listener leaves SOLID and NONE
				// unchanged.
				if( mColorPanel.getColor() != -1L) {
					m_nFillSelector = PAGE_COLOR_SOLID;
				} else {
					m_nFillSelector = PAGE_COLOR_NONE;
				}

				clearGradient();
				return true;
			}
		});

		mColorPanel.setOnStartRecenctColorPickerListener(new CommonPanelColor.OnStartRecenctColorPickerListener() {
			@Override
			public void onStartRecentColorPicker(Intent intent, int requestCode) {
				// Started from the fragment so that its result reaches this fragment's
				// onActivityResult, where request code 21 is handled.
				startActivityForResult(intent, requestCode);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CMLog.d(TAG, "[onActivityResult] requestCode : "+requestCode+", resultCode : "+resultCode);

		// Cancelled results leave the current selection untouched; the base class restores the
		// image path a cancelled camera capture replaced.
		if (resultCode != Activity.RESULT_OK) {
			CMLog.e(TAG, "[onActivityResult] requestCode : "+requestCode+" is not RESULT_OK.");
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		switch( requestCode ) {
			// Colour picker result: the colour is applied to the panel and made the solid fill.
			// The recent colours are refreshed only when onChangeColorPicker returns true.
			case 21: {
				int colorType = data.getIntExtra("color_type", 0);
				int color = data.getIntExtra("color_value", 0);

				if( EditPanelMain.onChangeColorPicker(getActivity(), colorType, color) )
					mColorPanel.updateRecentColor();

				mColorPanel.setColor(color,true);
				m_nFillSelector = PAGE_COLOR_SOLID;
			}
				break;

			// Any other request code is handed to the base class.
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void clearColor() {
		mColorPanel.clearSelection();
	}

	private void clearGradient() {
		mCheckBoxGroupManager.clearCheck();
	}

	/**
	 * Returns the index of the first preset whose direction, type and both resolved colours equal
	 * the engine's current gradient, or -1. For example, template 02 colours with direction 2 give
	 * index 5.
	 */
	private int getGradientIndex() {
		GRADIENT_STYLE[] gradientStyle = getGradientStyleList();
		for (int i = 0; i < gradientStyle.length; i++) {
			int oldColor1 = getResources().getColor(gradientStyle[i].nGradientColorsId[0]);
			int oldColor2 = getResources().getColor(gradientStyle[i].nGradientColorsId[1]);
			int nGradientDirection = gradientStyle[i].nGradientDirection;
			int nGradientType = gradientStyle[i].nGradientType;

			PageBackgroundAPI.PageGradientInfo gradientInfo = PageBackgroundAPI.getInstance().getPageBGGradient();
			if (gradientInfo.nGradientDirection == nGradientDirection &&
				gradientInfo.nGradientType == nGradientType) {
				if (gradientInfo.nColor[0] == oldColor1 && gradientInfo.nColor[1] == oldColor2)
					return i;
			}
		}

		return -1;
	}

	private void updateEngineData() {

		PageBackgroundAPI.PAGE_BG_TYPE type = PageBackgroundAPI.getInstance().getPageBGType();

		// A solid engine colour is a long, and it is cast to int for the panel.
		if( type == PageBackgroundAPI.PAGE_BG_TYPE.SOLID) {
			long nColor = PageBackgroundAPI.getInstance().getPageBGColor();
			mColorPanel.setColor( (int)nColor, false );

			m_nFillSelector = PAGE_COLOR_SOLID;
		} else if( type == PageBackgroundAPI.PAGE_BG_TYPE.GRADIENT) {
			int nGradientIndex = getGradientIndex();
			// A gradient that matches no preset leaves every checkbox unchecked, but the selector
			// is still GRADIENT.
			if (nGradientIndex != -1) {
				mCheckBoxGroupManager.setCheck(nGradientIndex, true);
				clearColor();
			}
			m_nFillSelector = PAGE_COLOR_GRADIENT;
		} else if( type == PageBackgroundAPI.PAGE_BG_TYPE.PICTURE) {
			clearColor();
			clearGradient();
			m_nFillSelector = PAGE_COLOR_PICTURE;
		} else {
			// Any other type sets the panel to colour 0 and falls back to NONE.
			mColorPanel.setColor( 0L, false );
			clearGradient();
			m_nFillSelector = PAGE_COLOR_NONE;
		}
	}

	@Override
	protected void onResultCamera(Intent data) {
		// A capture with no image path is ignored and leaves the current fill as it was.
		if( TextUtils.isEmpty(mImageFilePath) ) {
			CMLog.e(TAG, "[onResultCamera] mImageFilePath is empty.");
			return;
		}

		m_nFillSelector = PAGE_COLOR_PICTURE;

		clearColor();
		clearGradient();
	}

	@Override
	protected void onResultGallery(Intent data) {
		super.onResultGallery(data);

		m_nFillSelector = PAGE_COLOR_PICTURE;

		clearColor();
		clearGradient();
	}

	@Override
	public void onSettingData() {
		switch( m_nFillSelector ) {
		// NONE also writes the panel colour, so with no fill chosen the engine gets whatever value
		// the cleared panel returns.
		case PAGE_COLOR_NONE:
		case PAGE_COLOR_SOLID:
			PageBackgroundAPI.getInstance().setPageBGColor(mColorPanel.getColor());
			break;

		case PAGE_COLOR_GRADIENT:
			PageBackgroundAPI.getInstance().setPageBGGradient(mPageGradientInfo);
			break;

		case PAGE_COLOR_PICTURE:
			PageBackgroundAPI.getInstance().setPageBGImage(mImageFilePath);
			break;
		}
	}

	protected void setGradientStyle(final GRADIENT_STYLE gradientStyle) {
		// Spreads the stops evenly and pins the last one to 100. With two colours nAverage is 50
		// and the stops are 0 and 100; with three they would be 0, 33 and 100.
		final int nAverage =  MAX_GRAIDENT_STOP_LOCATION / gradientStyle.nGradientColorsId.length;

		for (int i = 0; i < gradientStyle.nGradientColorsId.length; i++) {
			// Writes into the existing engine arrays, which must hold at least as many entries as
			// the preset has colours.
			mPageGradientInfo.nColor[i] = (int) getResources().getColor(gradientStyle.nGradientColorsId[i]);

			if (i == (gradientStyle.nGradientColorsId.length - 1)) {
				mPageGradientInfo.nGradientStopLocation[i] = MAX_GRAIDENT_STOP_LOCATION;
			} else {
				mPageGradientInfo.nGradientStopLocation[i] = nAverage * i;
			}
		}

		mPageGradientInfo.nGradientDirection = gradientStyle.nGradientDirection;
		mPageGradientInfo.nGradientType = gradientStyle.nGradientType;
		mPageGradientInfo.nCount = gradientStyle.nGradientColorsId.length;
	}
}
