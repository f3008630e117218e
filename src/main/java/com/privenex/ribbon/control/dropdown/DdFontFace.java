/*
 * Builds a font-face drop-down with six fixed font toggles and a nested DdMoreFontFace entry, and
 * keeps the ribbon text and the selected toggle in step with the current font. A ribbon or panel
 * click opens the drop-down through createDropDown, and doLayoutDropDown fills the panel box,
 * storing each toggle in a field. A toggle click closes the drop-down and sends the FONT_FACE
 * command with a "font-face" string. updateState and updateDropDownState read that same key back
 * from mListener.getProperties, and both onClick and updateDropDownState dereference the toggle
 * fields, so doLayoutDropDown must have run first.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdFontFace extends RibbonDropDown implements View.OnClickListener {

    /**
     * Each field holds one fixed-font toggle created in doLayoutDropDown; onClick matches the
     * clicked view against these, and updateDropDownState selects one of them by name.
     */
    private RibbonToggleButton mTbFontFaceTimesNewRoman;
    private RibbonToggleButton mTbFontFaceArial;
    private RibbonToggleButton mTbFontFaceTahoma;
    private RibbonToggleButton mTbFontFaceCourierNew;
    private RibbonToggleButton mTbFontFaceVerdana;
    private RibbonToggleButton mTbFontFaceNanumGothic;

    public static DdFontFace createInstance(RibbonControlStyle style) {
        return new DdFontFace(style);
    }

    public DdFontFace() { super(); }
    public DdFontFace(RibbonControlStyle style) { super(style); }

    /**
     * The bar variant uses BAR_FONT, which updateState handles with its own text view id; every
     * other case uses PANEL.
     */
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        if (mIsRibbonBar) {
            return RibbonControlStyle.BAR_FONT;
        }
        return RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_font_face;
    }

    @Override
    protected int initIconResource() {
        return -1;
    }

    @Override
    protected String initCommand() {
        return CommandIds.FONT_FACE;
    }

    @Override
    protected int initDropDownWidth() {
        return 280;
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

        // Every toggle is built the same way: PANEL style, an icon, this as click listener, then
        // created in the box view with a null command listener, because onClick below sends the
        // command rather than the toggle.
        mTbFontFaceTimesNewRoman = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFontFaceTimesNewRoman.setIconResource(R.drawable.p7_rb_ico_font01);
        mTbFontFaceTimesNewRoman.setOnClickListener(this);
        mTbFontFaceTimesNewRoman.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbFontFaceTimesNewRoman);

        mTbFontFaceArial = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFontFaceArial.setIconResource(R.drawable.p7_rb_ico_font02);
        mTbFontFaceArial.setOnClickListener(this);
        mTbFontFaceArial.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbFontFaceArial);

        mTbFontFaceTahoma = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFontFaceTahoma.setIconResource(R.drawable.p7_rb_ico_font03);
        mTbFontFaceTahoma.setOnClickListener(this);
        mTbFontFaceTahoma.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbFontFaceTahoma);

        mTbFontFaceCourierNew = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFontFaceCourierNew.setIconResource(R.drawable.p7_rb_ico_font04);
        mTbFontFaceCourierNew.setOnClickListener(this);
        mTbFontFaceCourierNew.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbFontFaceCourierNew);

        mTbFontFaceVerdana = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFontFaceVerdana.setIconResource(R.drawable.p7_rb_ico_font05);
        mTbFontFaceVerdana.setOnClickListener(this);
        mTbFontFaceVerdana.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbFontFaceVerdana);

        mTbFontFaceNanumGothic = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        // Only the last toggle's icon depends on locale: when the first configured locale's
        // language is "ko" it gets p7_rb_ico_font06, otherwise the _en variant; the isEmpty check
        // guards get(0) on an empty list.
        LocaleList localeList = mContext.getResources().getConfiguration().getLocales();
        if(!localeList.isEmpty() && localeList.get(0).getLanguage().equals("ko")) {
            mTbFontFaceNanumGothic.setIconResource(R.drawable.p7_rb_ico_font06);
        } else {
            mTbFontFaceNanumGothic.setIconResource(R.drawable.p7_rb_ico_font06_en);
        }
        mTbFontFaceNanumGothic.setOnClickListener(this);
        mTbFontFaceNanumGothic.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbFontFaceNanumGothic);

        ribbonPanelBox.addSeparator(false);

        // Unlike the toggles, the nested drop-down is handed mListener, this drop-down's tag as
        // its container and the shared panel-state listener, and this class attaches no click
        // handler to it.
        DdMoreFontFace ddMoreFontFace = DdMoreFontFace.createInstance(RibbonControlStyle.PANEL);
        ddMoreFontFace.setContainerDialogFragment(initDropDownTag());
        ddMoreFontFace.setPanelStateChangeListener(mPanelStateChangeListener);
        ddMoreFontFace.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), mListener);
        ribbonPanelBox.addRibbonControl(ddMoreFontFace);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    /**
     * The drop-down is closed before checking which view was clicked, so even a view matching no
     * toggle dismisses it; matching is by view identity against each toggle's getView(), and only
     * a match sends FONT_FACE.
     */
    @Override
    public void onClick(View v) {
        dismissDropDown(initDropDownTag());

        // The name sent is the same string resource that updateDropDownState later compares
        // against, so a font chosen here is recognised there regardless of case.
        Resources res = mContext.getResources();
        Bundle bundle = new Bundle();
        if (v == mTbFontFaceTimesNewRoman.getView()) {
            bundle.putString("font-face", res.getString(R.string.ribbon_font_face_times_new_roman));
        } else if (v == mTbFontFaceArial.getView()) {
            bundle.putString("font-face", res.getString(R.string.ribbon_font_face_arial));
        } else if (v == mTbFontFaceTahoma.getView()) {
            bundle.putString("font-face", res.getString(R.string.ribbon_font_face_tahoma));
        } else if (v == mTbFontFaceCourierNew.getView()) {
            bundle.putString("font-face", res.getString(R.string.ribbon_font_face_courier_new));
        } else if (v == mTbFontFaceVerdana.getView()) {
            bundle.putString("font-face", res.getString(R.string.ribbon_font_face_verdana));
        } else if (v == mTbFontFaceNanumGothic.getView()) {
            bundle.putString("font-face", res.getString(R.string.ribbon_font_face_nanum_gothic));
        } else {
            return;
        }
        mListener.onCommand(mCommand, bundle);
    }

    /**
     * Falls back to an empty string when there are no properties or no "font-face" entry, so
     * callers never get null.
     */
    private String getFontFace() {
        Bundle bundle = mListener.getProperties(mCommand);
        if (bundle == null) return "";
        return bundle.getString("font-face", "");
    }

    @Override
    public void updateState() {
        super.updateState();

        // Only PANEL and BAR_FONT have a text view to fill; for any other style fontFaceText stays
        // null and the text is left as it was.
        TextView fontFaceText = null;
        switch (mRibbonControlStyle) {
            case PANEL:
                fontFaceText = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelDropDownText);
                break;
            case BAR_FONT:
                fontFaceText = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonDropDownCustomText);
                break;
        }

        if (fontFaceText != null) {
            fontFaceText.setText(getFontFace());
        }
    }

    /**
     * Compares the current font with each name resource, ignoring case and in layout order, and
     * marks the first match selected; a font outside the six selects nothing, and no toggle is
     * cleared here.
     */
    @Override
    protected void updateDropDownState() {
        Resources res = mContext.getResources();
        String fontFace = getFontFace();
        RibbonControl control;

        if(fontFace.equalsIgnoreCase(res.getString(R.string.ribbon_font_face_times_new_roman))) {
            control = mTbFontFaceTimesNewRoman;
        } else if(fontFace.equalsIgnoreCase(res.getString(R.string.ribbon_font_face_arial))) {
            control = mTbFontFaceArial;
        } else if(fontFace.equalsIgnoreCase(res.getString(R.string.ribbon_font_face_tahoma))) {
            control = mTbFontFaceTahoma;
        } else if(fontFace.equalsIgnoreCase(res.getString(R.string.ribbon_font_face_courier_new))) {
            control = mTbFontFaceCourierNew;
        } else if(fontFace.equalsIgnoreCase(res.getString(R.string.ribbon_font_face_verdana))) {
            control = mTbFontFaceVerdana;
        } else if(fontFace.equalsIgnoreCase(res.getString(R.string.ribbon_font_face_nanum_gothic))) {
            control = mTbFontFaceNanumGothic;
        } else {
            return;
        }
        control.getView().setSelected(true);
    }
}
