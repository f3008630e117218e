/*
 * Backs the full page layout dialog for Word documents. fetch loads the engine's PAPER_INFO and
 * turns each engine code into a string or number for the dialog through the getCommandValueTo
 * helpers. fire runs the reverse getEngineValueTo helpers and compares each requested value with
 * the current one. It changes and flags only the fields that differ. The collected mask then tells
 * ISetPaperInfo which parts to apply, in the scope picked by the dialog's apply-to choice. canUse
 * disables the dialog during header or footer editing.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class WordPageLayoutOptionCommand extends EvCommand {
	
	public WordPageLayoutOptionCommand(EvInterface evInterface) {
		super();
		this.evInterface = evInterface;
	}

	private EvInterface evInterface;
	
	// Engine value for "no change"
	private final int NONE = -1;
	
	/**
	 * Engine orientation 0 is portrait and 1 is landscape; any other code reports "none".
	 */
	private String getCommandValueToPageOrientation(int value) {
		String valueString = "none";
		
		switch(value) {
		case 0:
			valueString = "portrait";
			break;
		case 1:
			valueString = "landscape";
			break;
		default:
			valueString = "none";
			break;
		}
		
		return valueString;
	}
	
	private String getCommandValueToPageSize(int value) {
		String valueString = "none";
		
		switch (value) {
		case 35:
			valueString = "letter";
			break;
		case 13:
			valueString = "a3";
			break;
		case 14:
			valueString = "a4";
			break;
		case 15:
			valueString = "a5";
			break;
		default:
			valueString = "none";
			break;
		}
		
		return valueString;
	}
	
	/**
	 * Code 0 reports "custom" while any unlisted code reports "none", so a user-set margin and an
	 * unrecognised code give different strings.
	 */
	private String getCommandValueToPageMargin(int value) {
		String valueString = "custom";
		
		switch(value) {
		case 1:
			valueString = "basic";
			break;
		case 2:
			valueString = "narrow";
			break;
		case 4:
			valueString = "wide";
			break;
		case 0:
			valueString = "custom";
			break;
		default:
			valueString = "none";
			break;
		}
		
		return valueString;
	}
	
	/**
	 * Maps the engine column type, not the count: types 0, 1 and 2 are one, two and three columns,
	 * and type 5 or any other value reports "custom".
	 */
	private String getCommandValueToPageColumn(int value) {
		String valueString = "custom";
		
		switch (value) {
		case 1:
			valueString = "column-two";
			break;
		case 0:
			valueString = "column-one";
			break;
		case 2:
			valueString = "column-three";
			break;
		default:
			valueString = "custom";
			break;
		}
		
		return valueString;
	}
	
	/**
	 * Each string-to-engine helper returns NONE for null, empty or unrecognised text, and fire
	 * treats that as "leave unchanged".
	 */
	private int getEngineValueToPageOrientation(String value) {
		if(TextUtils.isEmpty(value)) {
			return NONE;
		}
		
		int engineValue = NONE;
		
		switch(value) {
		case "landscape":
			engineValue = 1;
			break;
		case "portrait":
			engineValue = 0;
			break;
		}
		
		return engineValue;
	}
	
	private int getEngineValueToPageSize(String value) {
		if(TextUtils.isEmpty(value)) {
			return NONE;
		}
		
		int engineValue = NONE;
		
		switch(value) {
		case "a5":
			engineValue = 15;
			break;
		case "a4":
			engineValue = 14;
			break;
		case "a3":
			engineValue = 13;
			break;
		case "letter":
			engineValue = 35;
			break;
		}
		
		return engineValue;
	}
	
	private int getEngineValueToPageMargin(String value) {
		if(TextUtils.isEmpty(value)) {
			return NONE;
		}
		
		int engineValue = NONE;
		
		switch(value) {
		case "custom":
			engineValue = 0;
			break;
		case "narrow":
			engineValue = 2;
			break;
		case "wide":
			engineValue = 4;
			break;
		case "basic":
			engineValue = 1;
			break;
		}
		
		return engineValue;
	}
	
	private int getEngineValueToPageColumn(String value) {
		if(TextUtils.isEmpty(value)) {
			return NONE;
		}
		
		int engineValue = NONE;
		
		switch(value) {
		case "column-two":
			engineValue = 1;
			break;
		case "column-one":
			engineValue = 0;
			break;
		case "column-three":
			engineValue = 2;
			break;
		case "custom":
			engineValue = 5;
			break;
		}
		
		return engineValue;
	}
	
	/**
	 * Uses -1 rather than NONE, and its result goes straight into ePaperApply even when no scope
	 * was given.
	 */
	private int getEngineValueToApplyTo(String value) {
		if(TextUtils.isEmpty(value)) {
			return -1;
		}
		
		int engineValue = -1;
		
		switch(value) {
		case "this-point-forward":
			engineValue = 2;
			break;
		case "whole-document":
			engineValue = 3;
			break;
		case "this-section":
			engineValue = 1;
			break;
		}
		
		return engineValue;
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
		
		// Margins are sent as centimetres converted from the engine's twips, and the
		// apply-to-section flag is true only when IGetSectionDocumentInfo returns 1.
		final Bundle outData = new Bundle();
		
		// Orientation
		outData.putString("word-page-orientation", getCommandValueToPageOrientation(paperInfo.nPageDirection));
		
		// Size
		outData.putString("word-page-size", getCommandValueToPageSize(paperInfo.nPaperSize));
		
		// Margin
		outData.putString("word-page-margin", getCommandValueToPageMargin(paperInfo.ePaperMargin));
		
		// Margin Of Top
		outData.putFloat("margin-top", EvCommandManager.twipToCentimeter(paperInfo.nTop));
		
		// Margin Of bottom
		outData.putFloat("margin-bottom", EvCommandManager.twipToCentimeter(paperInfo.nBottom));
		
		// Margin Of Left
		outData.putFloat("margin-left", EvCommandManager.twipToCentimeter(paperInfo.nLeft));
		
		// Margin Of Right
		outData.putFloat("margin-right", EvCommandManager.twipToCentimeter(paperInfo.nRight));
		
		// Column
		outData.putString("word-page-column", getCommandValueToPageColumn(paperInfo.eColumnType));
		
		// Line Style
		outData.putBoolean("page-column-line-between", paperInfo.eColumnLineStyle != 0);
		
		// Column Num
		outData.putInt("page-column-count", paperInfo.nColNum);
		
		// Apply to section
		outData.putBoolean("word-page-layout-apply-to-section", evInterface.IGetSectionDocumentInfo() == 1);
		
		return ActionResult.ofFlaggedData(outData);
	}
	
	@Override
	public ActionResult fire(Bundle data) {
		// fire works on the info object as getPaperInfo returns it, and compares every requested
		// value with the fields that object already holds.
		final EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();
        if(null == paperInfo) {
            return ActionResult.empty();
        }
		
		int orientation = getEngineValueToPageOrientation(data.getString("word-page-orientation"));
		int size = getEngineValueToPageSize(data.getString("word-page-size"));
		int margin = getEngineValueToPageMargin(data.getString("word-page-margin"));
		int column = getEngineValueToPageColumn(data.getString("word-page-column"));
		// Unlike the other inputs, the column count has no "no change" value: a missing key reads
		// as 0 and is compared like any other count.
		int columnCount = data.getInt("page-column-count");
		int applyTo = getEngineValueToApplyTo(data.getString("word-page-layout-apply-to"));
		
		// mask starts at 0 and collects only this call's changes for ISetPaperInfo, while
		// nPaperMask is OR-ed onto whatever bits the shared object already carries.
		int mask = 0;
		
		// Orientation
		if(orientation != -1 && orientation != paperInfo.nPageDirection) {
			// Each changed group sets one bit: 4 for orientation, 1 for size, 2 for margins and 8
			// for columns (0x108 on the object).
			paperInfo.nPageDirection = orientation;
			paperInfo.nPaperMask |= 4;
			
			mask |= 4;
		}
		
		// Size
		if(size != -1 && size != paperInfo.nPaperSize) {
			paperInfo.nPaperSize = size;
			paperInfo.nPaperMask |= 1;
			
			mask |= 1;
		}
		
		// Margin
		if(margin != -1 && margin != paperInfo.ePaperMargin) {
			paperInfo.ePaperMargin = margin;
			paperInfo.nPaperMask |= 2;
			
			mask |= 2;
		}
		
		// Margin Of Custom
		if(margin == 0) {
			// A custom margin (0) reads all four edges from the dialog in centimetres and converts
			// them to twips; a missing edge reads as 0.
			int top = EvCommandManager.centimeterToTwip(data.getFloat("margin-top"));
			int bottom = EvCommandManager.centimeterToTwip(data.getFloat("margin-bottom"));
			int left = EvCommandManager.centimeterToTwip(data.getFloat("margin-left"));
			int right = EvCommandManager.centimeterToTwip(data.getFloat("margin-right"));
			
			// Edges are flagged even when ePaperMargin was already 0, so changing only the numbers
			// still sends the margin bit; if bit 2 was already set above, OR keeps it once.
			if(top != paperInfo.nTop || bottom != paperInfo.nBottom ||
					left != paperInfo.nLeft || right != paperInfo.nRight) {
				
				mask |= 2;
				paperInfo.nPaperMask |= 2;
				
				paperInfo.nTop = top;
				paperInfo.nBottom = bottom;
				paperInfo.nLeft = left;
				paperInfo.nRight = right;
			}
		}
		
		// Column
		if(column != -1 && ((column != 5 && column != paperInfo.eColumnType) ||
				columnCount != paperInfo.nColNum)) {
			
			// Reached when the count differs, or a named column type (one, two, three) differs.
			// "custom" (5) alone is no change: fetch reports it for every type it does not name.
			paperInfo.eColumnType = column;
			paperInfo.nColNum = columnCount;
			
			// Example: current type 1 with count 2, and a request of "custom" with count 2; column
			// is 5 and the counts match, so nothing is flagged. A request of "column-three" with
			// count 3 sets type 2, count 3 and bit 8.
			mask |= 8;
			paperInfo.nPaperMask |= 0x108;
		}
		
		// Line Style
		if(data.getBoolean("page-column-line-between")) {
			if(paperInfo.eColumnLineStyle != 1) {
				mask |= 0x108;
				paperInfo.nPaperMask |= 0x108;
				paperInfo.eColumnLineStyle = 1;
			}
		}
		else if(paperInfo.eColumnLineStyle != 0) {
			// A missing "page-column-line-between" reads as false, so an existing line between
			// columns is removed.
			mask |= 0x108;
			paperInfo.nPaperMask |= 0x108;
			paperInfo.eColumnLineStyle = 0;
		}
		
		// eMenuType 1 is set on every call here, while the column options command uses 3 for the
		// same kind of change.
		paperInfo.eMenuType = 1;
		paperInfo.ePaperApply = applyTo;
		
		// If nothing differs, mask is 0 and ISetPaperInfo is still called with it.
		evInterface.ISetPaperInfo(mask, paperInfo);
		
		return ActionResult.flaggedEmpty();
	}
	
}
