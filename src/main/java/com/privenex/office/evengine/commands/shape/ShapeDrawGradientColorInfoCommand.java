/*
 * Produces the brightness and darkness gradient color pairs the UI offers for a shape's fill; fire
 * does nothing. When the fill selector is 2, the first two gradient stops supply the begin and end
 * colors, and the first stop's bright value decides which of the two entries is filled. Otherwise
 * the engine is asked twice, once for bright and once for dark, for colors derived from the solid
 * fill color.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ShapeDrawGradientColorInfoCommand extends EvCommand{
	private EvInterface evInterface;

	public ShapeDrawGradientColorInfoCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
	}
	
	@Override
	public ActionResult fetch(Bundle data) {
		EV.SHAPE_FILL shapeFill = evInterface.IGetShapeFillInfo();
		if (shapeFill == null) {
			return ActionResult.empty();
		}
		
		Bundle itemData = new Bundle();
		// This info object is used only on the solid-fill path; each query there sets bBright and
		// the selected color before the call.
		EV.DRAW_GRADIENTCOLOR_INFO gradientColor = com.privenex.office.evengine.EvInterface.getInterface().EV().getGradientDrawInfo();
			
		if (shapeFill.nFillSelector == 2) {
			EV.SHAPE_GRADIENT_STOP[] stops = shapeFill.stGradientFill.stGradientStop;
			// The stop array is read at indexes 0 and 1, so it must hold at least two stops.
			long firstColor = shapeFill.stGradientFill.stGradientStop[0].nGradientStopColor.nColor;
			long lastColor = shapeFill.stGradientFill.stGradientStop[1].nGradientStopColor.nColor;
						
			// Only one of the two entries is written here; the other key stays absent and reads as
			// false.
			if (stops[0].nGradientStopBright == 1) {
				itemData.putBoolean("brightness", true);
				itemData.putLong("brightness-begin-color", firstColor);
				itemData.putLong("brightness-end-color", lastColor);
				
			} else {
				itemData.putBoolean("darkness", true);
				itemData.putLong("darkness-begin-color", firstColor);
				itemData.putLong("darkness-end-color", lastColor);
			}

		} else {
			gradientColor.bBright = true;
			gradientColor.lSelectedColor = evInterface.IGetShapeFillInfo().nSolidColor.nColor;
			
			EV.DRAW_GRADIENTCOLOR_INFO GradientColorInfoBright = this.evInterface.IGetGradientDrawColorInfo(gradientColor);
			
			// When the engine reports no support, only false is stored for that entry, with no
			// colors.
			if ( GradientColorInfoBright.bSupport ) {
				itemData.putBoolean("brightness", true);
				itemData.putLong("brightness-begin-color", GradientColorInfoBright.lColor1);
				itemData.putLong("brightness-end-color", GradientColorInfoBright.lColor3);
			} else {
				itemData.putBoolean("brightness", false);
			}
			EV.DRAW_GRADIENTCOLOR_INFO gradientColor2 = com.privenex.office.evengine.EvInterface.getInterface().EV().getGradientDrawInfo();
			gradientColor2.bBright = false;
			gradientColor2.lSelectedColor = evInterface.IGetShapeFillInfo().nSolidColor.nColor;
			EV.DRAW_GRADIENTCOLOR_INFO GradientColorInfoDark = this.evInterface.IGetGradientDrawColorInfo(gradientColor2);
			
			if ( GradientColorInfoDark.bSupport ) {
				itemData.putBoolean("darkness", true);
				itemData.putLong("darkness-begin-color", GradientColorInfoDark.lColor1);
				itemData.putLong("darkness-end-color", GradientColorInfoDark.lColor3);
			} else {
				itemData.putBoolean("darkness", false);
			}
			
		}	
		
		return ActionResult.ofFlaggedData(itemData);
	}

	@Override
	public ActionResult fire(Bundle data) {
		
		return ActionResult.empty();
	}
}
