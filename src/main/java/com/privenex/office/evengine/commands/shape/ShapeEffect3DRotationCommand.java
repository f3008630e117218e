/*
 * Reads and sets a shape's 3D rotation preset. fetch reports "on" as false for preset 0, and
 * otherwise reports on with the preset as "type". fire writes the requested preset into the
 * engine's rotation struct and sends it as a shape property, with a flag telling whether it
 * changed.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ShapeEffect3DRotationCommand extends EvCommand{
	private EvInterface evInterface;

	public ShapeEffect3DRotationCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int docType, ObjectControllerType selectionObjectType) {
		ItemStatus status;
		switch (docType) {
			case 0:
			case 9:
			case 16:
			case 96:
			case 129:
				status = ItemStatus.DISABLED;
				break;
			default:
				status = ItemStatus.NOT_FOUND;
		}
		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle data) {
		EV.SHAPE_3D_ROTATION style = evInterface.IGetShape3DRotationInfo();
		if (style == null) {
			return ActionResult.empty();
		}
		
		Bundle itemData = new Bundle();
		
		if(style.nPreset == 0) {
			itemData.putBoolean("on", false);
		} else {
			itemData.putBoolean("on", true);
			itemData.putInt("type", style.nPreset);
		}
		return ActionResult.ofFlaggedData(itemData);
	}

	@Override
	public ActionResult fire(Bundle data) {
		
		// A bundle with no "type" gives 0, which is the value fetch reports as off.
		int type = data.getInt("type");
		
		EV.SHAPE_3D_ROTATION style = evInterface.IGetShape3DRotationInfo();
		if (style == null) {
			return ActionResult.empty();
		}
		
		boolean flag = false;
		
		// Any integer type is stored as it is; no range check is made before it reaches nPreset.
		if(style.nPreset != type) {
			style.nPreset = type;
			flag = true;
		}
		
		EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
		shapeProperty.setShape3DRotationInfo(style);
		evInterface.ISetShapeProperty(512, flag, shapeProperty);
		
		return ActionResult.flaggedEmpty();
	}

}
