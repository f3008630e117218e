/*
 * Ribbon button that deletes the current animation. On click, it sends its own command with the
 * selected animation id, then sends ANIMATION_UPDATE with an empty bundle. It appears in bar style
 * when mIsRibbonBar is set and in panel style otherwise.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

import app.animation.internal.EffectAnimationManager;

public class BtnAnimationDelete extends RibbonButton  implements View.OnClickListener
{
	public BtnAnimationDelete()	{ super(); }
	public BtnAnimationDelete(RibbonControlStyle nRibbonStyle)	{ super(nRibbonStyle); }
	
	public static BtnAnimationDelete createInstance(RibbonControlStyle nRibbonStyle) { return new BtnAnimationDelete(nRibbonStyle); }

	@Override
	protected RibbonControlStyle initRibbonControlStyle()	{ return (mIsRibbonBar == true) ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL; }
	@Override
	protected String initCommand()							{ return CommandIds.ANIMATION_DELETE; }
	@Override
	protected int initTextResource()						{ return R.string.ribbon_animation_delete; }
	@Override
	protected int initIconResource()						{ return R.drawable.ribbon_big_ico_ani_delete; }
	@Override
	protected View.OnClickListener initOnClickListener()	{ return this; }

	@Override
	public void onClick(View v)
	{
		
		Bundle ItemInfo = new Bundle();
		// The id is read from the shared EffectAnimationManager at click time, so it names
		// whatever animation is selected then.
		ItemInfo.putInt("animation-index", EffectAnimationManager.getInstance().getAnimationId());
		mListener.onCommand(mCommand, ItemInfo);	
		
		// Sent after the delete command through the same listener, carrying no data.
		mListener.onCommand(CommandIds.ANIMATION_UPDATE, new Bundle());	
	}
}
