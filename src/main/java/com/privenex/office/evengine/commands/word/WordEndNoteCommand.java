/*
 * Inserts an end note through the engine and controls when that action is available. canUse checks
 * the header/footer edit state only for doc types 3, 15 and 27, and fire calls ISetRefNote with 3
 * as its first argument.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class WordEndNoteCommand extends EvCommand {

	private EvInterface evInterface;

	public WordEndNoteCommand(EvInterface engine) {
		super();

		this.evInterface = engine;
	}

	/*
		Header footer에서 edit상태 일때.
	 */
	@Override
	public ActionResult canUse(int objectType, ObjectControllerType controllerType) {

		ItemStatus itemStatus;

		int docType = evInterface.IGetDocType();
		// Every branch returns DISABLED or NOT_FOUND; this method never returns ENABLED.
		if(  docType == 3 || docType == 15 || docType == 27 ) {
			EV.HEADER_FOOTER_EDIT HeaderFooterEdit = evInterface.IGetHeaderFooterEdit();
			if (HeaderFooterEdit != null &&
					(HeaderFooterEdit.eHeaderFooterType == 1 ||
							HeaderFooterEdit.eHeaderFooterType == 2)) {
				itemStatus = ItemStatus.DISABLED;
			}else{
		        itemStatus = ItemStatus.NOT_FOUND;
	        }
		}else{
			itemStatus = ItemStatus.NOT_FOUND;
		}

		return ActionResult.ofCode(itemStatus.ordinal());
	}


	@Override
	public ActionResult fire(Bundle actionParameters) {
		// The bundle is ignored, so every call inserts a note whatever the caller passes.
		evInterface.ISetRefNote( 3, -1 );
		return ActionResult.flaggedEmpty();
	}

}
