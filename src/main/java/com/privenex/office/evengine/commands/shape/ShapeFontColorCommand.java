/*
 * Reads and sets the font color of the text in the edited shape through the engine's font
 * attribute record. fetch decodes the record's mask bits into "on", "color" and "auto". fire sets
 * the same bits and the color, marks the change for undo and hands the record to
 * ISetFontAttribute. canUse reports NOT_FOUND for every document type.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import command.ActionResult;
import command.ItemStatus;

import app.editor.shape.ObjectControllerType;

public class ShapeFontColorCommand extends EvCommand {

	private EvInterface evInterface;

	public ShapeFontColorCommand(final EvInterface evInterface)
	{
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(final int docType, final ObjectControllerType controllerType) {
		return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
	}

	@Override
	public ActionResult fetch(final Bundle bundle) {
		Bundle attributeBundle = new Bundle();
		EV.FONT_INFO fontInfo = this.evInterface.IGetFontAttInfo_Editor();
		// Mask bit 16384 is the one fire sets when a color is used; otherwise bit 67108864, which
		// fire sets in the other case, leads to the auto-or-color check.
		if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nMaskFontAtt, 16384L)) {
			attributeBundle.putBoolean("on", true);
			attributeBundle.putLong("color", fontInfo.fontAtt.nFColor);
		} else {
			boolean isFontColorAutomatic = EvCommandManager.hasAttribute(fontInfo.fontAtt.nMaskFontAtt, 67108864L);
			attributeBundle.putBoolean("on", false);
			if (isFontColorAutomatic) {
				if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nMaskFontAttEx, 64L)) {
					attributeBundle.putBoolean("auto", true);
				} else {
					attributeBundle.putLong("color", fontInfo.fontAtt.nFColor);
				}

			}
		}
		return ActionResult.ofFlaggedData(attributeBundle);
	}

	@Override
	public ActionResult fire(final Bundle bundle) {

		int sheetType = bundle.getInt("doc-type");
		boolean isUseColor = bundle.getBoolean("on");
		long argb = bundle.getLong("color");

		EV.FONT_INFO fontInfo = this.evInterface.IGetFontAttInfo_Editor();

		// For doc-type 2, only bit 0x40 of the extended mask is toggled: it is cleared when a
		// color is used and set otherwise, and fetch then reports the set bit as "auto".
		if (sheetType == 2) {
			 fontInfo.fontAtt.nMaskFontAttEx = isUseColor ? fontInfo.fontAtt.nMaskFontAttEx & ~0x40 : fontInfo.fontAtt.nMaskFontAttEx | 0x40;
		} else {
			// Other document types store the color and zero the extended mask, so fetch reports a
			// color instead of "auto".
			fontInfo.fontAtt.stFColor.nColor = argb;
			fontInfo.fontAtt.nMaskFontAttEx = 0;
			fontInfo.fontAtt.nThemeColorPaletteIdx = 0;
		}

		fontInfo.fontAtt.nMaskFontAtt = isUseColor ? 16384 : 67108864;
		// The cast keeps only the low 32 bits of the long color.
		fontInfo.fontAtt.nFColor = (int) argb;
		fontInfo.bUndo = true;
		
		this.evInterface.ISetFontAttribute(fontInfo);

		return ActionResult.flaggedEmpty();
	}
}
