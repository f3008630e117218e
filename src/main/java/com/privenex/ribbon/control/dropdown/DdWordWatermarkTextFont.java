/*
 * Provides a watermark text font drop-down whose panel holds six toggle buttons, one per font
 * face, built by doLayoutDropDown. The current choice lives in mFontFace as the localized font
 * name string: a click on a button stores that string and marks only that button selected, while
 * setWordWatermarkTextFontFace lets outside code set the same field. updateDropDownState maps the
 * stored string back to a button by case-insensitive match, and notifyControlDataChanged mirrors
 * the string into the panel label. Both onClick and updateDropDownState dereference the button
 * fields, so doLayoutDropDown must have run before either is called.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdWordWatermarkTextFont extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * Holds the localized font name last chosen or set; null until then, in which case
	 * updateDropDownState selects nothing.
	 */
	private String mFontFace = null;

	private RibbonToggleButton mTbFontFaceTimesNewRoman;
	private RibbonToggleButton mTbFontFaceArial;
	private RibbonToggleButton mTbFontFaceTahoma;
	private RibbonToggleButton mTbFontFaceCourierNew;
	private RibbonToggleButton mTbFontFaceVerdana;
	private RibbonToggleButton mTbFontFaceNanumGothic;

	public DdWordWatermarkTextFont()
	{
		super();
	}

	public DdWordWatermarkTextFont(RibbonControlStyle ribbonControlStyle)
	{
		super(ribbonControlStyle);
	}

	public static DdWordWatermarkTextFont createInstance(RibbonControlStyle ribbonControlStyle)
	{
		return new DdWordWatermarkTextFont(ribbonControlStyle);
	}

	/**
	 * Only the PANEL style has a text label to refresh; a null mFontFace shows as an empty label
	 * via setText.
	 */
	private void notifyControlDataChanged() 
	{
		if (mRibbonControlStyle != RibbonControlStyle.PANEL)
			return;

		AppCompatTextView tvDropDownText = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelDropDownText);
		if (tvDropDownText != null) {
			tvDropDownText.setText(mFontFace);
		}
	}

	//===============================================================//
	// RibbonDropDown Method implementation.
	//===============================================================//
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox)
	{
		// Each button is built the same way in PANEL style and routes its clicks to this class's
		// onClick, then is added to the panel box in this order.
		mTbFontFaceTimesNewRoman = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontFaceTimesNewRoman.setIconResource(R.drawable.p7_rb_ico_font01);
		mTbFontFaceTimesNewRoman.setOnClickListener(this);
		mTbFontFaceTimesNewRoman.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbFontFaceTimesNewRoman);

		mTbFontFaceArial = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontFaceArial.setIconResource(R.drawable.p7_rb_ico_font02);
		mTbFontFaceArial.setOnClickListener(this);
		mTbFontFaceArial.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbFontFaceArial);

		mTbFontFaceTahoma = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontFaceTahoma.setIconResource(R.drawable.p7_rb_ico_font03);
		mTbFontFaceTahoma.setOnClickListener(this);
		mTbFontFaceTahoma.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbFontFaceTahoma);

		mTbFontFaceCourierNew = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontFaceCourierNew.setIconResource(R.drawable.p7_rb_ico_font04);
		mTbFontFaceCourierNew.setOnClickListener(this);
		mTbFontFaceCourierNew.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbFontFaceCourierNew);

		mTbFontFaceVerdana = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontFaceVerdana.setIconResource(R.drawable.p7_rb_ico_font05);
		mTbFontFaceVerdana.setOnClickListener(this);
		mTbFontFaceVerdana.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbFontFaceVerdana);

		// Nanum Gothic icon depends on the UI language.
		mTbFontFaceNanumGothic = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);

		// The first locale in the list decides the icon: for [ko-KR, en-US] the Korean icon is
		// used, for [en-US, ko-KR] or an empty list the _en variant is used.
		LocaleList locales = mContext.getResources().getConfiguration().getLocales();
		if(!locales.isEmpty() && locales.get(0).getLanguage().equals("ko")) {
			mTbFontFaceNanumGothic.setIconResource(R.drawable.p7_rb_ico_font06);
		}
		else {
			mTbFontFaceNanumGothic.setIconResource(R.drawable.p7_rb_ico_font06_en);
		}

		mTbFontFaceNanumGothic.setOnClickListener(this);
		mTbFontFaceNanumGothic.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbFontFaceNanumGothic);
	}

	/**
	 * Updates the stored name and the panel label only; the toggle selection is left to
	 * updateDropDownState.
	 */
	public void setWordWatermarkTextFontFace(String fontFace)
	{
		mFontFace = fontFace;
		notifyControlDataChanged();
	}

	public String getWordWatermarkTextFontFace()
	{
		return mFontFace;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 280;
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.WATERMARK_TEXT_FONT;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		return RibbonControlStyle.PANEL;
	}

	/**
	 * Identifies the clicked button by comparing view references, so v must be a view returned by
	 * one of the six buttons' getView.
	 */
	@Override
	public void onClick(View v)
	{
		Resources r = mContext.getResources();

		// Clearing all six first keeps at most one button selected after the click; if v matches
		// no button, every button stays cleared and the label keeps its old text.
		mTbFontFaceTimesNewRoman.getView().setSelected(false);
		mTbFontFaceArial.getView().setSelected(false);
		mTbFontFaceTahoma.getView().setSelected(false);
		mTbFontFaceCourierNew.getView().setSelected(false);
		mTbFontFaceVerdana.getView().setSelected(false);
		mTbFontFaceNanumGothic.getView().setSelected(false);

		if (v == mTbFontFaceTimesNewRoman.getView())
		{
			mFontFace = r.getString(R.string.ribbon_font_face_times_new_roman);
			mTbFontFaceTimesNewRoman.getView().setSelected(true);
		}
		else if (v == mTbFontFaceArial.getView())
		{
			mFontFace = r.getString(R.string.ribbon_font_face_arial);
			mTbFontFaceArial.getView().setSelected(true);
		}
		else if (v == mTbFontFaceTahoma.getView())
		{
			mFontFace = r.getString(R.string.ribbon_font_face_tahoma);
			mTbFontFaceTahoma.getView().setSelected(true);
		}
		else if (v == mTbFontFaceCourierNew.getView())
		{
			mFontFace = r.getString(R.string.ribbon_font_face_courier_new);
			mTbFontFaceCourierNew.getView().setSelected(true);
		}
		else if (v == mTbFontFaceVerdana.getView())
		{
			mFontFace = r.getString(R.string.ribbon_font_face_verdana);
			mTbFontFaceVerdana.getView().setSelected(true);
		}
		else if (v == mTbFontFaceNanumGothic.getView())
		{
			mFontFace = r.getString(R.string.ribbon_font_face_nanum_gothic);
			mTbFontFaceNanumGothic.getView().setSelected(true);
		}
		else
		{
			return;
		}
		// Reached only when a button matched, so the label shows the newly stored name.
		notifyControlDataChanged();
	}

	@Override
	protected void updateDropDownState()
	{
		// Nothing to mark before any font has been chosen or set.
		if (mFontFace == null)
			return;

		Resources r = mContext.getResources();
		// Names are compared case-insensitively, so a value such as "arial" still selects the
		// Arial button if the resource string differs only in case; a name matching none of the
		// six selects nothing.
		if (mFontFace.equalsIgnoreCase(r.getString(R.string.ribbon_font_face_times_new_roman)))
		{
			mTbFontFaceTimesNewRoman.getView().setSelected(true);
		}
		else if (mFontFace.equalsIgnoreCase(r.getString(R.string.ribbon_font_face_arial)))
		{
			mTbFontFaceArial.getView().setSelected(true);
		}
		else if (mFontFace.equalsIgnoreCase(r.getString(R.string.ribbon_font_face_tahoma)))
		{
			mTbFontFaceTahoma.getView().setSelected(true);
		}
		else if (mFontFace.equalsIgnoreCase(r.getString(R.string.ribbon_font_face_courier_new)))
		{
			mTbFontFaceCourierNew.getView().setSelected(true);
		}
		else if (mFontFace.equalsIgnoreCase(r.getString(R.string.ribbon_font_face_verdana)))
		{
			mTbFontFaceVerdana.getView().setSelected(true);
		}
		else if (mFontFace.equalsIgnoreCase(r.getString(R.string.ribbon_font_face_nanum_gothic)))
		{
			mTbFontFaceNanumGothic.getView().setSelected(true);
		}
		else
		{
			return;
		}
	}

	/**
	 * Both the ribbon-bar and panel click paths open the drop-down the same way.
	 */
	@Override
	protected void onRibbonControlClick(View v) 
	{
		pushDropDown(v);
	}

	@Override
	protected void onPanelControlClick(View v)
	{
		pushDropDown(v);				
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_font_face;
	}
}
