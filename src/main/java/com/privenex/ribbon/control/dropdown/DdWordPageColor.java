/*
 * Builds and drives the page-color dropdown. It offers a color palette, a no-fill toggle, a
 * more-colors panel, a gradient subpanel (omitted for doc-type 10), and gallery and camera buttons
 * for a background picture. Palette clicks, no fill and more-colors apply each dismiss the
 * dropdown and send the page-color command at once, tagged by "type". Gallery and camera only send
 * a background-image request and keep the dropdown open. The apply button then sends "image" with
 * mImagePath, which updateApplyButtonState fetches and which dismissal or pop-back resets.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.porting.FeatureConfig;
import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.util.CMLog;

import java.io.File;

public class DdWordPageColor extends DdRecentColorDropDown implements View.OnClickListener, AdapterView.OnItemClickListener, DropDownPopBackStackListener, DropDownDismissListener {

    /**
     * Picture path reported by the background-image command; null until found, and reset on
     * dismiss or pop-back.
     */
    private String mImagePath = null;

    private RibbonToggleButton mTbWordPageColorNoFill;
    private RibbonColorPalette mCpWordPageColor;
    private RibbonButton mBtnWordPageColorGallery;
    private RibbonButton mBtnWordPageColorTakePicture;

    public static DdWordPageColor createInstance(RibbonControlStyle style) {
        return new DdWordPageColor(style);
    }

    public DdWordPageColor() {
        super();
    }

    public DdWordPageColor(RibbonControlStyle style) {
        super(style);
    }

    /**
     * Overwrites mImagePath only for a non-empty reported path; a missing bundle or empty path
     * keeps the previous value.
     */
    private void getPageBackgroundImagePath() {
        Bundle property = mListener.getProperties(CommandIds.PAGE_BACKGROUND_IMAGE);
        if (property == null) {
            return;
        }

        String path = property.getString("path", "");
        if (path != null && !path.isEmpty()) {
            mImagePath = path;
        }
    }

    /**
     * Apply is enabled only when the image file exists on disk. In that case the palette and
     * no-fill selections are cleared, so the image is the shown choice.
     */
    private void updateApplyButtonState(String type) {
        boolean isSetEnabled = false;

        getPageBackgroundImagePath();

        if (mImagePath != null && !mImagePath.isEmpty()) {
            // Example: a reported path to a deleted file gives exists() false, so apply stays
            // disabled and the selections are kept.
            isSetEnabled = new File(mImagePath).exists();
        }

        if (isSetEnabled) {
            mCpWordPageColor.clearSelectedItem();

            mTbWordPageColorNoFill.getView().setSelected(false);
        }

        setApplyButtonEnabled(isSetEnabled);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panel) {
        // Layout stops when the listener has no properties for this command, leaving the panel
        // empty.
        Bundle property = mListener.getProperties(mCommand);
        if(property == null) {
            CMLog.e(DdWordPageColor.class.toString(),"[doLayoutDropDown] properties == null");
            return;
        }

        int[] flatColors = mContext.getResources().getIntArray(R.array.palette_color);
        mCpWordPageColor = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
        mCpWordPageColor.setColorSet(flatColors);
        mCpWordPageColor.setOnItemClickListener(this);
        mCpWordPageColor.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mCpWordPageColor);
        panel.addSeparator(false);

        mTbWordPageColorNoFill = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbWordPageColorNoFill.setOnClickListener(this);
        mTbWordPageColorNoFill.setIconResource(R.drawable.p7_rb_ico_colornone);
        mTbWordPageColorNoFill.setTextResource(R.string.ribbon_no_fill);
        mTbWordPageColorNoFill.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mTbWordPageColorNoFill);

        // More-colors apply dismisses the dropdown, records a recent color, and sends the color
        // straight away as a "color" command.
        DdMoreColors mcDdWordPageColorMoreColor = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
        mcDdWordPageColorMoreColor.setContainerDialogFragment(initDropDownTag());
        mcDdWordPageColorMoreColor.setCommand(mCommand);
        mcDdWordPageColorMoreColor.setPanelStateChangeListener(mPanelStateChangeListener);
        mcDdWordPageColorMoreColor.setApplyButtonClickListener(v -> {
            dismissDropDown(initDropDownTag());

            int color = mcDdWordPageColorMoreColor.getSelectedColor();
            addRecentColorList(color);

            Bundle moreColor = new Bundle();
            moreColor.putString("type", "color");
            moreColor.putInt("color", color);
            mListener.onCommand(mCommand, moreColor);
        });
        mcDdWordPageColorMoreColor.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(mcDdWordPageColorMoreColor);

        // doc-type 10 has no gradient fill
        int docType = property.getInt("doc-type", 1);
        if(docType != 10) {
            DdWordPageColorGradient mDdWordPageColorGradient = DdWordPageColorGradient.createInstance(RibbonControlStyle.PANEL);
            mDdWordPageColorGradient.setContainerDialogFragment(initDropDownTag());
            mDdWordPageColorGradient.setCommand(mCommand);
            mDdWordPageColorGradient.setPanelStateChangeListener(mPanelStateChangeListener);
            mDdWordPageColorGradient.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
            panel.addRibbonControl(mDdWordPageColorGradient);
        }
        panel.addSeparator(false);

        // The gallery and camera buttons are always created; updateDropDownState hides each one
        // according to FeatureConfig.
        mBtnWordPageColorGallery = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnWordPageColorGallery.setOnClickListener(this);
        mBtnWordPageColorGallery.setTextResource(R.string.ribbon_category_tab_contextual_image);
        mBtnWordPageColorGallery.setIconResource(R.drawable.ribbon_big_ico_image);
        mBtnWordPageColorGallery.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mBtnWordPageColorGallery);

        mBtnWordPageColorTakePicture = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnWordPageColorTakePicture.setOnClickListener(this);
        mBtnWordPageColorTakePicture.setTextResource(R.string.ribbon_take_picture);
        mBtnWordPageColorTakePicture.setIconResource(R.drawable.ribbon_big_ico_camera);
        mBtnWordPageColorTakePicture.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mBtnWordPageColorTakePicture);
    }

    @Override
    protected View.OnClickListener initApplyButtonClickListener() {
        return this;
    }

    @Override
    protected String initCommand() {
        return CommandIds.WORD_PAGE_COLOR;
    }

    @Override
    protected DropDownDismissListener initDropDownDismissListener() {
        return this;
    }

    @Override
    protected DropDownPopBackStackListener initDropDownPopBackStackListener() {
        return this;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_pagecolor;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_word_page_color;
    }

    @Override
    public void onClick(View v) {
        Bundle property = new Bundle();
        // No fill dismisses the dropdown and sends "type" "none" with no color.
        if(v == mTbWordPageColorNoFill.getView()) {
            dismissDropDown(initDropDownTag());

            property.putString("type", "none");
            mListener.onCommand(mCommand, property);

            return;
        }
        // Picture requests go to PAGE_BACKGROUND_IMAGE with this command as "type", and the
        // dropdown stays open.
        if(v == mBtnWordPageColorGallery.getView()) {
            property.putString("type", mCommand);
            property.putString("sub-type", "picture");
            mListener.onCommand(CommandIds.PAGE_BACKGROUND_IMAGE, property);
            return;
        }
        if(v == mBtnWordPageColorTakePicture.getView()) {
            property.putString("type", mCommand);
            property.putString("sub-type", "take-picture");
            mListener.onCommand(CommandIds.PAGE_BACKGROUND_IMAGE, property);
            return;
        }
        // Any other view, meaning the apply button, applies the image path. That button is enabled
        // only when the file exists.
        dismissDropDown(initDropDownTag());

        property.putString("type", "image");
        property.putString("path", mImagePath);
        mListener.onCommand(mCommand, property);
    }

    @Override
    public void onDismissRibbonDropDown() {
        mImagePath = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Palette selection applies immediately: the dropdown is dismissed and a "color" command
        // carries the clicked item.
        dismissDropDown(initDropDownTag());

        Bundle property = new Bundle();
        property.putString("type", "color");
        property.putInt("color", (Integer) parent.getAdapter().getItem(position));
        mListener.onCommand(mCommand, property);
    }

    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    public void onPopBackStackRibbonDropDown() {
        mImagePath = null;
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void updateDropDownState() {
        mCpWordPageColor.notifyRecentColorPalette(getRecentColorList());

        // Visibility is rechecked on each state update rather than fixed at layout.
        mBtnWordPageColorGallery.getView().setVisibility(FeatureConfig.useGallery()? View.VISIBLE : View.GONE);
        mBtnWordPageColorTakePicture.getView().setVisibility(FeatureConfig.useCamera()? View.VISIBLE : View.GONE);

        Bundle property = mListener.getProperties(mCommand);
        if(property == null) {
            return;
        }

        // An empty bundle means there is no page color, so both the palette and no-fill selections
        // are cleared.
        if (property.isEmpty()) {
            mCpWordPageColor.clearSelectedItem();

            mTbWordPageColorNoFill.getView().setSelected(false);
            return;
        }

        // A missing or empty "type" leaves the controls as they are.
        String valtType = property.getString("type");
        if( TextUtils.isEmpty(valtType) ) {
            return;
        }

        // Runs before the switch, so a "color" or "none" type reselects its control after an
        // existing image file cleared the selections.
        updateApplyButtonState(valtType);

        switch (valtType) {
            case "none":
                mTbWordPageColorNoFill.getView().setSelected(true);
                break;

            case "color":
                mCpWordPageColor.setSelectedColor(property.getInt("color"));
                mTbWordPageColorNoFill.getView().setSelected(false);
                break;
        }
    }
}
