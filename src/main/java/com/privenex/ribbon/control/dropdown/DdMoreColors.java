/*
 * Shows a full colour palette in a ribbon drop-down and applies the picked colour as a command.
 * updateDropDownState marks the current colour in the palette and stores it in mSelectedColor.
 * That colour comes from the current PDF annotation, from the pen preference for the pen type in
 * the listener's properties, or from the listener's colour property. Tapping a swatch only changes
 * mSelectedColor and the preview. The apply button then sends the colour, records it as a recent
 * colour and closes the drop-down. The setIs* flags must be set before the state update, and
 * doLayoutDropDown must run first because it creates the palette.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.privenex.document.pdf.CurrentAnnotation;
import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;

public class DdMoreColors extends DdRecentColorDropDown implements AdapterView.OnItemClickListener, View.OnClickListener{
	private RibbonColorPalette mCpMoreColors;
	private boolean mIsPen = false;
	/**
	 * Default pen type, replaced by updateDropDownState and used again by onClick for the
	 * preference write and the command when in pen mode.
	 */
	private String mPenType = "ink";
	private int mSelectedColor;

	private boolean mIsPdfBorderColor;
	private boolean mIsPdfFillColor;
	private int mCurrentColor;

	public DdMoreColors(){
	}
	
	public DdMoreColors(RibbonControlStyle rcs){
		super(rcs);
	}

	public static DdMoreColors createInstance(RibbonControlStyle rcs){
		return new DdMoreColors(rcs);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox parent) {
		mCpMoreColors = RibbonColorPalette.createInstance(RibbonControlStyle.MORE_COLOR_PALETTE);
		mCpMoreColors.setOnItemClickListener(this);
		mCpMoreColors.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), null);
		parent.addRibbonControl(mCpMoreColors);
	}

	@Override
	protected void updateDropDownState() {
		// The PDF border and fill flags win over the pen flag and the listener properties. They
		// return before the listener properties are read, after reading the colour back from the
		// palette.
		if(mIsPdfBorderColor) {
			mCurrentColor = CurrentAnnotation.getInstance().getColor();
			mCpMoreColors.setSelectedMoreColor(mCurrentColor);
			// Read back from the palette, so mSelectedColor holds what the palette reports as
			// selected rather than the raw annotation colour.
			mSelectedColor = mCpMoreColors.getSelectedMoreColor();
			return;
		} else if(mIsPdfFillColor) {
			mCurrentColor = CurrentAnnotation.getInstance().getFillColor();
			mCpMoreColors.setSelectedMoreColor(mCurrentColor);
			mSelectedColor = mCpMoreColors.getSelectedMoreColor();
			return;
		}

		Bundle bundle = mListener.getProperties(mCommand);
		if(bundle == null)
			return;

		if(mIsPen){
			mPenType = bundle.getString("type");
			if(TextUtils.isEmpty(mPenType))
				return;

			Bundle penBundle = getPenSettingPreference(mPenType);
			if (penBundle == null)
				return;

			mCurrentColor = penBundle.getInt("color", 0);
		}else{
			// The property holds the colour as a long; the cast keeps its low 32 bits, so
			// 0xFF00FF00L becomes -16711936.
			mCurrentColor = (int)bundle.getLong("color", 0);
		}
		mCpMoreColors.setSelectedMoreColor(mCurrentColor);
		mSelectedColor = mCpMoreColors.getSelectedMoreColor();
	}

	public void setIsPen(boolean isPen) {
		this.mIsPen = isPen;
	}

	public void setIsPdfBorderColor(boolean isPdfBorderColor) {
		this.mIsPdfBorderColor = isPdfBorderColor;
	}

	public void setIsPdfFillColor(boolean isPdfFillColor) {
		this.mIsPdfFillColor = isPdfFillColor;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A swatch tap only stages the colour and shows it in the preview; nothing is sent until
		// the apply button is pressed.
		mSelectedColor = (Integer)parent.getAdapter().getItem(position);
		mCpMoreColors.setMoreColorPreview(true, mSelectedColor);
	}

	public int getSelectedColor(){
		return mSelectedColor;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.p7_rb_ico_colorother;
	}

	@Override
	protected int initDropDownWidth() {
		return 360;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_more_colors;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.MORE_COLOR_PALETTE;
	}

	@Override
	protected void onPanelControlClick(View v) {
		pushDropDown(v);
	}

	@Override
	protected android.view.View.OnClickListener initApplyButtonClickListener() {
		return this;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		if(mIsPen){
			setPenColorPreference(mPenType, mSelectedColor);// 펜설정 값 수정
			bundle.putString("type", mPenType);
		}else{
			bundle.putBoolean("on", true);
		}
		// The staged int is widened back to long with sign extension, so -16711936 goes out as
		// -16711936, not as 0xFF00FF00L.
		bundle.putLong("color", mSelectedColor);
		mListener.onCommand(mCommand, bundle);
		addRecentColorList(mSelectedColor);

		// With a back-stack listener the drop-down is popped, otherwise it is dismissed; the
		// dismiss listener is told after either one.
		if(mDropDownPopBackStackListener != null)
			popBackStackDropDown(mContainerDialogTag);
		else
			dismissDropDown(mContainerDialogTag);
		
		if(mDropDownDismissListener != null)
			mDropDownDismissListener.onDismissRibbonDropDown();
	}

}
