/*
 * Inserts a horizontal or vertical text box. Outside doc types 10 and 19, its availability depends
 * on a bit test on the editor status.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TextBoxCommand extends EvCommand {

	private EvInterface evInterface;

	public TextBoxCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int id, ObjectControllerType type) {
		int doctype = this.evInterface.IGetDocType();
		boolean editable = false;

		switch (doctype) {
		case 10:
		case 19:
			editable = true;
			break;
		default:
			// Masking with ~0x7fffffffL keeps bits 31 and up, and the test passes only when all of
			// them are set; e.g. 0xFFFFFFFF80000001L masks to -2147483648 and passes, while a
			// positive 0x80000000L stays 0x80000000 and fails.
			editable = (this.evInterface.IGetEditStauts_Editor() & ~0x7fffffffL) == -2147483648L;
			break;
		}

		ItemStatus status = editable ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED;

		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fire(Bundle data) {
		data.getInt("doc-type");
		String type = data.getString("type");
		if (TextUtils.isEmpty(type)) {
			return ActionResult.empty();
		}

		switch (type) {
		case "horizontal":
			// The first argument selects vertical; both cases pass true as the second.
			this.evInterface.IInsertTextBox(false, true);
			break;
		case "vertical":
			this.evInterface.IInsertTextBox(true, true);
			break;
		default:
			return ActionResult.empty();
		}

		return ActionResult.flaggedEmpty();
	}

}
