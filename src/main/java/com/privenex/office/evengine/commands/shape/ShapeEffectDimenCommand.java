/*
 * Reads and sets a shape's top bevel type and back depth from the engine's 3D format struct. fetch
 * reports "on" as false when the bevel type is 0, and otherwise reports the type and depth. fire
 * writes both back and sends the struct as a shape property with a changed flag.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import java.math.BigDecimal;

import app.editor.shape.ObjectControllerType;

public class ShapeEffectDimenCommand extends EvCommand{
	private EvInterface evInterface;

	public ShapeEffectDimenCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int docType, ObjectControllerType selectionObjectType) {
		ItemStatus status;
		switch (docType) {
			case 0:
			case 9:
			case 96:
				status = ItemStatus.DISABLED;
				break;
			default:
				status = ItemStatus.NOT_FOUND;
		}
		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle data) {
		EV.SHAPE_3D_FORMAT style = evInterface.IGetShape3DFormatInfo();
		if (style == null) {
			return ActionResult.empty();
		}
		
		Bundle itemData = new Bundle();
		
		if(style.nBevelTopType == 0) {
			itemData.putBoolean("on", false);
		} else { 
			itemData.putBoolean("on", true);
			itemData.putInt("type", style.nBevelTopType);
			// Depth is reported only while a bevel is set, although fire writes it in every case.
			itemData.putFloat("depth", style.nBackDepth);
		}
		
		return ActionResult.ofFlaggedData(itemData);
	}

	@Override
	public ActionResult fire(Bundle data) {
		int type = data.getInt("type");
		float depth = data.getFloat("depth");
		
		EV.SHAPE_3D_FORMAT style = evInterface.IGetShape3DFormatInfo();
		if (style == null) {
			return ActionResult.empty();
		}
		
		boolean flag = false;
		
		if(style.nBevelTopType != type) {
			style.nBevelTopType = type;
			flag = true;
		}
		
		// Bevel width and height are reset to 10 whenever the resulting type is nonzero, even if
		// the type did not change, and this reset alone does not set flag.
		if(style.nBevelTopType != 0) {
			style.nBevelTopWidth = 10f;
			style.nBevelTopHeight = 10f;
		}
		
		// compareTo compares numeric value and ignores scale, so 2.0 and 2.00 count as equal and
		// leave flag false.
		if(BigDecimal.valueOf(depth).compareTo(BigDecimal.valueOf(style.nBackDepth)) != 0) {
			style.nBackDepth = depth;
			flag = true;
		}

		EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
		shapeProperty.setShape3DFormatInfo(style);
		evInterface.ISetShapeProperty(256, flag, shapeProperty);

		return ActionResult.flaggedEmpty();
	}

}
