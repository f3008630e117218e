/*
 * Applies one of three preset margins to the whole document and reports which preset is current.
 * fetch reads the engine's PAPER_INFO and names the preset under "type". fire sets ePaperMargin
 * from that name and sends only the margin bit to ISetPaperInfo. canUse disables the command while
 * a header or footer is being edited.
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

public class WordPageMarginCommand extends EvCommand {
    
	private EvInterface evInterface;
	
	public WordPageMarginCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}
	
	@Override
	public ActionResult canUse(int flag, ObjectControllerType controllerType) {
		final EV.HEADER_FOOTER_EDIT headerFooterEdit = evInterface.IGetHeaderFooterEdit();
		
		if(null == headerFooterEdit) {
			// Without header/footer edit state the base class decides.
			return super.canUse(flag, controllerType);
		}
		
		// Disabled while a header (1) or footer (2) is being edited
		if(headerFooterEdit.eHeaderFooterType == 1 ||
				headerFooterEdit.eHeaderFooterType == 2) {
			
			return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
		}
		else {
			return super.canUse(flag, controllerType);
		}
	}
	
	@Override
	public ActionResult fetch(Bundle data) {
		final EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();
		
		evInterface.IGetPaperInfo(paperInfo);
		
		if(null == paperInfo) {
			return ActionResult.empty();
		}
		
		final Bundle outData = new Bundle();
		
		String type = null;
		switch(paperInfo.ePaperMargin) {
			case 1:
			    type = "basic";
			    break;
			case 4:
			    type = "wide";
			    break;
			case 2:
			    type = "narrow";
			    break;
		}
		
		// Other margin kinds leave "type" unset
		if(type != null) {
			outData.putString("type", type);
		}
		
		// The result is flagged even when the bundle is empty, e.g. for a custom margin (0).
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
		
		// Presets only: "custom" falls to default and returns empty, since custom edges are set by
		// WordPageMarginOptionCommand.
		switch (type) {
		case "basic":
			paperInfo.ePaperMargin = 1;
			break;
		case "narrow":
			paperInfo.ePaperMargin = 2;
			break;
		case "wide":
			paperInfo.ePaperMargin = 4;
			break;
		default:
			return ActionResult.empty();
		}
		
		// Margin change, applied to the whole document
		paperInfo.nPaperMask = 2;
		paperInfo.eMenuType = 1;
		paperInfo.ePaperApply = 3;
		
		// Mask 2 is the margin bit, the same bit the layout command sets when margins change; the
		// edge values already in the object are sent unchanged.
		evInterface.ISetPaperInfo(2, paperInfo);
		
		return ActionResult.flaggedEmpty();
	}

}
