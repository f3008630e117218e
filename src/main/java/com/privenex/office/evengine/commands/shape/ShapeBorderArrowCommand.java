/*
 * Maps a shape outline's pair of arrowhead types (begin and end, held in the engine's line-style
 * struct) to and from a single preset number from 1 to 11 for the UI. fetch reads the current pair
 * and reports the matching preset. fire takes a preset, turns it back into a pair, writes it into
 * the same struct and passes it to the engine inside a shape-property object, along with a flag
 * saying whether anything changed. Both directions use the same eleven pairs, so firing a preset
 * that was just fetched leaves the arrows unchanged.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ShapeBorderArrowCommand extends EvCommand {
	private EvInterface evInterface;

	public ShapeBorderArrowCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int docType, ObjectControllerType selectionObjectType) {
		ItemStatus status;
		switch (docType) {
		case 9:
		case 96:
		case 115:
			status = ItemStatus.NOT_FOUND;
			break;
		default:
			status = ItemStatus.DISABLED;
		}

		// The item status is sent as its enum ordinal, so the caller depends on ItemStatus keeping
		// its constant order.
		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle data) {
		EV.SHAPE_LINE_STYLE lineStyleInfo = evInterface.IGetShapeLineStyleInfo();
		if (lineStyleInfo == null) {
			return ActionResult.empty();
		}
		
		Bundle itemData = new Bundle();
        
        // Pairs that are not in the table below add no "type" key, so a reader calling
        // getInt("type") gets 0, and fire returns empty for 0.
        int beginType = lineStyleInfo.stArrow.nBeginType;
        int endType = lineStyleInfo.stArrow.nEndType;
        
        if (beginType == 0 && endType == 0) {
        	itemData.putInt("type", 1);
        	
        } else if (beginType == 0 && endType == 2) {
        	itemData.putInt("type", 2);
        	
        } else if (beginType == 2 && endType == 0) {
        	itemData.putInt("type", 3);
        	
        } else if (beginType == 2 && endType == 2) {
        	itemData.putInt("type", 4);
        	
        } else if (beginType == 0 && endType == 1) {
        	itemData.putInt("type", 5);
        	
        } else if (beginType == 1 && endType == 0) {
        	itemData.putInt("type", 6);
        	
        } else if (beginType == 1 && endType == 1) {
        	itemData.putInt("type", 7);
        	
        } else if (beginType == 4 && endType == 1) {
        	itemData.putInt("type", 8);
        
        } else if (beginType == 5 && endType == 1) {
        	itemData.putInt("type", 9);
        	
        } else if (beginType == 4 && endType == 4) {
        	itemData.putInt("type", 10);
        	
        } else if (beginType == 5 && endType == 5) {
        	itemData.putInt("type", 11);
        	
        }
		return ActionResult.ofFlaggedData(itemData);
	}

	@Override
	public ActionResult fire(Bundle data) {
		int type = data.getInt("type");			
		
		EV.SHAPE_LINE_STYLE lineStyleInfo = evInterface.IGetShapeLineStyleInfo();
		if (lineStyleInfo == null) {
			return ActionResult.empty();
		}


		int beginType;
		int endType;
		switch (type) {
		case 1:
            beginType = 0;
            endType = beginType;
			break;
		case 2:
            beginType = 0;
            endType = 2;
			break;
		case 3:
            beginType = 2;
            endType = 0;
			break;
		case 4:
            beginType = 2;
            endType = 2;
			break;
		case 5:
            beginType = 0;
            endType = 1;
			break;
		case 6:
            beginType = 1;
            endType = 0;
			break;
		case 7:
            beginType = 1;
            endType = 1;
			break;
		case 8:
            beginType = 4;
            endType = 1;
			break;
		case 9:
            beginType = 5;
            endType = 1;
			break;
		case 10:
            beginType = 4;
            endType = 4;
			break;
		case 11:
            beginType = 5;
            endType = 5;
			break;
		default:
			return ActionResult.empty();
		}

		// flag becomes true only if at least one end actually changes; the property is sent to the
		// engine either way.
		boolean flag = false;
		if(lineStyleInfo.stArrow.nBeginType != beginType) {
			lineStyleInfo.stArrow.nBeginType = beginType;
			flag = true;
		}
		if(lineStyleInfo.stArrow.nEndType != endType) {
			lineStyleInfo.stArrow.nEndType = endType;
			flag = true;
		}

        // The shape-property holder comes from the EvInterface.getInterface() singleton, while the
        // write goes through the injected evInterface.
        EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
        shapeProperty.setShapeLineStyleInfo(lineStyleInfo);
        evInterface.ISetShapeProperty(8, flag, shapeProperty);

		return ActionResult.flaggedEmpty();
	}

}
