/*
 * Shows a pen control that displays a tool icon, a pen width as text and a color swatch tinted
 * with the pen color, in one of three layouts chosen by RibbonControlStyle. createRibbonControl
 * inflates the layout for the style, wires clicks to the bar or panel handler, looks up the views
 * and then fills them from the init hooks (initPenWidth, initPenColor, initPenColorIconResource,
 * initLayoutLayerOrdinaryForward), which subclasses override to supply their own values.
 * setPenWidthFromTextView and setPenColorFromImageView can be called later to refresh the
 * displayed values; both do nothing while their view is null.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

import androidx.core.graphics.ColorUtils;

public class RibbonPenDropDown extends DdRecentColorDropDown
{
	/**
	 * Stays -1 until createRibbonControl asks initPenColorIconResource; with the default hook it
	 * stays -1 and the color swatch is hidden.
	 */
	private int mPenColorIconResourceId = -1;

	private AppCompatTextView mPenWidthTextView = null;
	private AppCompatImageView mPenColorImageView = null;

	/**
	 * Default pen color is opaque black, 0xFF000000.
	 */
	private int mPenColor = Color.parseColor("#000000");
	private int mPenWidth = 0;
	private boolean mLayoutLayerOrdinaryForward = true;


	public RibbonPenDropDown()
	{
		super();
	}

	/**
	 * Sets the style field directly after the implicit no-argument super constructor, so the style
	 * chosen here is the one createRibbonControl switches on.
	 */
	public RibbonPenDropDown(RibbonControlStyle ribbonControlStyle)
	{
		mRibbonControlStyle = ribbonControlStyle;
	}

	public static RibbonPenDropDown createInstance(RibbonControlStyle ribbonControlStyle)
	{
		return new RibbonPenDropDown(ribbonControlStyle);
	}
	
	@Override
	public View createRibbonControl(Context context, ViewGroup parent, CommandListener commandListener)
	{
		super.createRibbonControl(context, parent, commandListener);
		
		// BAR and QAT pass true to setIconSelector, PANEL passes false; the flag is computed per
		// style before icons are set below.
		boolean setEnabled = false;
		
		switch (mRibbonControlStyle)
		{
			case BAR:		
				// With the default hook returning true, BAR uses ribbon_drop_down_pen; a subclass
				// returning false gets the reversed layout.
				if(initLayoutLayerOrdinaryForward()) {
					mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_drop_down_pen, parent, false);
				}
				else {
					mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_drop_down_pen_reverse, parent, false);
				}
				mRibbonControlView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onRibbonControlClick(v);
					}
				});
				setEnabled = true;

				// The resource id is fetched only once, so a later call to createRibbonControl
				// reuses the first value.
				if (mPenColorIconResourceId == -1)
					mPenColorIconResourceId = initPenColorIconResource();

				// find views.
				mImageView = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbon_drop_down_pen_icon);
				mPenColorImageView = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbon_drop_down_pen_color);
				mPenWidthTextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_drop_down_pen_size);

				// set pen width.
				setPenWidthFromTextView(initPenWidth());
				break;

			case PANEL:
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_drop_down_pen, parent, false);
				mRibbonControlView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onPanelControlClick(v);
					}
				});
				if (mPenColorIconResourceId == -1)
					mPenColorIconResourceId = initPenColorIconResource();

				// find views.
				mImageView = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbon_panel_drop_down_pen_icon);
				mPenColorImageView = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbon_panel_drop_down_pen_color);
				mPenWidthTextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_panel_drop_down_pen_size);

				// set pen width.
				setPenWidthFromTextView(initPenWidth());

				// set text.
				final TextView tvText = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelDropDownText);
				// -1 means no text resource was given, and the label keeps its layout text.
				if (mTextResourceId != -1)
					tvText.setText(mTextResourceId);

				// done button view setting.
				onDoneControlVisibilitySetting(mRibbonControlView.findViewById(R.id.ribbon_panel_drop_down_done));
				break;

			case QAT:
				mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_drop_down_pen, parent, false);
				mRibbonControlView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onRibbonControlClick(v);
					}
				});
				setEnabled = true;

				if (mPenColorIconResourceId == -1)
					mPenColorIconResourceId = initPenColorIconResource();

				// find views.
				mImageView = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbon_drop_down_pen_icon);
				mPenColorImageView = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbon_drop_down_pen_color);
				mPenWidthTextView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_drop_down_pen_size);

				// set pen width.
				setPenWidthFromTextView(initPenWidth());
				break;

			// Other styles inflate nothing here, so the icon and color steps below act on whatever
			// the view fields already hold.
			default:
				break;
		}

		// set icon.
		if (mImageView != null)
		{
			if (mIconResourceId != -1)
				setIconSelector(mImageView, mIconResourceId, setEnabled);
			else
				mImageView.setVisibility(View.GONE);
		}

		// set color.
		if (mPenColorImageView != null)
		{
			// Tinting runs after setIconSelector so the tint wraps the drawable that selector put
			// on the view.
			if (mPenColorIconResourceId != -1)
				setIconSelector(mPenColorImageView, mPenColorIconResourceId, setEnabled);
			else
				mPenColorImageView.setVisibility(View.GONE);

			// set pen color.
			setPenColorFromImageView(initPenColor());
		}

		return mRibbonControlView;
	}

	/**
	 * Requires createRibbonControl to have found both views; called before that, or for a style
	 * that sets none, it throws on null.
	 */
	protected void hidePenSettingView()
	{
		mPenWidthTextView.setVisibility(View.GONE);
		mPenColorImageView.setVisibility(View.GONE);
	}

	protected void showPenSettingView()
	{
		mPenWidthTextView.setVisibility(View.VISIBLE);
		mPenColorImageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Called only from the PANEL branch, and always shows the done control.
	 */
	@Override
	protected void onDoneControlVisibilitySetting(View doneControlView)
	{
		doneControlView.setVisibility(View.VISIBLE);
	}

	protected boolean initLayoutLayerOrdinaryForward()
	{
		return mLayoutLayerOrdinaryForward;
	}

	protected int initPenWidth()
	{
		return mPenWidth;
	}

	protected int initPenColor()
	{
		return mPenColor;
	}

	/**
	 * Default -1 means no swatch icon; subclasses return a drawable id to show one.
	 */
	protected int initPenColorIconResource()
	{
		return -1;
	}

	/**
	 * Displays the width as a plain integer, for example 3 becomes "3".
	 */
	protected final void setPenWidthFromTextView(int width)
	{
		if (mPenWidthTextView != null)
			mPenWidthTextView.setText(Integer.toString(width));
	}

	protected final void setPenColorFromImageView(int color)
	{
		if (mPenColorImageView != null)
		{
			// ColorStateList takes the first matching entry, so the empty default set must stay
			// last or it would match every state.
			int[][] states = new int[][] { new int[] { android.R.attr.state_pressed }, // pressed
					new int[] { -android.R.attr.state_enabled }, // disabled
					new int[] {} // default
			};

			// Alpha 77 of 255 is about 30% opacity for pressed and disabled; for color 0xFF2060C0
			// those states use 0x4D2060C0 and the default state the full color.
			int[] colors = new int[] { ColorUtils.setAlphaComponent(color, 77), // pressed
					ColorUtils.setAlphaComponent(color, 77), // disabled
					color // default
			};

			Drawable penColorIcon = mPenColorImageView.getDrawable();
			// DrawableCompat.wrap makes the tint list apply through the compat layer before it is
			// set back on the view.
			penColorIcon = DrawableCompat.wrap(penColorIcon);
			DrawableCompat.setTintList(penColorIcon, new ColorStateList(states, colors));

	        mPenColorImageView.setImageDrawable(penColorIcon);			
		}
	}
}
