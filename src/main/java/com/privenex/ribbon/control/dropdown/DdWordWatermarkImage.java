/*
 * Builds and runs a ribbon drop-down for setting an image watermark. The gallery and camera
 * buttons send an insert-image request tagged with this drop-down's command. The wash-out switch
 * and five scale toggles only change local state. Any other click, such as the apply button (this
 * class is its listener), closes the panel and sends the watermark command with path, wash-out
 * flag and scale. updateDropDownState loads the current properties into the controls, and the
 * image path read from the insert-image properties is cleared after apply, dismiss or back
 * navigation.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.porting.FeatureConfig;

import java.io.File;

public class DdWordWatermarkImage
	extends RibbonDropDown
	implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DropDownPopBackStackListener, DropDownDismissListener
{
	/**
	 * Path of the chosen image, read from the insert-image properties; null until read and reset
	 * to null after each apply, dismiss or pop.
	 */
	private String mImagePath = null;
	private boolean mIsImageWashOut = false;
	/**
	 * Scale in percent, matching the toggles (500, 200, 100, 50), with 0 meaning automatic.
	 */
	private int mImageScale = 0;

	private RibbonButton mBtnWordWatermarkImageGallery;
	private RibbonButton mBtnWordWatermarkImageTakePicture;
	private RibbonSwitch mSwWordWatermarkImageWashOut;
	private RibbonToggleButton mTbWordWatermarkImageScaleAuto;
	private RibbonToggleButton mTbWordWatermarkImageScale500Percent;
	private RibbonToggleButton mTbWordWatermarkImageScale200Percent;
	private RibbonToggleButton mTbWordWatermarkImageScale100Percent;
	private RibbonToggleButton mTbWordWatermarkImageScale50Percent;

	public static DdWordWatermarkImage createInstance (RibbonControlStyle style)
	{
		return new DdWordWatermarkImage(style);
	}

	public DdWordWatermarkImage (RibbonControlStyle style)
	{
		super(style);
	}

	public DdWordWatermarkImage()
	{

	}

	/**
	 * Every control field is assigned here, so onClick and updateDropDownState must run only after
	 * layout or they dereference null fields. Each control is created against the box's view and
	 * then added to the box, so panel order follows call order.
	 */
	@Override
	protected void doLayoutDropDown (RibbonPanelBox panelBox)
	{
		//RibbonButton gallery
		mBtnWordWatermarkImageGallery = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnWordWatermarkImageGallery.setOnClickListener(this);
		mBtnWordWatermarkImageGallery.setTextResource(R.string.ribbon_category_tab_contextual_image);
		mBtnWordWatermarkImageGallery.setIconResource(R.drawable.ribbon_big_ico_image);
		mBtnWordWatermarkImageGallery.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mBtnWordWatermarkImageGallery);

		//RibbonButton take picture
		mBtnWordWatermarkImageTakePicture = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnWordWatermarkImageTakePicture.setOnClickListener(this);
		mBtnWordWatermarkImageTakePicture.setTextResource(R.string.ribbon_take_picture);
		mBtnWordWatermarkImageTakePicture.setIconResource(R.drawable.ribbon_big_ico_camera);
		mBtnWordWatermarkImageTakePicture.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mBtnWordWatermarkImageTakePicture);

		//RibbonSwitch wash out
		mSwWordWatermarkImageWashOut = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
		mSwWordWatermarkImageWashOut.setOnClickListener(this);
		mSwWordWatermarkImageWashOut.setOnCheckedChangedListener(this);
		mSwWordWatermarkImageWashOut.setTextResource(R.string.ribbon_word_watermark_image_wash_out);
		mSwWordWatermarkImageWashOut.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSwWordWatermarkImageWashOut);

		// A separator and a subtitle set the scale toggles apart from the image source controls
		// above.
		panelBox.addSeparator(false);
		panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_word_watermark_image_scale));

		//RibbonToggleButton scale auto
		mTbWordWatermarkImageScaleAuto = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbWordWatermarkImageScaleAuto.setOnClickListener(this);
		mTbWordWatermarkImageScaleAuto.setTextResource(R.string.ribbon_automatic);
		mTbWordWatermarkImageScaleAuto.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbWordWatermarkImageScaleAuto);

		//RibbonToggleButton scale 500%
		mTbWordWatermarkImageScale500Percent = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbWordWatermarkImageScale500Percent.setOnClickListener(this);
		mTbWordWatermarkImageScale500Percent.setTextResource(R.string.ribbon_scale_500);
		mTbWordWatermarkImageScale500Percent.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbWordWatermarkImageScale500Percent);

		//RibbonToggleButton scale 200%
		mTbWordWatermarkImageScale200Percent = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbWordWatermarkImageScale200Percent.setOnClickListener(this);
		mTbWordWatermarkImageScale200Percent.setTextResource(R.string.ribbon_scale_200);
		mTbWordWatermarkImageScale200Percent.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbWordWatermarkImageScale200Percent);

		//RibbonToggleButton scale 100%
		mTbWordWatermarkImageScale100Percent = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbWordWatermarkImageScale100Percent.setOnClickListener(this);
		mTbWordWatermarkImageScale100Percent.setTextResource(R.string.ribbon_scale_100);
		mTbWordWatermarkImageScale100Percent.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbWordWatermarkImageScale100Percent);

		//RibbonToggleButton scale 50%
		mTbWordWatermarkImageScale50Percent = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbWordWatermarkImageScale50Percent.setOnClickListener(this);
		mTbWordWatermarkImageScale50Percent.setTextResource(R.string.ribbon_scale_50);
		mTbWordWatermarkImageScale50Percent.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbWordWatermarkImageScale50Percent);
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_word_watermark_image;
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.WORD_WATERMARK_IMAGE;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}

	@Override
	protected View.OnClickListener initApplyButtonClickListener()
	{
		return this;
	}

	@Override
	protected DropDownDismissListener initDropDownDismissListener()
	{
		return this;
	}

	@Override
	protected DropDownPopBackStackListener initDropDownPopBackStackListener()
	{
		return this;
	}

	/**
	 * A click on the ribbon control and a click on its panel form both open the same drop-down.
	 */
	@Override
	protected void onRibbonControlClick (View v)
	{
		pushDropDown(v);
	}

	@Override
	protected void onPanelControlClick (View v)
	{
		pushDropDown(v);
	}

	@Override
	public void onClick (View v)
	{
		Bundle bundle = new Bundle();

		// Matches by view identity against each control's view; the first match wins and the scale
		// and switch branches return without sending anything.
		if(v == mBtnWordWatermarkImageGallery.getView())
		{
			String InsertType = "picture";
			// The "type" entry carries this drop-down's command, so the insert-image receiver can
			// tell the image is for the watermark; "sub-type" picks gallery or camera.
			bundle.putString("type", mCommand);
			bundle.putString("sub-type", InsertType);
			mListener.onCommand(CommandIds.INSERT_IMAGE, bundle);
		}
		else if (v == mBtnWordWatermarkImageTakePicture.getView())
		{
			String InsertType = "take-picture";
			bundle.putString("type", mCommand);
			bundle.putString("sub-type", InsertType);
			mListener.onCommand(CommandIds.INSERT_IMAGE, bundle);
		}
		else if (v == mSwWordWatermarkImageWashOut.getView())
		{
			// Flips the switch view's selected state rather than reading the checked state, then
			// pushes the result into the switch.
			mIsImageWashOut = !mSwWordWatermarkImageWashOut.getView().isSelected();
			mSwWordWatermarkImageWashOut.setChecked(mIsImageWashOut);
			return;
		}
		else if (v == mTbWordWatermarkImageScaleAuto.getView())
		{
			// Each scale branch stores its percent and re-syncs all toggles so only the tapped one
			// stays selected.
			mImageScale = 0;
			notifyToggleButtonsSelectState();
			return;
		}
		else if (v == mTbWordWatermarkImageScale500Percent.getView())
		{
			mImageScale = 500;
			notifyToggleButtonsSelectState();
			return;
		}
		else if (v == mTbWordWatermarkImageScale200Percent.getView())
		{
			mImageScale = 200;
			notifyToggleButtonsSelectState();
			return;
		}
		else if (v == mTbWordWatermarkImageScale100Percent.getView())
		{
			mImageScale = 100;
			notifyToggleButtonsSelectState();
			return;
		}
		else if (v == mTbWordWatermarkImageScale50Percent.getView())
		{
			mImageScale = 50;
			notifyToggleButtonsSelectState();
			return;
		}
		else
		{
			// Reached by any view not matched above, including the apply button: the panel closes
			// before the command is sent.
			dismissDropDown(mContainerDialogTag);
			bundle.putString("type", "image");
			// Refreshes the path just before sending; if no insert-image path was ever read,
			// "path" is sent as null.
			getWatermarkImagePath();
			bundle.putString("path", mImagePath);
			bundle.putBoolean("watermark-image-washout", mIsImageWashOut);
			bundle.putInt("watermark-image-scale", mImageScale);
			mListener.onCommand(mCommand, bundle);
			// Clearing here makes the next apply or update read the path again rather than reuse
			// this one.
			mImagePath = null;
		}
	}

	@Override
	protected void updateDropDownState()
	{
		// Gallery and camera buttons are shown or hidden on every update according to the feature
		// switches.
		mBtnWordWatermarkImageGallery.getView().setVisibility(FeatureConfig.useGallery() ? View.VISIBLE : View.GONE);
		mBtnWordWatermarkImageTakePicture.getView().setVisibility(FeatureConfig.useCamera() ? View.VISIBLE : View.GONE);

		Bundle properties = mListener.getProperties(mCommand);
		// With no properties the method stops here, so the apply button, switch and toggles keep
		// whatever state they last had.
		if(properties == null)	return;

		updateApplyButtonState(properties.getString("type", ""));

		//set ribbon switch value.
		mIsImageWashOut = properties.getBoolean("watermark-image-washout");
		mSwWordWatermarkImageWashOut.setChecked(mIsImageWashOut);

		//set ribbon toggle button value.
		mImageScale = properties.getInt("watermark-image-scale");

		RibbonToggleButton toggleButton = null;
		// Any value other than 500, 200, 100 or 50 also falls to automatic; for example 75 selects
		// the automatic toggle, while mImageScale stays 75.
		switch(mImageScale)
		{
			case 500:
				toggleButton = mTbWordWatermarkImageScale500Percent;
				break;
			case 200:
				toggleButton = mTbWordWatermarkImageScale200Percent;
				break;
			case 100:
				toggleButton = mTbWordWatermarkImageScale100Percent;
				break;
			case 50:
				toggleButton = mTbWordWatermarkImageScale50Percent;
				break;
			case 0:
			default:
				toggleButton = mTbWordWatermarkImageScaleAuto;
				break;
		}
		toggleButton.getView().setSelected(true);
	}

	private void getWatermarkImagePath()
	{
		// The path comes from the insert-image command's properties, not from this drop-down's own
		// command.
		Bundle properties = mListener.getProperties(CommandIds.INSERT_IMAGE);
		if(properties == null)	return;

		String path = properties.getString("path", "");
		// An empty path leaves mImagePath unchanged, so a value read earlier survives until one of
		// the reset points sets it to null.
		if(path != null && !path.isEmpty())
			mImagePath = path;
	}

	private void notifyToggleButtonsSelectState()
	{
		// For any of the five known values exactly one toggle ends up selected; for other values
		// none is.
		mTbWordWatermarkImageScaleAuto.getView().setSelected(mImageScale == 0);
		mTbWordWatermarkImageScale500Percent.getView().setSelected(mImageScale == 500);
		mTbWordWatermarkImageScale200Percent.getView().setSelected(mImageScale == 200);
		mTbWordWatermarkImageScale100Percent.getView().setSelected(mImageScale == 100);
		mTbWordWatermarkImageScale50Percent.getView().setSelected(mImageScale == 50);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Reacts only to touches: setChecked calls from onClick and updateDropDownState leave the
		// button unpressed and return here.
		if(buttonView.isPressed() == false)
			return;

		Bundle bundle = new Bundle();
		// Only the wash-out switch's inner compound button is handled; the flag is mirrored onto
		// the wrapper view's selected state, which the onClick branch reads.
		if(buttonView == mSwWordWatermarkImageWashOut.getSwitchCompat())
		{
			mIsImageWashOut = isChecked;
			mSwWordWatermarkImageWashOut.getView().setSelected(mIsImageWashOut);
		}
	}

	@Override
	public void onPopBackStackRibbonDropDown()
	{
		// Leaving the drop-down by back navigation or dismissal drops the read path, so a later
		// open starts from fresh insert-image properties.
		mImagePath = null;
	}

	@Override
	public void onDismissRibbonDropDown()
	{
		mImagePath = null;
	}

	/**
	 * Decides whether apply is allowed: it is enabled if the insert-image path names an existing
	 * file, or if the current watermark type is "image" (case ignored). For example, with no path
	 * and type "text" apply stays disabled, and with type "IMAGE" it is enabled even with no path.
	 */
	private void updateApplyButtonState(String type)
	{
		// Has the side effect of setting mImagePath, which onClick later sends and clears.
		getWatermarkImagePath();

		boolean enabled = false;
		if(mImagePath != null && !mImagePath.isEmpty())
		{
			File imgFile = new File(mImagePath);
			if(imgFile.exists())
				enabled = true;
		}

		if(enabled == false && type.equalsIgnoreCase("image"))
			enabled = true;

		setApplyButtonEnabled(enabled);
	}
}
