/*
 * Reads and sets the width of a shape's outline. The engine stores the width in twips in nWidth.
 * fetch converts it to points with EvCommandManager.twipToPoint and puts it into the caller's
 * bundle. fire converts the requested points back with pointToTwip, writes the result and sends
 * the line style to the engine.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ShapeBorderThicknessCommand extends EvCommand {
	private EvInterface evInterface;

	public ShapeBorderThicknessCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int docType, ObjectControllerType selectionObjectType) {
		ItemStatus status;
		switch (docType) {
			case 0:
				status = ItemStatus.DISABLED;
				break;
			default:
				status = ItemStatus.NOT_FOUND;
		}
		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle data) {
		EV.SHAPE_LINE_STYLE style = evInterface.IGetShapeLineStyleInfo();
		if (style == null) {
			return ActionResult.empty();
		}
		
		data.putDouble("thickness", EvCommandManager.twipToPoint(style.nWidth));
		return ActionResult.ofFlaggedData(data);
	}

	@Override
	public ActionResult fire(Bundle data) {
		double thickness = data.getDouble("thickness");
		
		EV.SHAPE_LINE_STYLE style = evInterface.IGetShapeLineStyleInfo();
		if (style == null) {
			return ActionResult.empty();
		}
		
		boolean flag = false;
		// The comparison is made after conversion to twips, so two point values that convert to
		// the same twip count leave flag false.
		int twip = EvCommandManager.pointToTwip(thickness);
		if(style.nWidth != twip) {
			style.nWidth = twip;	
			flag = true;
		}

		EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
		shapeProperty.setShapeLineStyleInfo(style);
		// The property is sent even when flag is false; flag only tells the engine whether the
		// width changed.
		evInterface.ISetShapeProperty(8, flag, shapeProperty);

		return ActionResult.flaggedEmpty();
	}

}
