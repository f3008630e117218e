/*
 * Reads and sets a solid fill on the selected shape. fetch describes the engine's fill record by
 * its selector: 1 is solid, 2 is gradient and 3 is reported only as on. fire always turns the fill
 * into a solid one and represents "off" as color 0 with transparency 0, the same pair that fetch
 * reads back as off.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import command.ActionResult;
import command.ItemStatus;

import app.editor.shape.ObjectControllerType;

public class ShapeFillCommand extends EvCommand {

	private EvInterface evInterface;

	public ShapeFillCommand(final EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(final int docType, final ObjectControllerType controllerType) {
		if (docType != 0 && docType != 117) {
			return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
		}
		return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
	}

	@Override
	public ActionResult fetch(final Bundle bundle) {
		EV.SHAPE_FILL stFillInfo = this.evInterface.IGetShapeFillInfo();
		if (stFillInfo == null) {
			return ActionResult.empty();
		}

		int nFillSelector = stFillInfo.nFillSelector;
		// A solid fill whose color and transparency are both 0 is the off state that fire writes.
		if (nFillSelector == 1) {
			if(stFillInfo.nSolidColor.nColor == 0L && stFillInfo.nSolidTransparency == 0) {
				bundle.putBoolean("on", false);
			} else {
				bundle.putBoolean("on", true);
				bundle.putLong("color", stFillInfo.nSolidColor.nColor);
				bundle.putInt("opacity", stFillInfo.nSolidTransparency);
			}

		} else if (nFillSelector == 2) {
			bundle.putBoolean("on", true);
			// For a gradient, only the first stop's color is reported.
			bundle.putLong("color", stFillInfo.stGradientFill.stGradientStop[0].nGradientStopColor.nColor);
		} else if (nFillSelector == 3) {
			bundle.putBoolean("on", true);
		}

		// For a selector outside 1 to 3, the bundle is returned without an "on" key.
		return ActionResult.ofFlaggedData(bundle);
	}

	@Override
	public ActionResult fire(final Bundle bundle) {
		boolean on = bundle.getBoolean("on");
		long solidColor = bundle.getLong("color");
		int solidTransparency = bundle.getInt("opacity");

		EV.SHAPE_FILL stFillInfo = this.evInterface.IGetShapeFillInfo();

		if (stFillInfo == null) {
			return ActionResult.empty();
		}

		boolean isChanged = false;
		int nPrevFillSelector = stFillInfo.nFillSelector;
		// The selector and palette index are reset before the comparisons below, so in the on path
		// isChanged reflects only differences in color and opacity.
		stFillInfo.nFillSelector = 1;
		stFillInfo.nSolidColor.nThemePaletteIndex = 0;

		if (on) {
			if (stFillInfo.nSolidColor.nColor != solidColor) {
				stFillInfo.nSolidColor.nColor = solidColor;
				isChanged = true;
			}
			if (stFillInfo.nSolidTransparency != solidTransparency) {
				stFillInfo.nSolidTransparency = solidTransparency;
				isChanged = true;
			}
		} else {
			// In the off path isChanged reports whether a fill was present before.
			isChanged = nPrevFillSelector != 1 || stFillInfo.nSolidColor.nColor != 0L || stFillInfo.nSolidTransparency != 0;
			stFillInfo.nSolidColor.nColor = 0L;
			stFillInfo.nSolidTransparency = 0;
		}

		EV.SHAPE_PROPERTY stShapeProperty = this.evInterface.EV().getShapeProperty();
		stShapeProperty.setShapeFillInfo(stFillInfo);
		this.evInterface.ISetShapeProperty(2, isChanged, stShapeProperty);

		return ActionResult.flaggedEmpty();
	}
}
