/*
 * Sets a slide background to either a solid color or an image. A color comes straight from the
 * palette or from a nested More Colors drop-down and is sent at once on mCommand as a type=color
 * bundle. An image takes two steps: Picture or Take Picture sends a gallery or camera command and
 * remembers it in mUiCommand, then updateState polls mListener for that command's result path,
 * stores it in mImagePath and enables Apply, whose click sends a type=image bundle with the path.
 * updateDropDownState resets this image state and shows the current background on each refresh.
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
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;

public class DdSlideBackground extends DdRecentColorDropDown
    implements View.OnClickListener, AdapterView.OnItemClickListener{

    private RibbonColorPalette mCpSlideBackgroundColor;
    private RibbonButton mBtnSlideBackgroundPicture;
    private RibbonButton mBtnSlideBackgroundTakePicture;

    /**
     * Path picked through the gallery or camera in the current session; it stays null until
     * updateState sees a result.
     */
    private String mImagePath;
    /**
     * Gallery or camera command last started here; getUiCommandResult looks for a result only
     * while this is set.
     */
    private String mUiCommand;

    /**
     * DdSlideBackground 생성자
     */
    public DdSlideBackground() {
        super();
        mImagePath = null;
        mUiCommand = null;
    }

    /**
     * DdSlideBackground 생성자
     * @param style RibbonControl Style
     */
    public DdSlideBackground(RibbonControlStyle style) {
        super(style);
        mImagePath = null;
        mUiCommand = null;
    }

    /**
     * DdSlideBackground 객체 생성
     * @param style RibbonControl Style
     * @return DdSlideBackground
     */
    public static DdSlideBackground createInstance(RibbonControlStyle style) {
        return new DdSlideBackground(style);
    }

    @Override
    protected View.OnClickListener initApplyButtonClickListener() {
        // Returning this sends Apply clicks to onClick, where they fall through to the final
        // branch that applies the image.
        return this;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_slide_background;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_pagecolor;
    }

    @Override
    protected String initCommand() {
        return CommandIds.SLIDE_OBJECT_BACKGROUND;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected void onPanelControlClick(View control) {
        createDropDown(control);
    }

    @Override
    protected void onRibbonControlClick(View control) {
        createDropDown(control);
    }

    @Override
    protected void updateDropDownState() {
        // 초기화
        mUiCommand = null;
        mImagePath = null;
        // Apply starts disabled on every refresh; only updateState enables it again, once an image
        // path arrives.
        setApplyButtonEnabled(false);

        // Color Palette 리스트 초기화 설정
        mCpSlideBackgroundColor.notifyRecentColorPalette(getRecentColorList());

        // 그림 naivgate
        mBtnSlideBackgroundPicture.getView().setVisibility(FeatureConfig.useGallery() ? View.VISIBLE : View.GONE);
        // Take Picture is shown only when FeatureConfig.useCamera() is true, matching the gallery
        // check above.
        mBtnSlideBackgroundTakePicture.getView().setVisibility(FeatureConfig.useCamera() ? View.VISIBLE : View.GONE);

        Bundle properties = mListener.getProperties(mCommand);
        // With no properties for mCommand, the palette keeps whatever selection it already had.
        if (properties == null) {
            return;
        }

        // color 정보가 없을때(배경지정 해제가능), 모든siganl이 unseleced 처리
        if (properties.isEmpty()) {
            // An empty bundle means no background color is set, so no palette item stays selected.
            mCpSlideBackgroundColor.clearSelectedItem();
            return;
        }
        // type 정보에 따른 설정
        String type = properties.getString("type");
        // A missing or empty type leaves the palette unchanged.
        if (TextUtils.isEmpty(type))
            return;

        // Only the color type is reflected; any other type leaves the palette selection untouched.
        switch (type) {
            case "color":
                mCpSlideBackgroundColor.setSelectedColor(properties.getInt("color"));
                break;

        }
    }

    @Override
    public void updateState() {
        // Polls the pending gallery or camera result; this is null unless a matching path is
        // ready.
        String path = getUiCommandResult();
        boolean isOpenImagePath = !TextUtils.isEmpty(path);
        // While no image is held yet, Apply follows whether a path has arrived: a null or empty
        // result keeps it disabled and a path enables it. Once mImagePath is set, a later call
        // without a path does not disable Apply again.
        if (mImagePath == null) {
            setApplyButtonEnabled(isOpenImagePath);
        }
        if (isOpenImagePath) {
            // An image replaces any color choice, so the palette selection is cleared before the
            // path is kept for Apply.
            mCpSlideBackgroundColor.clearSelectedItem();
            mImagePath = path;
        }
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panel) {
        // Color Palette
        final int[] colorset = mContext.getResources().getIntArray(R.array.palette_color);
        mCpSlideBackgroundColor = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
        mCpSlideBackgroundColor.setColorSet(colorset);
        mCpSlideBackgroundColor.setOnItemClickListener(this);
        // Created with a null listener; color picks reach onItemClick through the palette's item
        // click listener instead.
        mCpSlideBackgroundColor.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mCpSlideBackgroundColor);

        panel.addSeparator(false);

        // More Colors
        final DdMoreColors ddMoreColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
        // The nested drop-down shares this drop-down's tag and command, so it reads and sends the
        // same background command.
        ddMoreColors.setContainerDialogFragment(initDropDownTag());
        ddMoreColors.setCommand(mCommand);
        ddMoreColors.setPanelStateChangeListener(mPanelStateChangeListener);
        ddMoreColors.setApplyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this drop-down, then adds the chosen color to the recent list, which the
                // next refresh passes to the palette, and sends the same type=color bundle a
                // palette pick sends.
                dismissDropDown(initDropDownTag());
                int color = ddMoreColors.getSelectedColor();
                addRecentColorList(color);

                Bundle param = new Bundle();
                param.putString("type", "color");
                param.putInt("color", color);
                mListener.onCommand(mCommand, param);
            }
        });
        ddMoreColors.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(ddMoreColors);

        panel.addSeparator(false);

        // Picture
        mBtnSlideBackgroundPicture = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnSlideBackgroundPicture.setOnClickListener(this);
        mBtnSlideBackgroundPicture.setTextResource(R.string.ribbon_category_tab_contextual_image);
        mBtnSlideBackgroundPicture.setIconResource(R.drawable.ribbon_big_ico_image);
        // The Picture and Take Picture buttons get a null command listener; their clicks reach
        // this class's onClick.
        mBtnSlideBackgroundPicture.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mBtnSlideBackgroundPicture);

        // Take a Pcitures
        mBtnSlideBackgroundTakePicture = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnSlideBackgroundTakePicture.setOnClickListener(this);
        mBtnSlideBackgroundTakePicture.setTextResource(R.string.ribbon_take_picture);
        mBtnSlideBackgroundTakePicture.setIconResource(R.drawable.ribbon_big_ico_camera);
        mBtnSlideBackgroundTakePicture.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mBtnSlideBackgroundTakePicture);
    }

    @Override
    public void onClick(View v) {
        Bundle param = new Bundle();
        // Views are told apart by identity. The gallery and camera branches put mCommand in type
        // so that getUiCommandResult can match the result to this drop-down.
        if (v == mBtnSlideBackgroundPicture.getView()) {
            // gallery 를 실행합니다.
            mUiCommand = CommandIds.SLIDE_GALLERY;
            param.putString("type", mCommand);
            mListener.onCommand(mUiCommand, param);
        } else if (v == mBtnSlideBackgroundTakePicture.getView()) {
            // camera 를 실행합니다.
            mUiCommand = CommandIds.SLIDE_CAMERA;
            param.putString("type", mCommand);
            mListener.onCommand(mUiCommand, param);
        } else {
            // apply에 대한 처리를 합니다.
            param.putString("type", "image");
            // mImagePath is the path kept by updateState, which enables Apply in the same call
            // that stores it.
            param.putString("path", mImagePath);
            mListener.onCommand(mCommand, param);
            // The command is sent before dismissal, while both color paths dismiss first.
            dismissDropDown(initDropDownTag());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismissDropDown(initDropDownTag());
        Bundle param = new Bundle();
        param.putString("type", "color");
        // The adapter item at the clicked position is cast to Integer and sent as the color value.
        param.putInt("color", (Integer) parent.getAdapter().getItem(position));
        mListener.onCommand(mCommand, param);
    }

    private String getUiCommandResult() {
        String path = null;
        // Returns the picked path only when a gallery or camera command was started, its result
        // bundle exists, that bundle's type equals mCommand ignoring case, and a path is present;
        // every other case yields null. For example, a result whose type is
        // SLIDE_OBJECT_BACKGROUND and that carries a path returns the path, while a result whose
        // type names another command returns null.
        if (mUiCommand == null) {
            return null;
        }
        Bundle data = mListener.getProperties(mUiCommand);
        if (data == null) {
            return null;
        }
        String ctype = data.getString("type");
        if (ctype == null) {
            return null;
        }
        if (ctype.equalsIgnoreCase(mCommand)) {
            path = data.getString("path");
            if (path == null) {
                return null;
            }
        } else {
            return null;
        }
        return path;
    }

}
