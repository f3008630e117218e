/*
 * Reads and sets the reflection preset of the selected shape. fetch reports preset 0 as off and
 * any other preset under "type". fire maps a preset number to a fixed set of size, distance,
 * transparency and blur values, writes them into the engine's reflection record and pushes the
 * record back as part of the shape property.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import command.ActionResult;
import command.ItemStatus;

import app.editor.shape.ObjectControllerType;

public class ShapeEffectReflectionCommand extends EvCommand {

	private EvInterface evInterface;

	public ShapeEffectReflectionCommand(final EvInterface evInterface) {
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

		EV.SHAPE_REFLECTION stReflectionInfo = this.evInterface.IGetShapeReflectionInfo();
		if (stReflectionInfo == null) {
			return ActionResult.empty();
		}

		Bundle resultBundle = new Bundle();
		if (stReflectionInfo.nPreset == 0) {
			resultBundle.putBoolean("on", false);
		} else {
			resultBundle.putBoolean("on", true);
			resultBundle.putInt("type", stReflectionInfo.nPreset);
		}

		return ActionResult.ofFlaggedData(resultBundle);
	}

	@Override
	public ActionResult fire(final Bundle bundle) {
		int effectType = bundle.getInt("type");

		// Every preset starts from these defaults and the cases below override only what differs,
		// so preset 3 ends as size 55, distance 0, transparency 50 and blur 0.5.
		int nSize = 56;
		int nDistance = 8;
		int nTransparency = 50;
		double nBlur = 0.5;

		switch (effectType) {
			case 0:
				nBlur = 0.0;
				nSize = 0;
				nDistance = 0;
				nTransparency = 0;
				break;
			case 2:
				nTransparency = 48;
				nSize = 35;
				nDistance = 0;
				break;
			case 3:
				nSize = 55;
				nDistance = 0;
				break;
			case 4:
				nSize = 90;
				nDistance = 0;
				break;
			case 5:
				nSize = 38;
				nDistance = 4;
				break;
			case 6:
				nDistance = 4;
				break;
			case 7:
				nSize = 90;
				nDistance = 4;
				break;
			case 8:
				nSize = 40;
				break;
			// Preset 9 keeps all four defaults.
			case 9:
				break;
			case 10:
				nSize = 90;
				break;
			// Preset 1 and any value outside 0 to 10 have no case, so they return before the
			// engine is queried and nothing is pushed.
			default:
				return ActionResult.empty();
		}

		EV.SHAPE_REFLECTION stReflectionInfo = this.evInterface.IGetShapeReflectionInfo();
		if (stReflectionInfo == null) {
			return ActionResult.empty();
		}

		boolean isChanged = false;
		// The parameters are written only when the preset changes; reselecting the current preset
		// leaves the stored size, distance, transparency and blur as the engine returned them.
		if (stReflectionInfo.nPreset != effectType) {
			stReflectionInfo.nPreset = effectType;
			stReflectionInfo.nTransparency = nTransparency;
			stReflectionInfo.nSize = nSize;
			stReflectionInfo.nBlur = (float) nBlur;
			stReflectionInfo.nDistance = nDistance;
			isChanged = true;
		}

		EV.SHAPE_PROPERTY stShapeProperty = this.evInterface.EV().getShapeProperty();
		stShapeProperty.setShapeReflectionInfo(stReflectionInfo);
		this.evInterface.ISetShapeProperty(32, isChanged, stShapeProperty);

		return ActionResult.flaggedEmpty();
	}
}
