/*
 * Reads and sets whether a shape's outline uses a solid color, and which color. fetch writes "on"
 * into the caller's own bundle, and also "color" when the selector is nonzero. fire applies the
 * requested state to the engine's line-color struct and sends it as a shape property, with a flag
 * telling whether anything changed.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ShapeBorderColorCommand extends EvCommand {
	private EvInterface evInterface;

	public ShapeBorderColorCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int docType, ObjectControllerType selectionObjectType) {
		ItemStatus status;
		switch (docType) {
			case 0:
			case 19:
			case 117:
				status = ItemStatus.DISABLED;
				break;
			default:
				status = ItemStatus.NOT_FOUND;
		}
		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle data) {
		EV.SHAPE_LINE_COLOR style = evInterface.IGetShapeLineColorInfo();
		if (style == null) {
			return ActionResult.empty();
		}

		// Any nonzero selector counts as on, while fire only ever writes 1 or 0.
		if (style.nLineColorSelector == 0) {
			data.putBoolean("on", false);
		} else {
			data.putBoolean("on", true);
			data.putLong("color", style.nSolidColor.nColor);
		}
		return ActionResult.ofFlaggedData(data);
	}

	@Override
	public ActionResult fire(Bundle data) {
		boolean on = data.getBoolean("on");
		long color = data.getLong("color");
		
		EV.SHAPE_LINE_COLOR style = evInterface.IGetShapeLineColorInfo();
		if (style == null) {
			return ActionResult.empty();
		}
		
		// When on, flag follows the selector and the color comparison. When off, it follows only the selector.
		boolean flag = true;
		
		if(on) {
			// The old selector is captured before it is forced to 1, so turning the line on always
			// counts as a change, even when the stored color already matches.
			boolean wasOff = style.nLineColorSelector == 0;
			style.nLineColorSelector = 1;
			if (wasOff || style.nSolidColor.nColor != color) {
				style.nSolidColor.nColor = color;
			} else {
				flag = false;
			}
			
		} else {
			if (style.nLineColorSelector != 0) {
				style.nLineColorSelector = 0;
			} else {
				flag = false;
			}
		}
		// The theme palette index is cleared on every fire, whether or not flag ends up true.
		style.nSolidColor.nThemePaletteIndex = 0;

		EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
		shapeProperty.setShapeLineColorInfo(style);
		evInterface.ISetShapeProperty(4, flag, shapeProperty);

		return ActionResult.flaggedEmpty();
	}

}
