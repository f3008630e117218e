/*
 * Drives the image-format edit panel, which has line, effect, arrange and brightness/contrast
 * sections. onDoInflate decides the adjustment mode, then onPostInflate calls initUI to bind the
 * wheel buttons and kit widgets and installs a Handler that the two wheels report to. Each wheel
 * change recomputes mBright and mContrast and sends one of them to ImageAPI, while cmdUI reads the
 * engine's picture correction back into the wheels. When mbShowDML is false, the wheels use a
 * 0–100 scale with 50 as neutral, and values are converted to and from the engine's −100..100.
 * Line-button callbacks translate UI choice indices into engine dash, style and arrow codes.
 */
package com.privenex.polarisoffice6.panel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privenex.base.CMLog;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.LocaleChangeListener;
import com.privenex.common.control.GUIStyleInfo;
import com.privenex.common.widget.WheelButton;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.property.ImageAPI;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvShapeInterfaceUtil;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.panel.kit.PanelKitArrange;
import com.privenex.polarisoffice6.panel.kit.PanelLineButton;
import com.privenex.polarisoffice6.panel.kit.ShapeEffectButton;

public class EditPanelImageFormat extends EditPanelContentBase implements LocaleChangeListener,
		E.EV_IMAGE_MASK, EvBaseE.EV_WHEEL_BUTTON_TYPE, E.EV_SHAPE_LINE_ARROW_TYPE, E.EV_SHAPE_LINE_STYLE_DASH {

	private final String LOG_TAG = EditPanelImageFormat.class.getSimpleName();

	/**
	 * Message ids for the two wheels. They are given to addHandler and matched in handleMessage's
	 * switch.
	 */
	private final int ADUJUST_BRIGHT = 0;
	private final int ADUJUST_CONTRAST = 1;
	/**
	 * Wheel position that maps to engine value 0 on the 0–100 scale.
	 */
	private final int ADUJUST_VML_DEFAULT = 50;		// VML default value

	private WheelButton mAdujustBright;
	private WheelButton mAdujustContrast;
	private PanelLineButton mLine;
	private PanelKitArrange mArrange;

	private Button mResetImage;

	private int mImgType;
	private int mBright;
	private int mContrast;

	private ShapeEffectButton mEffect;

	/**
	 * Stays true (direct −100..100 scale) until checkShowDML clears it for ext types 1, 3 and 5.
	 */
	private boolean mbShowDML = true;

	public EditPanelImageFormat(DocumentFragment fragment, EditPanelCommand cmd,  int type) {

		super(fragment, cmd, R.layout.panel_edit_image_format);
		mImgType = type;
	}

	/**
	 * Has three modes. A wheel trigger converts wheel to engine (70 gives (70−50)*2 = 40), a
	 * non-null corr converts engine to wheel (40 gives 50+20 = 70), and the last mode recomputes
	 * from the wheel. The cast binds before the division, so odd engine values truncate toward
	 * zero: 33 gives 66, and that converts back to 32, not 33.
	 */
	public void changeBrightValueForVML(boolean bWheelButtonTrigger, EV.SHAPE_PICTURE_CORRECTION corr) {

		if (bWheelButtonTrigger == true) {
			// wheel button trigger
			if(mAdujustBright.getIntData() == ADUJUST_VML_DEFAULT)
				mBright = 0;
			else if(mAdujustBright.getIntData() == 100)
				mBright = 100;
			else if(mAdujustBright.getIntData() == 0)
				mBright = -100;
			else
				mBright = (mAdujustBright.getIntData() - ADUJUST_VML_DEFAULT) * 2;
		}
		else if (corr != null) {
			// engine value -100 ~ 100 to ui 0 ~ 100
			if (corr.nBrightness == 0)
				mBright = ADUJUST_VML_DEFAULT;
			else if (corr.nBrightness == 100)
				mBright = 100;
			else if (corr.nBrightness == -100)
				mBright = 0;
			else
				mBright = ADUJUST_VML_DEFAULT + (int) corr.nBrightness / 2;
		}
		else {
			// ui 0 ~ 100 to engine value -100 ~ 100
			mBright = (mAdujustBright.getIntData() - ADUJUST_VML_DEFAULT) * 2;
		}
	}

	/**
	 * Mirrors changeBrightValueForVML for contrast. The handler uses the final branch to refresh
	 * the untouched value from its wheel, so both fields stay on the engine scale.
	 */
	public void changeContrastValueForVML(boolean bWheelButtonTrigger, EV.SHAPE_PICTURE_CORRECTION corr) {

		if (bWheelButtonTrigger == true) {
			// wheel button trigger
			if(mAdujustContrast.getIntData() == ADUJUST_VML_DEFAULT)
				mContrast = 0;
			else if(mAdujustContrast.getIntData() == 100)
				mContrast = 100;
			else if(mAdujustContrast.getIntData() == 0)
				mContrast = -100;
			else
				mContrast = (mAdujustContrast.getIntData() - ADUJUST_VML_DEFAULT) * 2;
		}
		else if (corr != null) {
			// engine value -100 ~ 100 to ui 0 ~ 100
			if (corr.nContrast == 0)
				mContrast = ADUJUST_VML_DEFAULT;
			else if (corr.nContrast == 100)
				mContrast = 100;
			else if (corr.nContrast == -100)
				mContrast = 0;
			else
				mContrast = ADUJUST_VML_DEFAULT + (int) corr.nContrast / 2;
		}
		else {
			// ui 0 ~ 100 to engine value -100 ~ 100
			mContrast = (mAdujustContrast.getIntData() - ADUJUST_VML_DEFAULT) * 2;
		}
	}

	/**
	 * The null checks let this run before initUI has assigned the line and effect controls.
	 */
	public void checkImageCtrl() {

		if (mLine !=  null) {
			mLine.checkLineCtrl();
		}

		if (mEffect !=  null) {
			mEffect.checkEffectCtrl();
		}
	}

	// VML-based documents (ext types 1, 3, 5) use the 0 ~ 100 adjustment range
	public void checkShowDML() {

		int nDocExtType = mFragment.getDocInfo().getDocExtType();
		if( nDocExtType == 1
				|| nDocExtType == 3
				|| nDocExtType == 5 ) {

			mbShowDML = false;
		}
		else {
			mbShowDML = true;
		}
	}

	@Override
	public void cmdUI() {
		// Before inflation the wheels do not exist yet, so the refresh is skipped.
		if(!alreadyPostInflated) return;

		EV.SHAPE_PICTURE_CORRECTION corr = (EV.SHAPE_PICTURE_CORRECTION) EvShapeInterfaceUtil.getShapeInfo(1024).get(1024);

		// On the 0–100 scale the engine values are converted before they reach the wheels.
		// Otherwise they are copied as they are.
		if (mbShowDML == false) {

			changeBrightValueForVML(false, corr);
			changeContrastValueForVML(false, corr);
		}
		else {
			mBright = (int)corr.nBrightness;
			mContrast = (int)corr.nContrast;
		}

		// Values pushed here are always on the wheels' own scale, whichever mode is active.
		mAdujustBright.setData(mBright, false);
		mAdujustContrast.setData(mContrast, false);

		checkImageCtrl();
		// These calls are not null-guarded, so they rely on initUI having assigned the widgets
		// once alreadyPostInflated is set.
		mLine.cmdUI();
		mEffect.cmdUI();
		mArrange.cmdUI();
	}

	/**
	 * Stores the new type first, so the rebuild applies type-dependent choices such as hiding the
	 * adjust section for type 16.
	 */
	public void initUI(EditPanelCommand cmd, int type) {

		mImgType = type;
		initUI(mFragment, null);
	}

	@Override
	protected void onDoInflate() {

		super.onDoInflate();

		// The four anchors are line, effect, arrange and adjust, in that order. They are then
		// registered below as scroll-view subtitles in the same order.
		setAncherText(R.id.anchor_image_line, R.id.anchor_image_effect, R.id.anchor_image_arrange, R.id.anchor_image_adjust, 0);
		setAncherTextRes(R.string.dm_line, R.string.dm_effect, R.string.dm_arrange, R.string.dm_adjust, 0);

		// Must run before onPostInflate calls initUI, because initUI picks the wheel ranges and
		// the effect label from mbShowDML.
		checkShowDML();
		mEditScrollView.addSubTitle(inflatedLayout.findViewById(R.id.anchor_image_line));
		mEditScrollView.addSubTitle(inflatedLayout.findViewById(R.id.anchor_image_effect));
		mEditScrollView.addSubTitle(inflatedLayout.findViewById(R.id.anchor_image_arrange));
		mEditScrollView.addSubTitle(inflatedLayout.findViewById(R.id.anchor_image_adjust));
	}

	@Override
	public void onLocaleChanged() {
		// Titles were set from resource ids, so they are re-applied here to pick up the new
		// locale's strings.
		if(!alreadyPostInflated) return;
		super.onLocaleChanged();

		if (mResetImage != null)
			mResetImage.setText(R.string.dm_reset_image_effect);

		if (mAdujustBright !=  null) {
			mAdujustBright.setTitle(R.string.dm_brightness, 0);
			mAdujustBright.onLocaleChanged();
		}

		if (mAdujustContrast !=  null) {
			mAdujustContrast.setTitle(R.string.dm_contrast, 0);
			mAdujustContrast.onLocaleChanged();
		}

		if (mLine !=  null)
			mLine.onLocaleChanged();

		if (mEffect !=  null)
			mEffect.onLocaleChanged();

		if (mArrange !=  null) {
			mArrange.onLocaleChanged();
		}
	}

	@Override
	protected void onPostInflate() {

		super.onPostInflate();
		// Widgets must exist before the handler is attached to them below.
		initUI(mFragment, mCmd);

		// Built after initUI, so the addHandler calls inside initUI saw the field before this
		// assignment. That is why registration is repeated after creation.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				// 밝기
				case ADUJUST_BRIGHT:

					// Brightness is recomputed from its wheel and contrast is refreshed by
					// conversion. Only the brightness is sent to the engine.
					if (mbShowDML == false) {
						
						changeBrightValueForVML(true, null);
						changeContrastValueForVML(false, null);
					} else {
						// On the direct scale, both wheel values are already engine values.
						mContrast = mAdujustContrast.getIntData();
						mBright = mAdujustBright.getIntData();
					}

					ImageAPI.getInstance().setImgBright(mBright);
					break;

				// 대비
				case ADUJUST_CONTRAST:

					// Same as the brightness case with the roles swapped: only the contrast is
					// sent.
					if (mbShowDML == false) {

						changeBrightValueForVML(false, null);
						changeContrastValueForVML(true, null);
					} else {
						mBright = mAdujustBright.getIntData();
						mContrast = mAdujustContrast.getIntData();
					}
					ImageAPI.getInstance().setImgContrast(mContrast);
					
					break;
				}
			}
		};

		mAdujustBright.addHandler(mHandler, ADUJUST_BRIGHT);
		mAdujustContrast.addHandler(mHandler, ADUJUST_CONTRAST);

		// Child widgets finish their own setup only after the handlers are in place.
		mAdujustBright.postInflate();
		mAdujustContrast.postInflate();
		mLine.postInflate();
		mEffect.postInflate();
		mArrange.postInflate();
	}

	/**
	 * Passes a colour-picker result to the line control and, if present, to the effect control.
	 */
	public void updateByColorPicker(boolean bBackground, int colorType, int color) {

		mLine.updateByColorPicker(bBackground, colorType, color);
		if (mEffect != null)
			mEffect.updateByColorPicker(bBackground, colorType, color);
	}

	/**
	 * Ids 14 and 15 match the ids given to initLayout in initUI. Example on the 0–100 scale: value
	 * 30 sets the wheel, then mBright becomes (30−50)*2 = −40 and is sent.
	 */
	public void updateByWheelButton(int id, int value) {

		// 14: brightness wheel, 15: contrast wheel
		if (id ==  14) {

			if (mbShowDML == false) {

				mAdujustBright.setData(value, true);
				changeBrightValueForVML(true, null);
				changeContrastValueForVML(false, null);
			}
			else {
				mAdujustBright.setData(value, true);
				mBright = value;
				mContrast = mAdujustContrast.getIntData();
			}

			ImageAPI.getInstance().setImgBright(mBright);
		}
		else if (id ==  15) {

			if (mbShowDML == false) {

				mAdujustContrast.setData(value, true);
				changeBrightValueForVML(false, null);
				changeContrastValueForVML(true, null);
			}
			else {

				mAdujustContrast.setData(value, true);
				mContrast = value;
				mBright = mAdujustBright.getIntData();
			}

			ImageAPI.getInstance().setImgContrast(mContrast);
		}
	}

	public void initUI(DocumentFragment fragment, EditPanelCommand cmd) {

		// Nothing to bind until the layout is inflated.
		if(inflatedLayout == null) return;
		mAdujustBright = (WheelButton) inflatedLayout.findViewById(R.id.imageFormatAdjust01);
		mAdujustBright.setStyleType(mStyleType);
		mAdujustBright.initLayout(getContext(), 4, 14);
		mAdujustBright.setTitle(R.string.dm_brightness, 0);
		// On the 0–100 scale the wheel spans 0..100 over 101 positions starting at 50. Otherwise
		// it spans −100..100 over 201 positions starting at 0. Each start is the neutral value of
		// its scale.
		if (mbShowDML == false)
			mAdujustBright.addIntData(0, 100,101,1, 50.0, 10, R.string.dm_brightness, false);
		else
			mAdujustBright.addIntData(-100, 100,201,1, 0.0, 10, R.string.dm_brightness, false);

		mAdujustContrast = (WheelButton) inflatedLayout.findViewById(R.id.imageFormatAdjust02);
		mAdujustContrast.setStyleType(mStyleType);
		mAdujustContrast.initLayout(getContext(), 4, 15);
		mAdujustContrast.setTitle(R.string.dm_contrast, 0);
		if (mbShowDML == false)
			mAdujustContrast.addIntData(0, 100, 101,1, 50.0, 10, R.string.dm_contrast, false);
		else
			mAdujustContrast.addIntData(-100, 100, 201,1, 0.0, 10, R.string.dm_contrast, false);

		mAdujustBright.addHandler(mHandler, ADUJUST_BRIGHT);
		mAdujustContrast.addHandler(mHandler, ADUJUST_CONTRAST);

		mResetImage =  (Button) inflatedLayout.findViewById(R.id.imageFormatAdjust_reset_image);
		int res = GUIStyleInfo.getButtonBGRes(mStyleType);
		mResetImage.setBackgroundResource(res);
		mResetImage.setOnClickListener(mClickListener);

		// image type 16 has no adjust section
		if (mImgType == 16) {

			// The adjust widgets are still created and bound, so later calls on them keep working
			// while hidden.
			inflatedLayout.findViewById(R.id.anchor_image_adjust).setVisibility(View.GONE);
			mAdujustBright.setVisibility(View.GONE);
			mAdujustContrast.setVisibility(View.GONE);
			mResetImage.setVisibility(View.GONE);
		}

		mLine =  (PanelLineButton) inflatedLayout.findViewById(R.id.imageLine);
		mLine.setStyleType(mStyleType);
		mLine.initLayer(fragment, mImgType, 28, 7, true, false,true);
		mLine.setPanelLineButtonListener(mLineButtonListener);

		mEffect = (ShapeEffectButton) inflatedLayout.findViewById(R.id.shapeEffect);
		mEffect.setStyleType(mStyleType);
		// The effect control receives the same mode flag, so its choices match the document's
		// adjustment mode.
		mEffect.initLayer(mFragment, mCmd, mImgType, mbShowDML);

		// On the 0–100 scale the effect section is titled as a shadow effect.
		if (mbShowDML == false) {
			TextView text = (TextView) inflatedLayout.findViewById(R.id.anchor_image_effect);
			text.setText(R.string.dm_shadow_effect);
		}

		mEffect.setPanelEffectButtonListener(mEffectButtonListener);

		mArrange = (PanelKitArrange) inflatedLayout.findViewById(R.id.imageFormatArrange);
		mArrange.setStyleType(mStyleType);
		mArrange.initLayer(mFragment, mCmd, mImgType);

		// Runs only after mLine and mEffect are assigned, so both get their state checked.
		checkImageCtrl();

		// HWP document
		if(mFragment.getDocInfo().getDocType() == 6) {
			((TextView) inflatedLayout.findViewById(R.id.anchor_image_effect)).setVisibility(View.GONE);
			mEffect.setVisibility(View.GONE);

		}
	}

	/**
	 * Resets the image effects in the engine, then cmdUI re-reads the correction so the wheels
	 * show the reset values.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			switch(id) {

			case R.id.imageFormatAdjust_reset_image:

				ImageAPI.getInstance().setImgEffectReset();

				cmdUI();
				break;
			}
		}
	};

	/**
	 * Stays null until onPostInflate creates it.
	 */
	Handler mHandler;

	/**
	 * Each callback logs its value, then forwards it to ImageAPI, or for arrows to mCmd.
	 */
	PanelLineButton.PanelLineButtonListener mLineButtonListener = new PanelLineButton.PanelLineButtonListener() {

		@Override
		public void onClickLineWidth(int width) {

			CMLog.d(LOG_TAG, "onClickLineWidth : " + width);
			ImageAPI.getInstance().setLineWidth(width);
		}

		@Override
		public void onClickLineType(int type) {

			CMLog.d(LOG_TAG, "onClickLineType : " + type);

			// HWP document
			if(mFragment.getDocInfo().getDocType() == 6) {

				int dashType = getLineDashTypeForHwp(type);
				int style = getLineStyleForHwp(type);
				ImageAPI.getInstance().setLineStyle(style, dashType);
			} else {

				int dashType = getLineDashType(type);
				ImageAPI.getInstance().setLineDash(dashType);
			}
		}

		@Override
		public void onClickLineStart(int type) {

			CMLog.d(LOG_TAG, "onClickLineStart : " + type);

			int arrowType = getLineArrowType(type);
			// Start and end arrows share one mapping and differ only in the first argument, 43 or
			// 44.
			mCmd.SetShapeLine(43, arrowType, 0);
		}

		@Override
		public void onClickLineEnd(int type) {

			CMLog.d(LOG_TAG, "onClickLineEnd : " + type);

			int arrowType = getLineArrowType(type);
			mCmd.SetShapeLine(44, arrowType, 0);
		}

		@Override
		public void onClickAllOpactiy(int opactiy) {
		}

		@Override
		public void onClickLineColor(long color) {

			CMLog.d(LOG_TAG, "onClickLineColor : " + color);
			ImageAPI.getInstance().setLineColor(color);
		}

		@Override
		public void onClickLineOpacity(int value) {

			CMLog.d(LOG_TAG, "onClickLineOpacity : " + value);
			ImageAPI.getInstance().setLineOpacity(value);
		}
	};

	/**
	 * Maps 1→0, 2→2, 3→1, 4→4 and 5→5. Any other value gives 0, the same as type 1.
	 */
	private int getLineArrowType(int type) {

		switch (type) {

		case 1:
			return 0;

		case 2:
			return 2;

		case 3:
			return 1;

		case 4:
			return 4;

		case 5:
			return 5;
		}

		return 0;
	}

	/**
	 * Identity for 1..8. Any other value, including 0 or a negative, falls back to 1.
	 */
	private int getLineDashType(int type) {

		switch ( type ) {

		case 1 :
			return 1;

		case 2 :
			return 2;

		case 3 :
			return 3;

		case 4 :
			return 4;

		case 5 :
			return 5;

		case 6 :
			return 6;

		case 7 :
			return 7;

		case 8 :
			return 8;
		}

		return 1;
	}

	/**
	 * Reorders the HWP dash choices 1..7. Anything else, including the style-only types 8..11,
	 * gives dash 1.
	 */
	private int getLineDashTypeForHwp(int type) {

		switch (type) {

		case 1 :
			return 1;

		case 2 :
			return 4;

		case 3 :
			return 3;

		case 4 :
			return 7;

		case 5 :
			return 8;

		case 6 :
			return 6;

		case 7 :
			return 2;
		}

		return 1;
	}

	/**
	 * Only types 8..11 select a non-default style. Every other type gives style 1.
	 */
	private int getLineStyleForHwp(int type) {

		switch (type) {

		case 8 :
			return 2;

		case 9 :
			return 4;

		case 10 :
			return 3;

		case 11 :
			return 5;
		}

		return 1;
	}

	/**
	 * When the effect control reports a change, the line control re-checks its own state.
	 */
	ShapeEffectButton.PanelEffectButtonListener mEffectButtonListener = new ShapeEffectButton.PanelEffectButtonListener() {

		@Override
		public void onCheckCtrl() {

			if (mLine != null)
				mLine.checkLineCtrl();
		}
	};
}
