/*
 * Translates a shape outline's dash style and compound line type between engine integers and the
 * string names the UI uses. fetch turns nDashType 1 to 8 into a "type" name with "on" set to true,
 * and nCompoundType 1 to 5 into a "compound" name. fire runs the reverse mapping, writes both
 * values into the line-style struct and sends it to the engine with a changed flag. The name
 * tables in the two methods must stay in step, or a fetched name would not fire back to the same
 * number.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ShapeBorderDashCommand extends EvCommand {
	private EvInterface evInterface;

	public ShapeBorderDashCommand(EvInterface evInterface) {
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
		
		Bundle itemData = new Bundle();

		// A dash type outside 1 to 8 adds neither "on" nor "type", so a reader's getBoolean("on")
		// yields false and the line shows as off.
		switch (style.nDashType) {
		case 1:
			itemData.putBoolean("on", true);
			itemData.putString("type", "solid");
			break;
		case 2:
			itemData.putBoolean("on", true);
			itemData.putString("type", "round-dot");
			break;
		case 3:
			itemData.putBoolean("on", true);
			itemData.putString("type", "square-dot");
			break;
		case 4:
			itemData.putBoolean("on", true);
			itemData.putString("type", "dashes");
			break;
		case 5:
			itemData.putBoolean("on", true);
			itemData.putString("type", "dash-dot");
			break;
		case 6:
			itemData.putBoolean("on", true);
			itemData.putString("type", "dash-long-line");
			break;
		case 7:
			itemData.putBoolean("on", true);
			itemData.putString("type", "long-dash-dot");
			break;
		case 8:
			itemData.putBoolean("on", true);
			itemData.putString("type", "long-dash-dot-dot");
			break;
		}
		
		// An unmatched compound type, such as the -1 that fire writes when the line is off, adds
		// no "compound" key.
		switch (style.nCompoundType) {
		case 1:
			itemData.putString("compound", "compound-simple");
			break;
		case 2:
			itemData.putString("compound", "compound-double");
			break;
		case 3:
			itemData.putString("compound", "compound-thick-thin");
			break;
		case 4:
			itemData.putString("compound", "compound-thin-thick");
			break;
		case 5:
			itemData.putString("compound", "compound-triple");
			break;
		}
		return ActionResult.ofFlaggedData(itemData);
	}

	@Override
	public ActionResult fire(Bundle data) {
		boolean on = data.getBoolean("on");
		
		EV.SHAPE_LINE_STYLE style = evInterface.IGetShapeLineStyleInfo();
		if (style == null) {
			return ActionResult.empty();
		}
		
		// These starting values are what fire writes when "on" is false: dash type 0 and compound
		// type -1.
		int type = 0;
		int compoundType = -1; 
		boolean flag = false;

		if (on) {	
			String typeData = data.getString("type");
			// An empty or unknown dash name returns before the struct is touched, so nothing is
			// sent to the engine.
			if(TextUtils.isEmpty(typeData)) { 
				return ActionResult.empty();
			}
			
			switch (typeData) {
			case "solid":
				type = 1;
				break;
			case "round-dot":
				type = 2;
				break;
			case "square-dot":
				type = 3;
				break;
			case "dashes":
				type = 4;
				break;
			case "dash-dot":
				type = 5;
				break;
			case "dash-long-line":
				type = 6;
				break;
			case "long-dash-dot":
				type = 7;
				break;
			case "long-dash-dot-dot":
				type = 8;
				break;
			default:
				return ActionResult.empty();
			}
			
			String compoundTypeData = data.getString("compound");

			// A missing or unrecognized compound name leaves compoundType at -1, which still
			// overwrites the stored value below. For example, "on" with "dashes" and no compound
			// gives dash 4 and compound -1.
			if(!TextUtils.isEmpty(compoundTypeData)) {
				switch (compoundTypeData) {
					case "compound-double":
						compoundType = 2;
						break;
					case "compound-simple":
						compoundType = 1;
						break;
					case "compound-triple":
						compoundType = 5;
						break;
					case "compound-thin-thick":
						compoundType = 4;
						break;
					case "compound-thick-thin":
						compoundType = 3;
						break;
				}
			}
		}
		
		if (style.nDashType != type) {
			style.nDashType = type;
			flag = true;
		}
		
		if(style.nCompoundType != compoundType) {
			style.nCompoundType = compoundType;
			flag = true;
		}

		EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
		shapeProperty.setShapeLineStyleInfo(style);
		evInterface.ISetShapeProperty(8, flag, shapeProperty);
		
		return ActionResult.flaggedEmpty();
	}
}
