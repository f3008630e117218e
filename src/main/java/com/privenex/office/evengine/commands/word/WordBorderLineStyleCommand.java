/*
 * Holds a border line style in this object only: fire stores the value and fetch reports it,
 * without calling the engine. It starts at 1 until fire is called.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordBorderLineStyleCommand extends EvCommand {

	private EvInterface evInterface;
	private int mLineStyle = 1;

	public WordBorderLineStyleCommand(EvInterface engine) {
		super();

		this.evInterface = engine;
	}

	@Override
	public ActionResult fetch(Bundle outData) {
		outData.putInt("word-border-line-style", mLineStyle);
		return ActionResult.ofFlaggedData(outData);
	}

	@Override
	public ActionResult fire(Bundle inData) {
		// A missing key stores 0; the result is empty rather than flagged.
		mLineStyle = inData.getInt("word-border-line-style");
		return ActionResult.empty();
	}

}
