/*
 * Inserts a shape or text box and keeps a recent-use list of shape property strings. fire records
 * the given string, picks a subtype from the shape type and the document extension type, then asks
 * the engine to insert. fetch hands the list to the UI.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;

import app.editor.shape.ObjectControllerType;

public class ShapeCommand extends EvCommand {

    private EvInterface evInterface;

    public ShapeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

	/**
	 * Holds the most recent entry first, with no case-insensitive duplicates and at most six
	 * entries.
	 */
	private ArrayList<String> mRecentShapePropertyList = new ArrayList<String>();

	private void addRecentPropertyList(String property) {
		// 중복 체크
		for(String name : mRecentShapePropertyList) {
			if(name.equalsIgnoreCase(property)) {
				mRecentShapePropertyList.remove(name);
				break;
			}
		}
		mRecentShapePropertyList.add(0, property);
		// Adding a seventh entry drops the oldest one, which sits at the end.
		if(mRecentShapePropertyList.size() > 6) {
			mRecentShapePropertyList.remove(mRecentShapePropertyList.size()-1);
		}
	}

	@Override
	public ActionResult canUse(int docType, ObjectControllerType selectionObjectType) {
		// Status is decided from the engine's current document type, not from the docType
		// argument.
		int currentDocType = evInterface.IGetDocType();
		ItemStatus status;
		switch (currentDocType) {
			case 10:
			case 19:
				status = ItemStatus.NOT_FOUND;
				break;
			default:
				// This is true only when every bit from 31 upward is set, that is, for values from
				// -2147483648 to -1.
				boolean isObjectEditMode = (evInterface.IGetEditStauts_Editor() & ~0x7fffffffL) == -2147483648L;
				status = isObjectEditMode ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED;
		}
		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle data) {
        data.putStringArrayList("recent-shape-property-list", mRecentShapePropertyList);
		return ActionResult.ofFlaggedData(data);
	}

	@Override
	public ActionResult fire(Bundle data) {
        int docType = data.getInt("doc-type");
        int docExtType = data.getInt("doc-ext-type");

		int type = data.getInt("type");
		
		String property = data.getString("recent-shape-property-string");
		if(property != null) {
			addRecentPropertyList(property);
		}
		
		if(type <= 0) {
			return ActionResult.empty();
		}
		
		int nSubType = 50; // default
		
		// For example, type 105 with extension type 3 gives subtype 13, while type 200 with
		// extension type 3 keeps the default of 50.
		if (type >= 101 && type <= 112) {
			switch (docExtType) {
			case 3:
				nSubType = 13;
				break;
			case 4:
				nSubType = 2;
				break;
			}
			
		} else {
			switch (docExtType) {
			case 4:
				nSubType = 9;
				break;
			}
		}
		
		switch (type) {
		// The two text-box types ignore nSubType.
		case 1001:
           evInterface.IInsertTextBox(false, true);
           break;
		case 1002:
            evInterface.IInsertTextBox(true, true);
	        break;
		default:
            evInterface.IInsertShapeStyle(type, nSubType);
		}

		return ActionResult.flaggedEmpty();
	}
}
