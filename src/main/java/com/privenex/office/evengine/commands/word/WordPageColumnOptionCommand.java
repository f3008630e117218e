/*
 * Backs a column options dialog. fetch reports the current column count and whether a line is
 * drawn between columns. fire writes a count and a line choice back into the engine's PAPER_INFO
 * object, with equal-width columns applied to the whole document.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordPageColumnOptionCommand extends EvCommand {
	
	private EvInterface evInterface;
	
	public WordPageColumnOptionCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}
	
	@Override
	public ActionResult fetch(Bundle data) {
		final EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();
		
		evInterface.IGetPaperInfo(paperInfo);
		
		if(null == paperInfo) {
			return ActionResult.empty();
		}
		
		final Bundle outData = new Bundle();
		
		outData.putBoolean("page-column-line-between", paperInfo.eColumnLineStyle != 0);
		outData.putInt("page-column-count", paperInfo.nColNum);
		
		return ActionResult.ofFlaggedData(outData);
	}
	
	@Override
	public ActionResult fire(Bundle data) {
		final EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();
		
		evInterface.IGetPaperInfo(paperInfo);
		
		if(null == paperInfo) {
			return ActionResult.empty();
		}
		
		// Bundle.getInt yields 0 when the key is absent, which lands in the default branch as
		// custom column type 5 with count 0.
		final int nColNum = data.getInt("page-column-count");
		
		// Engine column type for the column count; anything else is custom
		switch(nColNum) {
			case 1:
				paperInfo.eColumnType = 0;
				break;
			case 2:
				paperInfo.eColumnType = 1;
				break;
			case 3:
				paperInfo.eColumnType = 2;
				break;
			default:
				paperInfo.eColumnType = 5;
				break;
		}
		
		// Column widths are reset to equal on every call, whatever the count.
		paperInfo.bEqualWidth = true;
		paperInfo.nColNum = nColNum;
		
		// Line Style
		if(data.getBoolean("page-column-line-between")) {
			paperInfo.eColumnLineStyle = 1;
		}
		else {
			paperInfo.eColumnLineStyle = 0;
		}
		
		paperInfo.nPaperMask = 264;
		paperInfo.eMenuType = 3;
		paperInfo.ePaperApply = 3;
		
		// nPaperMask was just set to 264, so this sends the same column and line-style bits the
		// layout command uses for column changes.
		evInterface.ISetPaperInfo(paperInfo.nPaperMask, paperInfo);
		
		return ActionResult.flaggedEmpty();
	}
}
