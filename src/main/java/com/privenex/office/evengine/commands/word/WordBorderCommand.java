/*
 * Reads and writes the text or paragraph border through the engine's WORDBORDER structure,
 * translating between the UI's point strings and the engine's width prefix. fetch reports one line
 * style, thickness and color taken from the top side, plus per-side margins. fire applies one
 * style, thickness and color to all four sides and sends the structure back. Both directions use
 * the two private width converters, so their tables must stay in step.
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

public class WordBorderCommand extends EvCommand {

	/**
	 * Each thickness string times 8 gives its engine prefix: "0.25" is 2, "1.5" is 12, "6" is 48.
	 */
	private final String BORDER_PRESET_THICKNESS_25 = "0.25";
	private final String BORDER_PRESET_THICKNESS_50 = "0.5";
	private final String BORDER_PRESET_THICKNESS_75 = "0.75";
	private final String BORDER_PRESET_THICKNESS_100 = "1";
	private final String BORDER_PRESET_THICKNESS_150 = "1.5";
	private final String BORDER_PRESET_THICKNESS_225 = "2.25";
	private final String BORDER_PRESET_THICKNESS_300 = "3";
	private final String BORDER_PRESET_THICKNESS_450 = "4.5";
	private final String BORDER_PRESET_THICKNESS_600 = "6";

	private EvInterface evInterface;

	public WordBorderCommand(EvInterface engine) {
		super();

		this.evInterface = engine;
	}

	/**
	 * A prefix outside the nine listed values returns null, and fetch then stores a null
	 * "thickness".
	 */
	private String convertWidthPrefixToWidthValue(int widthPrefix) {
		String widthValue = null;

		switch(widthPrefix) {
			case 2:
				widthValue = BORDER_PRESET_THICKNESS_25;
				break;
			case 4:
				widthValue = BORDER_PRESET_THICKNESS_50;
				break;
			case 6:
				widthValue = BORDER_PRESET_THICKNESS_75;
				break;
			case 8:
				widthValue = BORDER_PRESET_THICKNESS_100;
				break;
			case 12:
				widthValue = BORDER_PRESET_THICKNESS_150;
				break;
			case 18:
				widthValue = BORDER_PRESET_THICKNESS_225;
				break;
			case 24:
				widthValue = BORDER_PRESET_THICKNESS_300;
				break;
			case 36:
				widthValue = BORDER_PRESET_THICKNESS_450;
				break;
			case 48:
				widthValue = BORDER_PRESET_THICKNESS_600;
				break;
		}

		return widthValue;
	}

	/**
	 * Matching is on the exact string, so "1.0" or "0.50" yields 0; null is switched as "" to
	 * avoid a NullPointerException and also yields 0.
	 */
	private int convertWidthValueToWidthPrefix(String widthValue) {
		int widthPrefix = 0;
		switch(widthValue == null ? "" : widthValue) {
			case BORDER_PRESET_THICKNESS_25:
				widthPrefix = 2;
				break;
			case BORDER_PRESET_THICKNESS_50:
				widthPrefix = 4;
				break;
			case BORDER_PRESET_THICKNESS_75:
				widthPrefix = 6;
				break;
			case BORDER_PRESET_THICKNESS_100:
				widthPrefix = 8;
				break;
			case BORDER_PRESET_THICKNESS_150:
				widthPrefix = 12;
				break;
			case BORDER_PRESET_THICKNESS_225:
				widthPrefix = 18;
				break;
			case BORDER_PRESET_THICKNESS_300:
				widthPrefix = 24;
				break;
			case BORDER_PRESET_THICKNESS_450:
				widthPrefix = 36;
				break;
			case BORDER_PRESET_THICKNESS_600:
				widthPrefix = 48;
				break;
		}
		return widthPrefix;
	}

	/**
	 * Accepts 1, 3 and 6 through 23; values such as 2, 4, 5 or 24 return false.
	 */
	private boolean isLineStyleValue(int lineStyle) {
		boolean isValidateValue = true;

		switch(lineStyle) {
			case 1:
			case 3:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				break;
			default:
				isValidateValue = false;
				break;
		}

		return isValidateValue;
	}

	@Override
	public ActionResult canUse(int objectType, ObjectControllerType objectControllerType) {
		EV.HEADER_FOOTER_EDIT HeaderFooterEdit = evInterface.IGetHeaderFooterEdit();
		if( HeaderFooterEdit != null &&
				(HeaderFooterEdit.eHeaderFooterType == 1 ||
						HeaderFooterEdit.eHeaderFooterType == 2)   ) {
			return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
		}

		// Outside header/footer types 1 and 2, the base command decides availability.
		return super.canUse(objectType, objectControllerType);
	}

	@Override
	public ActionResult fetch(Bundle outData) {

		// -1 queries the current selector
		EV.WORDBORDER curWordBorder = evInterface.IGetWordBorder(-1);
		// The second query re-reads the border using the selector learned from the first call, so
		// the values below belong to the current text or paragraph border.
		EV.WORDBORDER wordBorder = evInterface.IGetWordBorder(curWordBorder.nSelector);
		if (wordBorder == null) {
			return ActionResult.empty();
		}
		// Selector 0 is reported as "text" and any other value as "paragraph", the reverse of the
		// mapping in fire.
		outData.putString("type", wordBorder.nSelector == 0 ? "text" : "paragraph");
		outData.putInt("sub-type", wordBorder.nBorderType);
		// A style that fails isLineStyleValue is reported as 1; e.g. a stored 4 comes back as 1.
		outData.putInt("word-border-line-style", isLineStyleValue(wordBorder.stTopBorder.nLineStyle) ? wordBorder.stTopBorder.nLineStyle : 1);
		outData.putString("thickness", convertWidthPrefixToWidthValue(wordBorder.stTopBorder.nWidthPrefix));
		outData.putInt("color", wordBorder.stTopBorder.nColor);
		// Only style, thickness and color come from the top side; each margin is read from its own
		// side.
		outData.putInt("margin-top", wordBorder.stTopBorder.nSpace);
		outData.putInt("margin-left", wordBorder.stLeftBorder.nSpace);
		outData.putInt("margin-bottom", wordBorder.stBottomBorder.nSpace);
		outData.putInt("margin-right", wordBorder.stRightBorder.nSpace);

		return ActionResult.ofFlaggedData(outData);
	}

	@Override
	public ActionResult fire(Bundle inData) {

		int nSelector;
		String type = inData.getString("type");

		if( TextUtils.isEmpty(type) ) {
			return ActionResult.empty();
		}

		switch(type) {
			case "text":
				nSelector = 0;
				break;
			case "paragraph":
				nSelector = 1;
				break;
			default:
				return ActionResult.empty();
		}

		// Starts from the engine's current border for this selector, so any field not overwritten
		// below keeps the engine's value.
		EV.WORDBORDER curWordBorder = evInterface.IGetWordBorder(nSelector);
		curWordBorder.nSelector = nSelector;
		curWordBorder.nBorderType = inData.getInt("sub-type");
		// The style is sent as given, without the isLineStyleValue check that fetch uses; a
		// missing key becomes 0.
		int nLineStyle = inData.getInt("word-border-line-style");
		int nWidthPrefix = convertWidthValueToWidthPrefix(inData.getString("thickness"));
		int nColor = inData.getInt("color");

		// Every side gets bExist true and the same style, width and color; only the spacing
		// differs, and a missing margin key means 0.
		curWordBorder.stTopBorder.bExist = true;
		curWordBorder.stTopBorder.nLineStyle = nLineStyle;
		curWordBorder.stTopBorder.nWidthPrefix = nWidthPrefix;
		curWordBorder.stTopBorder.nColor = nColor;
		curWordBorder.stTopBorder.nSpace = inData.getInt("margin-top", 0);

		curWordBorder.stLeftBorder.bExist = true;
		curWordBorder.stLeftBorder.nLineStyle = nLineStyle;
		curWordBorder.stLeftBorder.nWidthPrefix = nWidthPrefix;
		curWordBorder.stLeftBorder.nColor = nColor;
		curWordBorder.stLeftBorder.nSpace = inData.getInt("margin-left", 0);

		curWordBorder.stBottomBorder.bExist = true;
		curWordBorder.stBottomBorder.nLineStyle = nLineStyle;
		curWordBorder.stBottomBorder.nWidthPrefix = nWidthPrefix;
		curWordBorder.stBottomBorder.nColor = nColor;
		curWordBorder.stBottomBorder.nSpace = inData.getInt("margin-bottom", 0);

		curWordBorder.stRightBorder.bExist = true;
		curWordBorder.stRightBorder.nLineStyle = nLineStyle;
		curWordBorder.stRightBorder.nWidthPrefix = nWidthPrefix;
		curWordBorder.stRightBorder.nColor = nColor;
		curWordBorder.stRightBorder.nSpace = inData.getInt("margin-right", 0);

		// nOffsetFrom is set only for a nonzero border type; for type 0 it keeps whatever the
		// engine returned.
		if (curWordBorder.nBorderType != 0) {
			curWordBorder.nOffsetFrom = 1;
		}

		evInterface.ISetWordBorder(curWordBorder);

		return ActionResult.flaggedEmpty();
	}

}
