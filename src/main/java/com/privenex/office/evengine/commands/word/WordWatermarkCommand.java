/*
 * Reads and writes the document watermark through a Bundle, covering none, text and image
 * watermarks. fetch converts the engine's watermark object into keyed values chosen by its
 * selector. fire loads the same object, edits it according to the type argument and hands it back
 * through ISetWatermark. A preset choice fills in a text watermark with a fixed font, colour and
 * semi-transparency.
 */
package com.privenex.office.evengine.commands.word;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordWatermarkCommand extends EvCommand
{
	private EvInterface evInterface;
	
	private final String		WATERMARK_PRESET_FONT = "Times New Roman";
	/**
	 * parseColor yields an ARGB int with full alpha. The same value is the default colour for text
	 * watermarks.
	 */
	private final int			WATERMARK_PRESET_COLOR = Color.parseColor("#C0C0C0");
	
	/**
	 * Selector values are the ordinals NONE 0, IMAGE 1 and TEXT 2, compared directly with
	 * nSelector. Reordering these constants changes what is read and written.
	 */
	private enum WATERMARK_TYPE
 	{
 		NONE,
 		IMAGE,
 		TEXT,
 	};
 	
 	public WordWatermarkCommand( EvInterface evInterface )
 	{
 		this.evInterface = evInterface;
 	}
 	
 	@Override
 	public ActionResult fetch(Bundle Arguments)
 	{
 		EV.WATERMARK watermark = evInterface.IGetWatermark();
 		// With no engine watermark, an empty result is returned rather than an empty bundle.
 		if( watermark == null )
 		{
 			return ActionResult.empty();
 		}
 		Bundle result = new Bundle();

 		// For NONE, or a selector that matches no constant, the bundle comes back empty with no
 		// type key.
 		if( watermark.nSelector != WATERMARK_TYPE.NONE.ordinal() )
 		{
 			if( watermark.nSelector == WATERMARK_TYPE.TEXT.ordinal() )
 			{
 				result.putString("type", "text");
 				
				result.putString("watermark-text",	watermark.strText);
				result.putString("watermark-text-font",		watermark.strFont);
				result.putInt("font-size",			watermark.nTextSize);
				result.putLong("color", watermark.nColor.nColor);
				result.putBoolean("watermark-text-semi-transparent",	watermark.bSemitransparent);
				result.putBoolean("watermark-text-diagonal", watermark.bLayoutDiagonal);
 			}
 			else if( watermark.nSelector == WATERMARK_TYPE.IMAGE.ordinal() )
 			{
 				result.putString("type", "image");
 				
				result.putString("path", watermark.strImagePath);
				result.putBoolean("watermark-image-washout", watermark.bWashout);
				result.putInt("watermark-image-scale", watermark.nScale);
			}
 		}
 		
 		return ActionResult.ofFlaggedData(result);
 	}
 	
 	@Override
	public ActionResult fire(Bundle Arguments)
	{
 		EV.WATERMARK watermark = evInterface.IGetWatermark();
 		if( watermark == null )
 		{
 			return ActionResult.empty();
 		}
 		
 		// The empty default makes a missing type and an empty one take the same early return
 		// below.
 		String typeStr = Arguments.getString("type", "");
		if( TextUtils.isEmpty(typeStr) )
		{
			return ActionResult.empty();
		}
		
		switch (typeStr)
		{
		// Preset keeps the caller's text and diagonal flag but forces size 0, the preset font and
		// colour, and semi-transparency.
		case "preset":
			{
				String text = Arguments.getString("watermark-text", "");
				if( TextUtils.isEmpty(text) )
				{
					return ActionResult.empty();
				}
			
				watermark.nSelector  = WATERMARK_TYPE.TEXT.ordinal();
				watermark.strText = text;
				watermark.nTextSize = 0;
				watermark.strFont = WATERMARK_PRESET_FONT;
				watermark.nColor.nColor = WATERMARK_PRESET_COLOR;
				watermark.bSemitransparent = true;
				watermark.bLayoutDiagonal = Arguments.getBoolean("watermark-diagonal", false);
			}
			break;
		case "none":
			{
				// Only the selector changes, so the stored text and image fields stay as they were
				// on the object passed back.
				watermark.nSelector = WATERMARK_TYPE.NONE.ordinal();
			}
			break;
		case "text":
			{
				String text = Arguments.getString("watermark-text", "");
				if( TextUtils.isEmpty(text) )
				{
					return ActionResult.empty();
				}
			
				watermark.nSelector = WATERMARK_TYPE.TEXT.ordinal();
				watermark.strText = text;
				// A missing font-face stores null. Size defaults to 0, colour to the preset
				// colour, and semi-transparency to true.
				watermark.strFont = Arguments.getString("font-face");
				watermark.nTextSize = Arguments.getInt("font-size", 0);
				watermark.nColor.nColor = Arguments.getLong("color", WATERMARK_PRESET_COLOR);
				watermark.bSemitransparent = Arguments.getBoolean("watermark-text-semi-transparent", true);
				watermark.bLayoutDiagonal = Arguments.getBoolean("watermark-diagonal", false);
			}
			break;
		case "image":
			{
				// Missing image keys give a null path, false washout and scale 0 through the
				// Bundle defaults.
				watermark.nSelector = WATERMARK_TYPE.IMAGE.ordinal();
				watermark.strImagePath = Arguments.getString("path");
				watermark.bWashout = Arguments.getBoolean("watermark-image-washout");
				watermark.nScale = Arguments.getInt("watermark-image-scale");
			}
			break;
		default:
			return ActionResult.empty();
		}
		
		// The object from IGetWatermark is edited and passed back, so any field the chosen case
		// did not set keeps its current value.
		evInterface.ISetWatermark(watermark);
 		
		return ActionResult.flaggedEmpty();
	}
}
