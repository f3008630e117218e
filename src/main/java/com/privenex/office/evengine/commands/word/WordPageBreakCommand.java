/*
 * Maps a page-break request to an engine break code and sends it through the shared EvInterface;
 * canUse blocks the command while a header or footer is being edited, and otherwise defers to
 * EvCommand's default rule.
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

public class WordPageBreakCommand extends EvCommand {
	
	private EvInterface evInterface;
	
	public WordPageBreakCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int flag, ObjectControllerType controllerType) {
		final EV.HEADER_FOOTER_EDIT headerFooterEdit = evInterface.IGetHeaderFooterEdit();
		
		if(null == headerFooterEdit) {
			// No header/footer edit state came back from the engine, so the base class decides.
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
	public ActionResult fire(Bundle data) {
		final String value = data.getString("type");
		
		if(TextUtils.isEmpty(value)) {
			// A missing or empty "type" does nothing and gives an empty result.
			return ActionResult.empty();
		}
		// Engine page break type codes
		int nType;
		if (value.equalsIgnoreCase("blank-page")) {
            nType = 8;
        }
		else if (value.equalsIgnoreCase("page-break")) {
            nType = 1;
        }
		else {
            // Any other type string is ignored; matching is case-insensitive, so "Page-Break"
            // still gives code 1.
            return ActionResult.empty();
        }
		evInterface.ISetPageBreakEvent(nType);
		
		return ActionResult.flaggedEmpty();
	}
	
}
