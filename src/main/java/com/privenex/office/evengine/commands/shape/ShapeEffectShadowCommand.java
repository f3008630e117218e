/*
 * Reads and sets the shadow preset of the selected shape. fetch writes "on" and "type" into the
 * caller's bundle and returns that same bundle, with preset 0 meaning no shadow. fire looks the
 * preset up in a fixed table of angle, blur, distance, transparency and size, then writes those
 * values plus a fixed color into the engine's shadow record and pushes it back within the shape
 * property. Unlike the glow and reflection commands, fetch needs a non-null bundle from the
 * caller.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import command.ActionResult;
import command.ItemStatus;

import app.editor.shape.ObjectControllerType;

public class ShapeEffectShadowCommand extends EvCommand {

	private EvInterface evInterface;

	public ShapeEffectShadowCommand(final EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(final int docType, final ObjectControllerType controllerType) {
		if (docType != 0) {
			return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
		}
		return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
	}

	@Override
	public ActionResult fetch(final Bundle bundle) {
		// fetch fills the supplied bundle rather than a new one, so a null bundle ends the call
		// with an empty result.
		if (bundle == null) {
			return ActionResult.empty();
		}

		EV.SHAPE_SHADOW stShapeShadow = this.evInterface.IGetShapeShadowInfo();
		if (stShapeShadow == null) {
			return ActionResult.empty();
		}

		if (stShapeShadow.nPreset == 0) {
			bundle.putBoolean("on", false);
		} else {
			bundle.putBoolean("on", true);
			bundle.putInt("type", stShapeShadow.nPreset);
		}

		return ActionResult.ofFlaggedData(bundle);
	}

	@Override
	public ActionResult fire(final Bundle bundle) {
		int effectType = bundle.getInt("type");

		// All five values start at zero, so preset 0 and any field a case leaves out stay zero.
		int nAngle = 0;
		int nBlur = 0;
		int nDistance = 0;
		int nSize = 0;
		int nTransparency = 0;

		// Presets 3 to 10 share blur 4, distance 3, transparency 60 and size 100 and differ only
		// in angle; presets 12 to 19 do the same with blur 5, distance 4, transparency 50 and size
		// 0. For example, preset 7 gives angle 45, blur 4, distance 3, transparency 60 and size
		// 100.
		switch (effectType) {
			case 0:
				nAngle = 0;
				nBlur = 0;
				nDistance = 0;
				nTransparency = 0;
				nSize = 0;
				break;
			case 1:
				nAngle = 90;
				nBlur = 4;
				nDistance = 4;
				nTransparency = 57;
				nSize = 100;
				break;
			case 2:
				nAngle = 0;
				nBlur = 9;
				nDistance = 9;
				nTransparency = 50;
				nSize = 0;
				break;
			case 3:
				nAngle = 180;
				nBlur = 4;
				nDistance = 3;
				nTransparency = 60;
				nSize = 100;
				break;
			case 4:
				nAngle = 0;
				nBlur = 4;
				nDistance = 3;
				nTransparency = 60;
				nSize = 100;
				break;
			case 5:
				nAngle = 270;
				nBlur = 4;
				nDistance = 3;
				nTransparency = 60;
				nSize = 100;
				break;
			case 6:
				nAngle = 90;
				nBlur = 4;
				nDistance = 3;
				nTransparency = 60;
				nSize = 100;
				break;
			case 7:
				nAngle = 45;
				nBlur = 4;
				nDistance = 3;
				nTransparency = 60;
				nSize = 100;
				break;
			case 8:
				nAngle = 135;
				nBlur = 4;
				nDistance = 3;
				nTransparency = 60;
				nSize = 100;
				break;
			case 9:
				nAngle = 315;
				nBlur = 4;
				nDistance = 3;
				nTransparency = 60;
				nSize = 100;
				break;
			case 10:
				nAngle = 225;
				nBlur = 4;
				nDistance = 3;
				nTransparency = 60;
				nSize = 100;
				break;
			case 11:
				nAngle = 0;
				nBlur = 5;
				nDistance = 0;
				nSize = 102;
				nTransparency = 60;
				break;
			case 12:
				nAngle = 180;
				nBlur = 5;
				nDistance = 4;
				nTransparency = 50;
				nSize = 0;
				break;
			case 13:
				nAngle = 0;
				nBlur = 5;
				nDistance = 4;
				nTransparency = 50;
				nSize = 0;
				break;
			case 14:
				nAngle = 270;
				nBlur = 5;
				nDistance = 4;
				nTransparency = 50;
				nSize = 0;
				break;
			case 15:
				nAngle = 90;
				nBlur = 5;
				nDistance = 4;
				nTransparency = 50;
				nSize = 0;
				break;
			case 16:
				nAngle = 45;
				nBlur = 5;
				nDistance = 4;
				nTransparency = 50;
				nSize = 0;
				break;
			case 17:
				nAngle = 135;
				nBlur = 5;
				nDistance = 4;
				nTransparency = 50;
				nSize = 0;
				break;
			case 18:
				nAngle = 315;
				nBlur = 5;
				nDistance = 4;
				nTransparency = 50;
				nSize = 0;
				break;
			case 19:
				nAngle = 225;
				nBlur = 5;
				nDistance = 4;
				nTransparency = 50;
				nSize = 0;
				break;
			case 20:
				nAngle = 0;
				nBlur = 9;
				nDistance = 0;
				nTransparency = 0;
				nSize = 0;
				break;
			case 21:
				nAngle = 225;
				nBlur = 6;
				nDistance = 0;
				nTransparency = 80;
				nSize = 100;
				break;
			case 22:
				nAngle = 315;
				nBlur = 6;
				nDistance = 0;
				nTransparency = 80;
				nSize = 100;
				break;
			case 23:
				nAngle = 90;
				nBlur = 12;
				nDistance = 25;
				nTransparency = 85;
				nSize = 90;
				break;
			case 24:
				nAngle = 135;
				nBlur = 6;
				nDistance = 1;
				nTransparency = 80;
				nSize = 100;
				break;
			case 25:
				nAngle = 45;
				nBlur = 6;
				nDistance = 1;
				nTransparency = 80;
				nSize = 100;
				break;
			// Any preset outside 0 to 25 returns before the engine is asked for the shadow record,
			// so nothing is pushed.
			default:
				return ActionResult.empty();
		}

		EV.SHAPE_SHADOW stShapeShadow = this.evInterface.IGetShapeShadowInfo();
		if (stShapeShadow == null) {
			return ActionResult.empty();
		}

		boolean isChanged = false;
		// The values, including the fixed color, are written only when the preset changes;
		// selecting the current preset again pushes the record as the engine returned it, with
		// isChanged false.
		if (stShapeShadow.nPreset != effectType) {
			stShapeShadow.nPreset = effectType;
			stShapeShadow.nColor.nColor = -16777216L;
			stShapeShadow.nTransparency = nTransparency;
			stShapeShadow.nSize = nSize;
			stShapeShadow.nBlur = nBlur;
			stShapeShadow.nAngle = nAngle;
			stShapeShadow.nDistance = nDistance;
			isChanged = true;
		}

		EV.SHAPE_PROPERTY stShapeProperty = this.evInterface.EV().getShapeProperty();
		stShapeProperty.setShapeShadowInfo(stShapeShadow);
		this.evInterface.ISetShapeProperty(16, isChanged, stShapeProperty);

		return ActionResult.flaggedEmpty();
	}
}
