/*
 * Reads and sets the number of text columns through the engine's shared PAPER_INFO object. fetch
 * loads it with IGetPaperInfo and reports the column count as a "type" name. fire writes a new
 * count into the same object and pushes it with ISetPaperInfo. canUse disables the command during
 * header or footer editing.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class WordPageColumnCommand extends EvCommand {
	
	private EvInterface evInterface;
	
	public WordPageColumnCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}
	
	@Override
	public ActionResult canUse(int flag, ObjectControllerType controllerType) {
		final EV.HEADER_FOOTER_EDIT headerFooterEdit = evInterface.IGetHeaderFooterEdit();
		
		if(null == headerFooterEdit) {
			return super.canUse(flag, controllerType);
		}
		
		// Disabled while a header (1) or footer (2) is being edited
		if(headerFooterEdit.eHeaderFooterType == 1 ||
				headerFooterEdit.eHeaderFooterType == 2) {
			
			return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
		}
		
		return super.canUse(flag, controllerType);
	}
	
	@Override
	public ActionResult fetch(Bundle data) {
		final EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();
		
		evInterface.IGetPaperInfo(paperInfo);
		
		if(null == paperInfo) {
			return ActionResult.empty();
		}
		
		final Bundle outData = new Bundle();
		
		String type;
		
		// Count 0 and any count above 3 both report "custom" through the default label, e.g.
		// nColNum 4 gives "custom".
		switch(paperInfo.nColNum) {
			default:
			case 0:
				type = "custom";
				break;
			case 1:
				type = "column-one";
				break;
			case 2:
				type = "column-two";
				break;
			case 3:
				type = "column-three";
				break;
		}
		
		outData.putString("type", type);
		
		return ActionResult.ofFlaggedData(outData);
	}
	
	@Override
	public ActionResult fire(Bundle data) {
		final String type = data.getString("type");
		
		if(TextUtils.isEmpty(type)) {
			return ActionResult.empty();
		}
		
		final EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();
		
		if(null == paperInfo) {
			return ActionResult.empty();
		}
		
		// Only the three named layouts set a count; "custom" or any other string falls to default
		// and returns without touching the engine.
		switch(type) {
			case "column-one":
				paperInfo.nColNum = 1;
				break;
			case "column-two":
				paperInfo.nColNum = 2;
				break;
			case "column-three":
				paperInfo.nColNum = 3;
				break;
			default:
				return ActionResult.empty();
		}
		
		// Column change, applied to the whole document
		paperInfo.nPaperMask = 264;
		paperInfo.eMenuType = 1;
		paperInfo.ePaperApply = 3;
		
		evInterface.ISetPaperInfo(8, paperInfo);
		
		return ActionResult.flaggedEmpty();
	}

}
