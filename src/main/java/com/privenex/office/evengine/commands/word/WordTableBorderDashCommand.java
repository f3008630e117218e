/*
 * Keeps the table border style last chosen through this command and translates between style names
 * and engine pen codes 0 to 20. fire maps a name to its code, stores it in mSelectedBorderStyle
 * and applies it with ISetTablePenType. fetch maps the stored code back to its name without asking
 * the engine. The two switches form one table and must stay in step, so a new style has to be
 * added to both. canUse enables the action only for four action ids.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class WordTableBorderDashCommand extends EvCommand {

	private EvInterface evInterface;
	/**
	 * Holds the last pen code set by fire and starts at 1 ("solid"). It belongs to this command
	 * instance, so fetch reports what was last chosen here rather than a value read from the
	 * document.
	 */
	private int mSelectedBorderStyle = 1;
	public WordTableBorderDashCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int actionId, ObjectControllerType type) {
		// Action ids 1, 2, 4 and 27 get NOT_FOUND and every other id gets DISABLED; the base class
		// rule is not consulted.
		ItemStatus color = ItemStatus.DISABLED;
		switch (actionId) {
			case 1:
			case 2:
			case 4:
			case 27:
				color = ItemStatus.NOT_FOUND;
				break;
		}
		return ActionResult.ofCode(color.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle args) {
		Bundle data = new Bundle();
		// A stored code with no case below would be reported as "solid".
		String dashName = "solid";
		switch (mSelectedBorderStyle) {
			case 1:
				dashName = "solid";
				break;
			case 2:
				dashName = "square-dot";
				break;
			case 3:
				dashName = "long-square-dot";
				break;
			case 4:
				dashName = "dash";
				break;
			case 5:
				dashName = "dash-dot";
				break;
			case 6:
				dashName = "dash-dot-dot";
				break;
			case 7:
				dashName = "double-solid";
				break;
			case 8:
				dashName = "triple-eq-solid";
				break;
			case 9:
				dashName = "thick-thin-sg-solid";
				break;
			case 10:
				dashName = "thin-thick-sg-solid";
				break;
			case 11:
				dashName = "triple-sg-solid";
				break;
			case 12:
				dashName = "thick-thin-solid";
				break;
			case 13:
				dashName = "thin-thick-solid";
				break;
			case 14:
				dashName = "triple";
				break;
			case 15:
				dashName = "thick-thin-lg-solid";
				break;
			case 16:
				dashName = "thin-thick-lg-solid";
				break;
			case 17:
				dashName = "triple-lg-solid";
				break;
			case 18:
				dashName = "wave-one-solid";
				break;
			case 19:
				dashName = "wave-double-solid";
				break;
			case 20:
				dashName = "diagonal-line-solid";
				break;
			// Code 0 is listed last, but it pairs with "none", which fire sends as 0.
			case 0:
				dashName = "none";
				break;
		}
		data.putString("type", dashName);
		return ActionResult.ofFlaggedData(data);
	}

	@Override
	public ActionResult fire(Bundle args) {

		String dashName = args.getString("type");
		if(TextUtils.isEmpty(dashName)) {
			return ActionResult.empty();
		}
		int line;
		switch (dashName) {
			case "solid":
				line = 1;
				break;
			case "square-dot":
				line = 2;
				break;
			case "long-square-dot":
				line = 3;
				break;
			case "dash":
				line = 4;
				break;
			case "dash-dot":
				line = 5;
				break;
			case "dash-dot-dot":
				line = 6;
				break;
			case "double-solid":
				line = 7;
				break;
			case "triple-eq-solid":
				line = 8;
				break;
			case "thick-thin-sg-solid":
				line = 9;
				break;
			case "thin-thick-sg-solid":
				line = 10;
				break;
			case "triple-sg-solid":
				line = 11;
				break;
			case "thick-thin-solid":
				line = 12;
				break;
			case "thin-thick-solid":
				line = 13;
				break;
			case "triple":
				line = 14;
				break;
			case "thick-thin-lg-solid":
				line = 15;
				break;
			case "thin-thick-lg-solid":
				line = 16;
				break;
			case "triple-lg-solid":
				line = 17;
				break;
			case "wave-one-solid":
				line = 18;
				break;
			case "wave-double-solid":
				line = 19;
				break;
			case "diagonal-line-solid":
				line = 20;
				break;
			case "none":
				line = 0;
				break;
			// Unknown names leave both the stored style and the table unchanged.
			default:
				return ActionResult.empty();
		}
		// The code is stored so that a later fetch reports the same name. For example, "dash"
		// stores 4 and fetch then returns "dash".
		mSelectedBorderStyle = line;
		evInterface.ISetTablePenType(line);

		return ActionResult.flaggedEmpty();
	}
}
