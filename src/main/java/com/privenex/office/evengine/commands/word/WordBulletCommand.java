/*
 * Converts between the engine's bullet-type codes and bullet names for the list item at the
 * current depth. fetch reads the engine's bullet info and reports a name with an "on" flag, and
 * fire sends the chosen type back with fixed numbering arguments.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordBulletCommand extends EvCommand {

	private EvInterface evInterface;

	public WordBulletCommand(EvInterface engine) {
		super();

		this.evInterface = engine;
	}

	@Override
	public ActionResult fetch(Bundle outData) {
		String type;
		Bundle data = new Bundle();

		EV.BULLET_TYPE bulletType = evInterface.IGetBulletType_Editor();
		// The current depth indexes BulletItemInfo, so both the type and the mode come from the
		// same entry.
		int nBulletType = bulletType.BulletItemInfo[bulletType.nCurBulletDepth].nBulletType;
		// Only mode 0 is decoded; any other mode is reported as "none" with "on" false.
		if(bulletType.BulletItemInfo[bulletType.nCurBulletDepth].nBulletMode == 0) {
			switch (nBulletType) {
				case 0:
					data.putBoolean("on", false);
					type = "none";
					break;
				case 1:
					data.putBoolean("on", true);
					type = "big-circle";
					break;
				case 2:
					data.putBoolean("on", true);
					type = "square";
					break;
				case 3:
					data.putBoolean("on", true);
					type = "diamond";
					break;
				// Code 4 has no name here or in fire, so it is reported as "none" and can never be
				// written.
				case 5:
					data.putBoolean("on", true);
					type = "check-mark";
					break;
				case 6:
					data.putBoolean("on", true);
					type = "right-arrow";
					break;
				case 7:
					data.putBoolean("on", true);
					type = "windings178";
					break;
				default:
					data.putBoolean("on", false);
					type = "none";
					break;
			}
		}else{
			data.putBoolean("on", false);
			type = "none";
		}
		data.putString("type", type);

		return ActionResult.ofFlaggedData(data);
	}

	@Override
	public ActionResult fire(Bundle inData) {

		int nBulletType;
		String type = inData.getString("type");
		// A missing or empty "type" returns empty without calling the engine.
		if( TextUtils.isEmpty(type) )
			return ActionResult.empty();

		switch(type) {
			case "none":
				nBulletType = 0;
				break;
			case "big-circle":
				nBulletType = 1;
				break;
			case "square":
				nBulletType = 2;
				break;
			case "diamond":
				nBulletType = 3;
				break;
			case "check-mark":
				nBulletType = 5;
				break;
			case "right-arrow":
				nBulletType = 6;
				break;
			case "windings178":
				nBulletType = 7;
				break;
			default:
				return ActionResult.empty();
		}

		int dwDefaultBulletColor = 0xFF000000;
		// Every bullet is applied with the same default color and fixed arguments; only
		// nBulletType changes. "none" sends 0.
		evInterface.IBulletNumbering(0, nBulletType, 1, 0, 2, dwDefaultBulletColor, 10000);

		return ActionResult.flaggedEmpty();
	}

}
