/*
 * Reads and sets the glow preset of the selected shape through the engine interface held in the
 * single field. fetch turns the engine's preset number into an "on" flag plus a "type", with
 * preset 0 meaning off. fire writes the requested preset into the engine's glow record, attaches
 * the record to the shape property and pushes it back.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import command.ActionResult;
import command.ItemStatus;

import app.editor.shape.ObjectControllerType;

public class ShapeEffectNeonCommand extends EvCommand {

	private EvInterface evInterface;

	public ShapeEffectNeonCommand(final EvInterface evInterface) {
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
		EV.SHAPE_GLOW stGlowInfo = this.evInterface.IGetShapeGlowInfo();

		if (stGlowInfo == null) {
			return ActionResult.empty();
		}

		Bundle resultBundle = new Bundle();
		if (stGlowInfo.nPreset == 0) {
			resultBundle.putBoolean("on", false);
		} else {
			resultBundle.putBoolean("on", true);
			resultBundle.putInt("type", stGlowInfo.nPreset);
		}

		return ActionResult.ofFlaggedData(resultBundle);
	}

	@Override
	public ActionResult fire(final Bundle bundle) {
		// A missing "type" key reads as 0, which fetch reports as glow off.
		int effectType = bundle.getInt("type");

		EV.SHAPE_GLOW stGlowInfo = this.evInterface.IGetShapeGlowInfo();

		if (stGlowInfo == null) {
			return ActionResult.empty();
		}

		boolean isChanged = false;
		if (stGlowInfo.nPreset != effectType) {
			stGlowInfo.nPreset = effectType;
			isChanged = true;
		}

		EV.SHAPE_PROPERTY stShapeProperty = this.evInterface.EV().getShapeProperty();
		stShapeProperty.setShapeGlowInfo(stGlowInfo);
		// The push happens even when the preset is unchanged; isChanged only tells the engine
		// whether anything differs.
		this.evInterface.ISetShapeProperty(64, isChanged, stShapeProperty);

		return ActionResult.flaggedEmpty();
	}
}
